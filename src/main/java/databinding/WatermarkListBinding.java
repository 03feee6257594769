/*
 * Inflates watermark_list, whose root is itself a RecyclerView, and always adds it to the given
 * parent. The same view is exposed as both root and recyclerView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xaydwl.timephoto.wmcam.R;

/** A watermark's row list, added to the style view it is inflated into. */
public final class WatermarkListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView root;
    @NonNull
    public final RecyclerView recyclerView;

    public WatermarkListBinding(@NonNull RecyclerView rootView) {
        this.root = rootView;
        // Same object as root; the layout has no separate list view inside it.
        this.recyclerView = rootView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return this.root;
    }

    @NonNull
    public static WatermarkListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // parent is given so the list gets parent-typed LayoutParams. The addView next attaches it
        // with no flag to skip it, so parent must be non-null.
        View root = inflater.inflate(R.layout.watermark_list, parent, false);
        parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static WatermarkListBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless rootView is a RecyclerView.
        return new WatermarkListBinding((RecyclerView) rootView);
    }
}
