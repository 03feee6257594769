/*
 * Binds the dialog_confirm layout: bind casts its root to LinearLayout and finds the description,
 * the left and right texts and a tip text by id. Only the three-argument inflate exists, so a
 * caller who wants an unattached view passes null and false.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class DialogConfirmBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final TextView tvTip;

    public DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDesc, @NonNull TextView tvLeft, @NonNull TextView tvRight, @NonNull TextView tvTip) {
        this.root = rootView;
        this.tvDesc = tvDesc;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching, when asked, happens separately
        // so the inflated root can be returned.
        View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmBinding bind(@NonNull View rootView) {
        return new DialogConfirmBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_desc),
                ViewBindings.findChildViewById(rootView, R.id.tv_left),
                ViewBindings.findChildViewById(rootView, R.id.tv_right),
                ViewBindings.findChildViewById(rootView, R.id.tv_tip));
    }
}
