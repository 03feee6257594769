/*
 * Wraps the crop ratio picker: a RadioGroup with seven RadioButton options for initial, square,
 * rbUserPhone, 3:4, 4:3, 16:9 and 9:16. Here the constructor does the id lookups itself, and bind
 * only casts the root.
 */
package databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class LayoutCropRatioBinding implements ViewBinding {
    @NonNull
    public final RadioGroup root;
    @NonNull
    public final RadioButton rbInitial;
    @NonNull
    public final RadioButton rbSquare;
    @NonNull
    public final RadioButton rbUserPhone;
    @NonNull
    public final RadioButton rb3x4;
    @NonNull
    public final RadioButton rb4x3;
    @NonNull
    public final RadioButton rb16x9;
    @NonNull
    public final RadioButton rb9x16;

    /**
     * Lookups run here rather than in bind, so bind, the only public way in, needs nothing but the
     * cast group. All seven searches run beneath root.
     */
    private LayoutCropRatioBinding(@NonNull RadioGroup root) {
        this.root = root;
        this.rbInitial = ViewBindings.findChildViewById(root, R.id.rb_initial);
        this.rbSquare = ViewBindings.findChildViewById(root, R.id.rb_square);
        this.rbUserPhone = ViewBindings.findChildViewById(root, R.id.rb_user_phone);
        this.rb3x4 = ViewBindings.findChildViewById(root, R.id.rb_3x4);
        this.rb4x3 = ViewBindings.findChildViewById(root, R.id.rb_4x3);
        this.rb16x9 = ViewBindings.findChildViewById(root, R.id.rb_16x9);
        this.rb9x16 = ViewBindings.findChildViewById(root, R.id.rb_9x16);
    }

    @Override
    @NonNull
    public RadioGroup getRoot() {
        return root;
    }

    @NonNull
    public static LayoutCropRatioBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when rootView is not a RadioGroup.
        return new LayoutCropRatioBinding((RadioGroup) rootView);
    }
}
