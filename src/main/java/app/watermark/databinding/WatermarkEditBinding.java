/*
 * Binds one row of the watermark editor: a text, an arrow and a switch icon. Unlike the other
 * bindings here, the root is kept as a plain View with no cast, so the row's layout may use any
 * root type. bind finds the three children by id under that root.
 */
package app.watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class WatermarkEditBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivSwitch;

    public WatermarkEditBinding(@NonNull View rootView, @NonNull TextView tvText, @NonNull ImageView ivArrow, @NonNull ImageView ivSwitch) {
        this.root = rootView;
        this.tvText = tvText;
        this.ivArrow = ivArrow;
        this.ivSwitch = ivSwitch;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static WatermarkEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated with parent only for its layout params. inflate attaches the row
        // itself when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.item_watermark_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WatermarkEditBinding bind(@NonNull View rootView) {
        return new WatermarkEditBinding(rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_text),
                ViewBindings.findChildViewById(rootView, R.id.iv_arrow),
                ViewBindings.findChildViewById(rootView, R.id.iv_switch));
    }
}
