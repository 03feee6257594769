/*
 * Collects the controls of the camera screen's bottom bar. These are a ShapeableImageView, five
 * entries (album, watermark, lens facing, change address, save), each a LinearLayout holding an
 * icon and a label, and a trial tip label. There is no inflate. bind takes a view whose layout
 * already holds these ids, looks each one up beneath it and passes them in a fixed order to the
 * private constructor. Because the root is never cast, any View subclass is accepted.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.xaydwl.timephoto.wmcam.R;

/** Binding of layout_camera_bottom_view, merged into a CameraBottomView. */
public final class LayoutCameraBottomViewBinding implements ViewBinding {
    /**
     * Whatever view was passed to bind, kept as given and returned by getRoot.
     */
    @NonNull
    public final View root;
    /** The bar itself, under the collage tab's name. */
    @NonNull
    public final View container;
    /**
     * Found by R.id.iv_camera; it is the only child typed as ShapeableImageView.
     */
    @NonNull
    public final ShapeableImageView ivCamera;
    /**
     * From here to the save entry, each control comes as a triple of container, icon and label,
     * looked up with ll_, iv_ and tv_ ids sharing one suffix.
     */
    @NonNull
    public final LinearLayout llAlbum;
    @NonNull
    public final ImageView ivAlbum;
    @NonNull
    public final TextView tvAlbum;
    @NonNull
    public final LinearLayout llWatermark;
    @NonNull
    public final ImageView ivWatermark;
    @NonNull
    public final TextView tvWatermark;
    @NonNull
    public final LinearLayout llLenFacing;
    @NonNull
    public final ImageView ivLenFacing;
    @NonNull
    public final TextView tvLenFacing;
    @NonNull
    public final LinearLayout llChangeAddress;
    @NonNull
    public final ImageView ivChangeAddress;
    @NonNull
    public final TextView tvChangeAddress;
    @NonNull
    public final LinearLayout llSave;
    @NonNull
    public final ImageView ivSave;
    @NonNull
    public final TextView tvSave;
    /**
     * A lone label not grouped with any container, found by R.id.tv_trial_tip.
     */
    @NonNull
    public final TextView tvTrialTip;

    /**
     * Parameters arrive in the order bind lists its lookups. Many share the ImageView, TextView or
     * LinearLayout type, so swapping two arguments of one type still compiles but binds the wrong
     * views.
     */
    private LayoutCameraBottomViewBinding(@NonNull View root, @NonNull ShapeableImageView ivCamera,
                           @NonNull LinearLayout llAlbum, @NonNull ImageView ivAlbum, @NonNull TextView tvAlbum,
                           @NonNull LinearLayout llWatermark, @NonNull ImageView ivWatermark, @NonNull TextView tvWatermark,
                           @NonNull LinearLayout llLenFacing, @NonNull ImageView ivLenFacing, @NonNull TextView tvLenFacing,
                           @NonNull LinearLayout llChangeAddress, @NonNull ImageView ivChangeAddress,
                           @NonNull TextView tvChangeAddress,
                           @NonNull LinearLayout llSave, @NonNull ImageView ivSave, @NonNull TextView tvSave,
                           @NonNull TextView tvTrialTip) {
        this.root = root;
        // container receives the very same view as root, so code using either field acts on the
        // one view passed to bind.
        this.container = root;
        this.ivCamera = ivCamera;
        this.llAlbum = llAlbum;
        this.ivAlbum = ivAlbum;
        this.tvAlbum = tvAlbum;
        this.llWatermark = llWatermark;
        this.ivWatermark = ivWatermark;
        this.tvWatermark = tvWatermark;
        this.llLenFacing = llLenFacing;
        this.ivLenFacing = ivLenFacing;
        this.tvLenFacing = tvLenFacing;
        this.llChangeAddress = llChangeAddress;
        this.ivChangeAddress = ivChangeAddress;
        this.tvChangeAddress = tvChangeAddress;
        this.llSave = llSave;
        this.ivSave = ivSave;
        this.tvSave = tvSave;
        this.tvTrialTip = tvTrialTip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LayoutCameraBottomViewBinding bind(@NonNull View rootView) {
        // rootView is passed uncast and searched by id for every child. The argument order must
        // match the constructor's triples, album through save, with the trial tip last.
        return new LayoutCameraBottomViewBinding(rootView,
                ViewBindings.findChildViewById(rootView, R.id.iv_camera),
                ViewBindings.findChildViewById(rootView, R.id.ll_album),
                ViewBindings.findChildViewById(rootView, R.id.iv_album),
                ViewBindings.findChildViewById(rootView, R.id.tv_album),
                ViewBindings.findChildViewById(rootView, R.id.ll_watermark),
                ViewBindings.findChildViewById(rootView, R.id.iv_watermark),
                ViewBindings.findChildViewById(rootView, R.id.tv_watermark),
                ViewBindings.findChildViewById(rootView, R.id.ll_len_facing),
                ViewBindings.findChildViewById(rootView, R.id.iv_len_facing),
                ViewBindings.findChildViewById(rootView, R.id.tv_len_facing),
                ViewBindings.findChildViewById(rootView, R.id.ll_change_address),
                ViewBindings.findChildViewById(rootView, R.id.iv_change_address),
                ViewBindings.findChildViewById(rootView, R.id.tv_change_address),
                ViewBindings.findChildViewById(rootView, R.id.ll_save),
                ViewBindings.findChildViewById(rootView, R.id.iv_save),
                ViewBindings.findChildViewById(rootView, R.id.tv_save),
                ViewBindings.findChildViewById(rootView, R.id.tv_trial_tip));
    }
}
