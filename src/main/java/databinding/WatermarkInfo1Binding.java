/*
 * Binds item_watermark_info_1, a LinearLayout row with an icon, a title and an info text. inflate
 * adds the row to parent only when attachToParent is true, then passes it to bind. bind casts the
 * root and finds the three children by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class WatermarkInfo1Binding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView ivInfo;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvInfo;

    /**
     * Public, so callers already holding the three views can build the binding without bind.
     */
    public WatermarkInfo1Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivInfo, @NonNull TextView tvTitle, @NonNull TextView tvInfo) {
        this.root = rootView;
        this.ivInfo = ivInfo;
        this.tvTitle = tvTitle;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static WatermarkInfo1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching yields parent-typed LayoutParams;
        // attachToParent true needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.item_watermark_info_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WatermarkInfo1Binding bind(@NonNull View rootView) {
        // Lookups follow constructor order: icon, title, info.
        return new WatermarkInfo1Binding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.iv_info),
                ViewBindings.findChildViewById(rootView, R.id.tv_title),
                ViewBindings.findChildViewById(rootView, R.id.tv_info));
    }
}
