/*
 * Holds the FrameLayout and RecyclerView found inside layout_watermark_inspection_1, along with
 * the view they were found under. Only bind is provided, so callers obtain the view tree elsewhere
 * and pass its root in. getRoot returns that same view.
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

/** Views of layout_watermark_inspection_1. */
public final class InspectionView1Binding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final RecyclerView recyclerView;

    private InspectionView1Binding(@NonNull View rootView, @NonNull FrameLayout flContent, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InspectionView1Binding bind(@NonNull View rootView) {
        // Each required child is looked up with ViewBindings.findChildViewById under rootView and
        // checked at once. The first absent id, with fl_content checked before recycler_view,
        // throws NullPointerException naming that resource.
        FrameLayout flContent = ViewBindings.findChildViewById(rootView, R.id.fl_content);
        if (flContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_content));
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        return new InspectionView1Binding(rootView, flContent, recyclerView);
    }
}
