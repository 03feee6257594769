/*
 * Binds the single row list of the line watermark. It first inflates the layout into a parent, and
 * that parent then serves as the root that getRoot returns.
 */
package watermarkbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

/** Views of layout_watermark_line, merged into the style view. */
public final class LineWatermarkBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView recyclerView;

    private LineWatermarkBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LineWatermarkBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The views attach at once, and bind(parent) then searches the parent's children for
        // recycler_view. A parent that already holds another view with that id may yield that view
        // instead.
        inflater.inflate(R.layout.layout_watermark_line, parent);
        return bind(parent);
    }

    @NonNull
    public static LineWatermarkBinding bind(@NonNull View rootView) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        // The message carries the full resource name of the missing id.
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        return new LineWatermarkBinding(rootView, recyclerView);
    }
}
