/*
 * Holds typed references to a LinearLayout row from item_project_title and its title TextView. A
 * binding comes from inflating the layout, optionally adding it to a parent, or from wrapping an
 * already inflated view with bind. Both inflate paths end in bind.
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

public final class ItemProjectTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvTitle;

    public ItemProjectTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    /** Inflates the layout and adds it to [parent]. */
    @NonNull
    public static ItemProjectTitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Routes through the three-argument overload with the flag set, so the addView there runs
        // and parent must be non-null.
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static ItemProjectTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false turns the root's layout attributes into
        // LayoutParams of the parent's type without adding the view. The add happens just below,
        // when asked for, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_project_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProjectTitleBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if rootView is not a LinearLayout. The title is found
        // by id among rootView's descendants.
        return new ItemProjectTitleBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_title));
    }
}
