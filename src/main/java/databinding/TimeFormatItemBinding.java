/*
 * Binds layout_time_format_item, a LinearLayout row with a title and an ImageView used as a radio
 * mark. inflate builds the row, adds it to parent only when asked, and hands it to bind for the
 * cast and the two id lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class TimeFormatItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvTitle;
    /**
     * An ImageView rather than a RadioButton, so it keeps no checked state of its own.
     */
    @NonNull
    public final ImageView ivRadioButton;

    public TimeFormatItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivRadioButton) {
        this.root = rootView;
        this.tvTitle = tvTitle;
        this.ivRadioButton = ivRadioButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static TimeFormatItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes LayoutParams; with attachToParent true it must be non-null for the
        // addView below.
        View root = inflater.inflate(R.layout.layout_time_format_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimeFormatItemBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the root is not a LinearLayout.
        return new TimeFormatItemBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_title),
                ViewBindings.findChildViewById(rootView, R.id.iv_radio_button));
    }
}
