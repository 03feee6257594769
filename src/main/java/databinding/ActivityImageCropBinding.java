/*
 * Binds the image-crop screen: bind casts the inflated activity_image_crop root to LinearLayout
 * and looks up the title bar, the complete text and uCrop's UCropView by id. The bottom_layout
 * view is handed to LayoutCropRatioBinding, so its own children are reached through bottomLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syderia.common.widget.TitleBar;
import com.xaydwl.timephoto.wmcam.R;
import com.yalantis.ucrop.view.UCropView;

public final class ActivityImageCropBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TitleBar toolbar;
    @NonNull
    public final TextView tvComplete;
    @NonNull
    public final UCropView cropView;
    /**
     * A nested binding rather than a plain view, built from the bottom_layout view in bind.
     */
    @NonNull
    public final LayoutCropRatioBinding bottomLayout;

    private ActivityImageCropBinding(@NonNull LinearLayout root, @NonNull TitleBar toolbar, @NonNull TextView tvComplete,
            @NonNull UCropView cropView, @NonNull LayoutCropRatioBinding bottomLayout) {
        this.root = root;
        this.toolbar = toolbar;
        this.tvComplete = tvComplete;
        this.cropView = cropView;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_image_crop, null, false));
    }

    @NonNull
    public static ActivityImageCropBinding bind(@NonNull View rootView) {
        // The nested bind runs on the found child, so bottomLayout's fields are looked up within
        // that view only.
        return new ActivityImageCropBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.toolbar),
                ViewBindings.findChildViewById(rootView, R.id.tv_complete),
                ViewBindings.findChildViewById(rootView, R.id.crop_view),
                LayoutCropRatioBinding.bind(ViewBindings.findChildViewById(rootView, R.id.bottom_layout)));
    }
}
