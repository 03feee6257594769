/*
 * Gives typed access to a watermark preview item from item_watermark_preview: a FrameLayout
 * wrapper holding the watermark image, a selection image and an edit label. inflate builds the
 * view and hands it to bind. bind casts the root and looks up the three children by id. The
 * constructor is private, so these two static methods are the only ways to obtain a binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class ItemWatermarkPreviewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout watermarkWrapper;
    @NonNull
    public final ImageView ivWatermark;
    @NonNull
    public final ImageView ivSelected;
    @NonNull
    public final TextView tvEdit;

    private ItemWatermarkPreviewBinding(@NonNull FrameLayout watermarkWrapper, @NonNull ImageView ivWatermark,
                                        @NonNull ImageView ivSelected, @NonNull TextView tvEdit) {
        this.watermarkWrapper = watermarkWrapper;
        this.ivWatermark = ivWatermark;
        this.ivSelected = ivSelected;
        this.tvEdit = tvEdit;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return watermarkWrapper;
    }

    @NonNull
    public static ItemWatermarkPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams here. The view is added just after, and only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_watermark_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWatermarkPreviewBinding bind(@NonNull View rootView) {
        // The wrapper doubles as the binding root, so getRoot returns this FrameLayout itself.
        // Each child lookup runs by id beneath it.
        return new ItemWatermarkPreviewBinding((FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.iv_watermark),
                ViewBindings.findChildViewById(rootView, R.id.iv_selected),
                ViewBindings.findChildViewById(rootView, R.id.tv_edit));
    }
}
