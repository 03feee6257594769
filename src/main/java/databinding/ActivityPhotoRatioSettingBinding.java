/*
 * Binds the photo ratio settings screen: inflate creates activity_photo_ratio_setting with no
 * parent, and bind pulls four text items out of it by id, one each for the 1:1, 3:4, 9:16 and full
 * entries, into final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xaydwl.timephoto.wmcam.R;

public final class ActivityPhotoRatioSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    /**
     * Field names follow the ids with the separators dropped, so item_ratio_1_1 becomes
     * itemRatio11 and item_ratio_9_16 becomes itemRatio916.
     */
    @NonNull
    public final TextView itemRatio11;
    @NonNull
    public final TextView itemRatio34;
    @NonNull
    public final TextView itemRatio916;
    @NonNull
    public final TextView itemRatioFull;

    private ActivityPhotoRatioSettingBinding(@NonNull LinearLayout root, @NonNull TextView itemRatio11, @NonNull TextView itemRatio34, @NonNull TextView itemRatio916, @NonNull TextView itemRatioFull) {
        this.root = root;
        this.itemRatio11 = itemRatio11;
        this.itemRatio34 = itemRatio34;
        this.itemRatio916 = itemRatio916;
        this.itemRatioFull = itemRatioFull;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityPhotoRatioSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_photo_ratio_setting, null, false));
    }

    @NonNull
    public static ActivityPhotoRatioSettingBinding bind(@NonNull View rootView) {
        // Arguments are positional, and all four are TextViews, so swapping two lookups here would
        // give one item another's view without any compile error.
        return new ActivityPhotoRatioSettingBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.item_ratio_1_1),
                ViewBindings.findChildViewById(rootView, R.id.item_ratio_3_4),
                ViewBindings.findChildViewById(rootView, R.id.item_ratio_9_16),
                ViewBindings.findChildViewById(rootView, R.id.item_ratio_full));
    }
}
