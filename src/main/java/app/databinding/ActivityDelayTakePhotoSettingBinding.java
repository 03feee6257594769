/*
 * Gives typed access to the four CheckedTextView rows of activity_delay_take_photo_setting, whose
 * ids end in 0, 5, 10 and 15. Checked state lives in the views themselves; this class only finds
 * them, so callers keep exactly one checked. inflate creates the tree without a parent and passes
 * it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xaydwl.timephoto.wmcam.R;

public final class ActivityDelayTakePhotoSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final CheckedTextView itemDelay0;
    @NonNull
    public final CheckedTextView itemDelay5;
    @NonNull
    public final CheckedTextView itemDelay10;
    @NonNull
    public final CheckedTextView itemDelay15;

    /**
     * Private, so every binding is built by bind from one tree.
     */
    private ActivityDelayTakePhotoSettingBinding(@NonNull LinearLayout root, @NonNull CheckedTextView itemDelay0, @NonNull CheckedTextView itemDelay5, @NonNull CheckedTextView itemDelay10, @NonNull CheckedTextView itemDelay15) {
        this.root = root;
        this.itemDelay0 = itemDelay0;
        this.itemDelay5 = itemDelay5;
        this.itemDelay10 = itemDelay10;
        this.itemDelay15 = itemDelay15;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityDelayTakePhotoSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout parameters wait until it is attached to a parent.
        return bind(inflater.inflate(R.layout.activity_delay_take_photo_setting, null, false));
    }

    @NonNull
    public static ActivityDelayTakePhotoSettingBinding bind(@NonNull View rootView) {
        // Each row is found by id under the root; a wrong view class at an id fails with
        // ClassCastException.
        return new ActivityDelayTakePhotoSettingBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.item_delay_0),
                ViewBindings.findChildViewById(rootView, R.id.item_delay_5),
                ViewBindings.findChildViewById(rootView, R.id.item_delay_10),
                ViewBindings.findChildViewById(rootView, R.id.item_delay_15));
    }
}
