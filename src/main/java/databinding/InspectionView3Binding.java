/*
 * Holds the FrameLayout content area, a FrameLayout container and the RecyclerView of
 * layout_watermark_inspection_3, together with the view they came from. Only bind exists, so
 * instances are built from a view tree created elsewhere. getRoot returns exactly the view passed
 * to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

/** Views of layout_watermark_inspection_3. */
public final class InspectionView3Binding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final FrameLayout containerRecyclerView;
    @NonNull
    public final RecyclerView recyclerView;

    private InspectionView3Binding(@NonNull View rootView, @NonNull FrameLayout flContent, @NonNull FrameLayout containerRecyclerView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.containerRecyclerView = containerRecyclerView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InspectionView3Binding bind(@NonNull View rootView) {
        // Lookups run under rootView in the order fl_content, container_recycler_view,
        // recycler_view, and stop at the first null with a NullPointerException naming that id.
        // findChildViewById searches every descendant, so recycler_view is found even if it is
        // nested inside another of these views.
        FrameLayout flContent = ViewBindings.findChildViewById(rootView, R.id.fl_content);
        if (flContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_content));
        FrameLayout containerRecyclerView = ViewBindings.findChildViewById(rootView, R.id.container_recycler_view);
        if (containerRecyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.container_recycler_view));
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        return new InspectionView3Binding(rootView, flContent, containerRecyclerView, recyclerView);
    }
}
