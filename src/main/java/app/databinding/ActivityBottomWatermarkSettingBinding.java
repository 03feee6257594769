/*
 * Gives typed access to the views of activity_bottom_watermark_setting. These are two image views,
 * two LinearLayout option rows, a ConstraintLayout third option, two text inputs and a confirm
 * text view. inflate builds the layout with no parent and passes it to bind, which casts the root
 * and finds every child by id under it. Callers set getRoot as content and reach children through
 * the final fields, which are fixed once bound.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xaydwl.timephoto.wmcam.R;

public final class ActivityBottomWatermarkSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView ivShowBottomWm;
    @NonNull
    public final LinearLayout llOption1;
    @NonNull
    public final LinearLayout llOption2;
    @NonNull
    public final ConstraintLayout clOption3;
    @NonNull
    public final ImageView ivShowSecurity;
    @NonNull
    public final EditText etInput1;
    @NonNull
    public final EditText etInput2;
    @NonNull
    public final TextView tvConfirm;

    /**
     * Private, so instances come only from bind and every field belongs to one view tree.
     */
    private ActivityBottomWatermarkSettingBinding(@NonNull LinearLayout root, @NonNull ImageView ivShowBottomWm, @NonNull LinearLayout llOption1, @NonNull LinearLayout llOption2, @NonNull ConstraintLayout clOption3, @NonNull ImageView ivShowSecurity, @NonNull EditText etInput1, @NonNull EditText etInput2, @NonNull TextView tvConfirm) {
        this.root = root;
        this.ivShowBottomWm = ivShowBottomWm;
        this.llOption1 = llOption1;
        this.llOption2 = llOption2;
        this.clOption3 = clOption3;
        this.ivShowSecurity = ivShowSecurity;
        this.etInput1 = etInput1;
        this.etInput2 = etInput2;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityBottomWatermarkSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false means the root's XML layout parameters are not
        // applied until the view is added to a parent, e.g. by setContentView.
        return bind(inflater.inflate(R.layout.activity_bottom_watermark_setting, null, false));
    }

    @NonNull
    public static ActivityBottomWatermarkSettingBinding bind(@NonNull View rootView) {
        // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
        // Each lookup searches the root's children by id, and its result is cast to the
        // constructor's parameter type, so an id on a view of another class fails here.
        return new ActivityBottomWatermarkSettingBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.iv_show_bottom_wm),
                ViewBindings.findChildViewById(rootView, R.id.ll_option_1),
                ViewBindings.findChildViewById(rootView, R.id.ll_option_2),
                ViewBindings.findChildViewById(rootView, R.id.cl_option_3),
                ViewBindings.findChildViewById(rootView, R.id.iv_show_security),
                ViewBindings.findChildViewById(rootView, R.id.et_input_1),
                ViewBindings.findChildViewById(rootView, R.id.et_input_2),
                ViewBindings.findChildViewById(rootView, R.id.tv_confirm));
    }
}
