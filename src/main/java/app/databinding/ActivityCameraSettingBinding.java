/*
 * Gives typed access to the views of activity_camera_setting. These are an itemRatio row with
 * ratioImage and ratioText, an itemDelay row with delayText, and three more text views:
 * itemWatermark, gridLine and pressPhoto. inflate creates the tree without a parent and hands it
 * to bind, which finds each view by id under the root. ratioImage and delayText are found from the
 * root, not within their rows, so ids must be unique across the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xaydwl.timephoto.wmcam.R;

/**
 * Final fields stay fixed for the binding's life.
 */
public final class ActivityCameraSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout itemRatio;
    @NonNull
    public final ImageView ratioImage;
    @NonNull
    public final TextView ratioText;
    @NonNull
    public final LinearLayout itemDelay;
    @NonNull
    public final TextView delayText;
    @NonNull
    public final TextView itemWatermark;
    @NonNull
    public final TextView gridLine;
    @NonNull
    public final TextView pressPhoto;

    /**
     * Reached only from bind, so all fields come from one inflated tree.
     */
    private ActivityCameraSettingBinding(@NonNull LinearLayout root, @NonNull LinearLayout itemRatio, @NonNull ImageView ratioImage, @NonNull TextView ratioText, @NonNull LinearLayout itemDelay, @NonNull TextView delayText, @NonNull TextView itemWatermark, @NonNull TextView gridLine, @NonNull TextView pressPhoto) {
        this.root = root;
        this.itemRatio = itemRatio;
        this.ratioImage = ratioImage;
        this.ratioText = ratioText;
        this.itemDelay = itemDelay;
        this.delayText = delayText;
        this.itemWatermark = itemWatermark;
        this.gridLine = gridLine;
        this.pressPhoto = pressPhoto;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityCameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout parameters apply only once it is attached, e.g.
        // by setContentView.
        return bind(inflater.inflate(R.layout.activity_camera_setting, null, false));
    }

    @NonNull
    public static ActivityCameraSettingBinding bind(@NonNull View rootView) {
        // A top view that is not a LinearLayout fails the cast with ClassCastException. A child id
        // found on a view of another class fails when passed to its typed parameter.
        return new ActivityCameraSettingBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.item_ratio),
                ViewBindings.findChildViewById(rootView, R.id.ratio_image),
                ViewBindings.findChildViewById(rootView, R.id.ratio_text),
                ViewBindings.findChildViewById(rootView, R.id.item_delay),
                ViewBindings.findChildViewById(rootView, R.id.delay_text),
                ViewBindings.findChildViewById(rootView, R.id.item_watermark),
                ViewBindings.findChildViewById(rootView, R.id.grid_line),
                ViewBindings.findChildViewById(rootView, R.id.press_photo));
    }
}
