/*
 * Holds the views of the dialog for adding a custom watermark row: a title field, a content field,
 * a confirm text and a close icon, inside a content container under a LinearLayout root. inflate
 * creates the layout and passes its root to bind, which finds the five children by id and builds
 * the binding. The fields are final, so a binding always points at the views of one inflation.
 */
package app.watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class DialogWatermarkAddCustomBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout clContent;
    @NonNull
    public final EditText etInputTitle;
    @NonNull
    public final EditText etInputContent;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final AppCompatImageView ivClose;

    public DialogWatermarkAddCustomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clContent, @NonNull EditText etInputTitle, @NonNull EditText etInputContent, @NonNull TextView tvConfirm, @NonNull AppCompatImageView ivClose) {
        this.root = rootView;
        this.clContent = clContent;
        this.etInputTitle = etInputTitle;
        this.etInputContent = etInputContent;
        this.tvConfirm = tvConfirm;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static DialogWatermarkAddCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent but not attached, so parent's layout params apply.
        // addView below runs only when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_watermark_add_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWatermarkAddCustomBinding bind(@NonNull View rootView) {
        // The arguments follow the constructor's order, so clContent, the title field and the
        // content field must keep their places when a view is added.
        return new DialogWatermarkAddCustomBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.cl_content),
                ViewBindings.findChildViewById(rootView, R.id.et_input_title),
                ViewBindings.findChildViewById(rootView, R.id.et_input_content),
                ViewBindings.findChildViewById(rootView, R.id.tv_confirm),
                ViewBindings.findChildViewById(rootView, R.id.iv_close));
    }
}
