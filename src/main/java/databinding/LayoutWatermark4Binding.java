/*
 * Binds layout_watermark_4, a LinearLayout with a title TextView and a RecyclerView. Both inflate
 * overloads end in bind, which casts the root and looks up the two children by id. The
 * two-argument form always attaches to parent; the three-argument form attaches only when asked.
 * The public constructor lets callers pair views directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class LayoutWatermark4Binding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final RecyclerView recyclerView;

    public LayoutWatermark4Binding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.tvTitle = tvTitle;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    /** Inflates the layout and adds it to [parent]. */
    @NonNull
    public static LayoutWatermark4Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Same as calling the three-argument form with attachToParent true.
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static LayoutWatermark4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the root gets parent-typed LayoutParams but becomes a
        // child only through the addView below.
        View root = inflater.inflate(R.layout.layout_watermark_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWatermark4Binding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout fails the cast with ClassCastException.
        return new LayoutWatermark4Binding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_title),
                ViewBindings.findChildViewById(rootView, R.id.recycler_view));
    }
}
