/*
 * Holds the LinearLayout and RecyclerView of layout_watermark_inspection_4 plus the view they were
 * looked up under. Only bind is offered, so the caller supplies an already-built view tree, and
 * getRoot returns the view that was passed to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

/** Views of layout_watermark_inspection_4. */
public final class InspectionView4Binding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final RecyclerView recyclerView;

    private InspectionView4Binding(@NonNull View rootView, @NonNull LinearLayout llContent, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InspectionView4Binding bind(@NonNull View rootView) {
        // ll_content is resolved and checked before recycler_view. The first id not found beneath
        // rootView throws NullPointerException with its resource name, so no instance is built
        // with a missing child.
        LinearLayout llContent = ViewBindings.findChildViewById(rootView, R.id.ll_content);
        if (llContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_content));
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        return new InspectionView4Binding(rootView, llContent, recyclerView);
    }
}
