/*
 * Holds the main screen's views, found in the constructor from a ConstraintLayout root: the frame
 * that hosts the current tab's fragment, the tab bar, and its three tabs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syderia.cam.widget.TabView;
import com.xaydwl.timephoto.wmcam.R;

/** Binding of the main screen (activity_main): the tab's fragment and the tab bar. */
public final class MainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final LinearLayout tabContainer;
    @NonNull
    public final TabView tabPuzzle;
    @NonNull
    public final TabView tabPhoto;
    @NonNull
    public final TabView tabVideo;

    private MainBinding(@NonNull ConstraintLayout rootView) {
        this.root = rootView;
        this.fragmentContainer = rootView.findViewById(R.id.fragment_container);
        this.tabContainer = rootView.findViewById(R.id.tab_container);
        this.tabPuzzle = rootView.findViewById(R.id.tab_puzzle);
        this.tabPhoto = rootView.findViewById(R.id.tab_photo);
        this.tabVideo = rootView.findViewById(R.id.tab_video);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Unlike the other bindings, inflate takes no parent and always inflates with a null root, so
     * the view comes back detached and the top element's layout attributes are not turned into
     * layout params.
     */
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast requires activity_main's top element to be a ConstraintLayout.
        return new MainBinding((ConstraintLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
