/*
 * Binds layout_watermark_8 as a plain View root with a content frame, a RecyclerView and a bottom
 * frame. inflate adds the view to parent only when asked and passes it to bind. bind looks the
 * three children up by id without casting the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class TimeWatermarkBinding implements ViewBinding {
    /**
     * Typed as View, so bind accepts a root of any view class without a cast.
     */
    @NonNull
    public final View root;
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout flBottom;

    public TimeWatermarkBinding(@NonNull View rootView, @NonNull FrameLayout flContent, @NonNull RecyclerView recyclerView, @NonNull FrameLayout flBottom) {
        this.root = rootView;
        this.flContent = flContent;
        this.recyclerView = recyclerView;
        this.flBottom = flBottom;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static TimeWatermarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams; attaching happens only through the addView below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_watermark_8, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimeWatermarkBinding bind(@NonNull View rootView) {
        // Lookups follow constructor order: content frame, list, bottom frame.
        return new TimeWatermarkBinding(rootView,
                ViewBindings.findChildViewById(rootView, R.id.fl_content),
                ViewBindings.findChildViewById(rootView, R.id.recycler_view),
                ViewBindings.findChildViewById(rootView, R.id.fl_bottom));
    }
}
