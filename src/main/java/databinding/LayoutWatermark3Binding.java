/*
 * Binds layout_watermark_3, a LinearLayout holding a header frame, a content frame and a
 * RecyclerView. The two-argument inflate always attaches and delegates to the three-argument one,
 * which inflates, optionally adds, then calls bind. bind casts the root and finds the three
 * children by id. The constructor is public, so callers may also assemble a binding from views
 * they already hold.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class LayoutWatermark3Binding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final FrameLayout flHeader;
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final RecyclerView recyclerView;

    public LayoutWatermark3Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout flHeader, @NonNull FrameLayout flContent, @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.flHeader = flHeader;
        this.flContent = flContent;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    /** Inflates the layout and adds it to [parent]. */
    @NonNull
    public static LayoutWatermark3Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fixes attachToParent to true, so parent reaches addView and cannot be null here.
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static LayoutWatermark3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's LayoutParams at this step; attaching waits on the flag
        // below.
        View root = inflater.inflate(R.layout.layout_watermark_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWatermark3Binding bind(@NonNull View rootView) {
        // Lookups follow constructor order: header, content, list. A root that is not a
        // LinearLayout fails the cast.
        return new LayoutWatermark3Binding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.fl_header),
                ViewBindings.findChildViewById(rootView, R.id.fl_content),
                ViewBindings.findChildViewById(rootView, R.id.recycler_view));
    }
}
