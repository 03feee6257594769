/*
 * Gives typed access to activity_video_edit, whose top view is itself the FrameLayout used for
 * fragments. There is only inflate, with no bind from an existing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.xaydwl.timephoto.wmcam.R;

/** The editor's host page (activity_video_edit): one fragment container. */
public final class ActivityVideoEditBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityVideoEditBinding(@NonNull FrameLayout root) {
        this.root = root;
        // Both fields point to the same view, so a fragment placed in the container fills the
        // whole page.
        this.fragmentContainer = root;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Throws ClassCastException if the layout's top view is not a FrameLayout.
        return new ActivityVideoEditBinding((FrameLayout) inflater.inflate(R.layout.activity_video_edit, null, false));
    }
}
