/*
 * Holds typed references to the root LinearLayout of dialog_loading_progress and its two
 * TextViews, so callers can set text without repeated lookups. inflate builds the view tree and
 * hands it to bind. bind finds the children by id and passes them to the constructor. getRoot
 * returns the inflated view.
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

public final class DialogLoadingProgressBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvProgress;

    public DialogLoadingProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvProgress) {
        this.root = rootView;
        this.tvContent = tvContent;
        this.tvProgress = tvProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static DialogLoadingProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout parameters while the flag
        // below decides on attachment. When attachToParent is true, parent must be non-null for
        // addView to succeed.
        View root = inflater.inflate(R.layout.dialog_loading_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingProgressBinding bind(@NonNull View rootView) {
        // The cast requires the layout's root to be a LinearLayout. Otherwise a ClassCastException
        // is thrown before any child is looked up.
        return new DialogLoadingProgressBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_content),
                ViewBindings.findChildViewById(rootView, R.id.tv_progress));
    }
}
