/*
 * Binds item_watermark_info, a LinearLayout row with a title and an info TextView. inflate builds
 * the row, adds it to parent when asked, and passes it to bind for the cast and two id lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class WatermarkInfoItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvInfo;

    public WatermarkInfoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvInfo) {
        this.root = rootView;
        this.tvTitle = tvTitle;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static WatermarkInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives LayoutParams; attaching is left to the flag below, which needs a non-null
        // parent when true.
        View root = inflater.inflate(R.layout.item_watermark_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WatermarkInfoItemBinding bind(@NonNull View rootView) {
        // Title then info, matching the constructor. Both are TextViews, so the order is what
        // keeps them apart.
        return new WatermarkInfoItemBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_title),
                ViewBindings.findChildViewById(rootView, R.id.tv_info));
    }
}
