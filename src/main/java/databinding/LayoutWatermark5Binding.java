/*
 * Binds layout_watermark_5, whose root FrameLayout also serves as the content frame, with a
 * RecyclerView found beneath it. Inflation follows an inflate-then-bind path: the view is
 * optionally added to parent, then bind casts the root and looks up the list.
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

public final class LayoutWatermark5Binding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    /**
     * Not a separate child: bind passes the root here as well, so views added to flContent go
     * straight into the root frame.
     */
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final RecyclerView recyclerView;

    public LayoutWatermark5Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent, @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.flContent = flContent;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }

    /** Inflates the layout and adds it to [parent]. */
    @NonNull
    public static LayoutWatermark5Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Delegates with attachToParent true, so parent must be non-null.
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static LayoutWatermark5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams only; the addView below attaches the view when the flag is
        // true.
        View root = inflater.inflate(R.layout.layout_watermark_5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWatermark5Binding bind(@NonNull View rootView) {
        // The root is cast and given as both root and flContent, so flContent already holds
        // whatever the root holds, the list included. Only recycler_view is looked up by id.
        return new LayoutWatermark5Binding((FrameLayout) rootView,
                (FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.recycler_view));
    }
}
