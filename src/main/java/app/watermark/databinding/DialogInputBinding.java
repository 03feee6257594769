/*
 * Gives the watermark input dialog typed references to its title, input field, counter, close and
 * confirm views, each looked up once when the layout is built. inflate builds the view tree and
 * hands its root to bind, which finds each child by id and passes them all to the constructor;
 * getRoot returns the view the dialog shows.
 */
package app.watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

/** Binding of dialog_watermark_input: one text row of the watermark editor. */
public final class DialogInputBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivConfirm;
    @NonNull
    public final TextView tvConfirm;

    public DialogInputBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull EditText etInput, @NonNull TextView tvCount, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm, @NonNull TextView tvConfirm) {
        this.root = rootView;
        this.tvTitle = tvTitle;
        this.etInput = etInput;
        this.tvCount = tvCount;
        this.ivClose = ivClose;
        this.ivConfirm = ivConfirm;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets parent turn the layout's size attributes
        // into layout params without adding the view yet. The view is added below only on request,
        // and then parent must not be null.
        View root = inflater.inflate(R.layout.dialog_watermark_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInputBinding bind(@NonNull View rootView) {
        // The cast needs the layout's top element to stay a LinearLayout. A view added to the
        // layout needs a field, a constructor parameter and a lookup here, in matching order.
        return new DialogInputBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_title),
                ViewBindings.findChildViewById(rootView, R.id.et_input),
                ViewBindings.findChildViewById(rootView, R.id.tv_count),
                ViewBindings.findChildViewById(rootView, R.id.iv_close),
                ViewBindings.findChildViewById(rootView, R.id.iv_confirm),
                ViewBindings.findChildViewById(rootView, R.id.tv_confirm));
    }
}
