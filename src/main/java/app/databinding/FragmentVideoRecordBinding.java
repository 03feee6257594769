/*
 * Holds the views of the video recording tab, all found once in the constructor below a
 * ConstraintLayout root. Each alias field is copied from a field already looked up rather than
 * searched again, so both names hold the same object and a change made through one shows through
 * the other. inflate creates fragment_video_record unattached and adds it to the parent only when
 * attachToParent is true.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.otaliastudios.cameraview.CameraView;
import com.syderia.cam.widget.CameraBottomView;
import com.syderia.cam.widget.watermark.WatermarkTemplateView;
import com.xaydwl.timephoto.wmcam.R;

/**
 * The video recording tab (fragment_video_record). Its handlers read some views under a second name:
 * watermarkView and previewView are wmTemplateView, btnRecord is cameraBottom, ivMic is mic, tvTime is
 * tvRecordTime, tvZoom is tvCameraScaleFactor.
 */
public final class FragmentVideoRecordBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final ImageView ivPreviewImg;
    @NonNull
    public final WatermarkTemplateView wmTemplateView;
    @NonNull
    public final WatermarkTemplateView watermarkView;
    @NonNull
    public final WatermarkTemplateView previewView;
    @NonNull
    public final View focusPoint;
    @NonNull
    public final AppCompatImageView ivFlash;
    @NonNull
    public final View flashAnchor;
    @NonNull
    public final AppCompatImageView mic;
    @NonNull
    public final AppCompatImageView ivMic;
    @NonNull
    public final TextView tvRecordTime;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final FrameLayout flScaleFactor;
    @NonNull
    public final TextView tvCameraScaleFactor;
    @NonNull
    public final TextView tvZoom;
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final CameraBottomView cameraBottom;
    @NonNull
    public final CameraBottomView btnRecord;

    /**
     * Lookups use ViewBindings.findChildViewById, which walks root's children and returns null
     * when an id is absent, leaving that field and any alias copied from it null.
     */
    private FragmentVideoRecordBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        cameraView = ViewBindings.findChildViewById(root, R.id.camera_view);
        ivPreviewImg = ViewBindings.findChildViewById(root, R.id.iv_preview_img);
        wmTemplateView = ViewBindings.findChildViewById(root, R.id.wm_template_view);
        // All three watermark names share the single lookup of wm_template_view; previewView here
        // is a WatermarkTemplateView, not a camera preview.
        watermarkView = wmTemplateView;
        previewView = wmTemplateView;
        focusPoint = ViewBindings.findChildViewById(root, R.id.focus_point);
        ivFlash = ViewBindings.findChildViewById(root, R.id.iv_flash);
        flashAnchor = ViewBindings.findChildViewById(root, R.id.flash_anchor);
        mic = ViewBindings.findChildViewById(root, R.id.mic);
        ivMic = mic;
        tvRecordTime = ViewBindings.findChildViewById(root, R.id.tv_record_time);
        tvTime = tvRecordTime;
        flScaleFactor = ViewBindings.findChildViewById(root, R.id.fl_scale_factor);
        tvCameraScaleFactor = ViewBindings.findChildViewById(root, R.id.tv_camera_scale_factor);
        tvZoom = tvCameraScaleFactor;
        // content is the view with id fl_content, so its field name differs from its id.
        content = ViewBindings.findChildViewById(root, R.id.fl_content);
        cameraBottom = ViewBindings.findChildViewById(root, R.id.camera_bottom);
        btnRecord = cameraBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentVideoRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_record, parent, false);
        // parent must be non-null when attachToParent is true, since addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the layout's top element to be a ConstraintLayout.
        return new FragmentVideoRecordBinding((ConstraintLayout) root);
    }
}
