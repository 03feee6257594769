/*
 * Holds the views of the top camera bar found under a given root. bind looks up the flash, VIP and
 * setting views by id once and keeps them in final fields, and getRoot hands back the same view it
 * was given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

/** Binding of layout_camera_top_view, merged into a CameraTopView; icon is the flash button. */
public final class CameraTopBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView tvVip;
    @NonNull
    public final TextView tvSetting;

    private CameraTopBinding(@NonNull View root, @NonNull ImageView icon, @NonNull TextView tvVip,
                             @NonNull TextView tvSetting) {
        this.root = root;
        this.icon = icon;
        this.tvVip = tvVip;
        this.tvSetting = tvSetting;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static CameraTopBinding bind(@NonNull View rootView) {
        // Each lookup uses ViewBindings.findChildViewById, which searches the children of rootView
        // and not rootView itself, so rootView must be the parent that contains these views.
        return new CameraTopBinding(rootView,
                ViewBindings.findChildViewById(rootView, R.id.iv_flash),
                ViewBindings.findChildViewById(rootView, R.id.tv_vip),
                ViewBindings.findChildViewById(rootView, R.id.tv_setting));
    }
}
