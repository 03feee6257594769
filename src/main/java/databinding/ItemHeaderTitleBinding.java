/*
 * Holds the LinearLayout root of item_header_title and its title TextView. The two-argument
 * inflate delegates with attachToParent true. The three-argument one inflates, optionally
 * attaches, and passes the new root to bind, which finds the title beneath it and constructs the
 * binding.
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

public final class ItemHeaderTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvTitle;

    public ItemHeaderTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle) {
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
    public static ItemHeaderTitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static ItemHeaderTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the new LinearLayout instead of parent, which
        // bind depends on for its cast. The addView that follows requires a non-null parent.
        View root = inflater.inflate(R.layout.item_header_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderTitleBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout makes this cast throw ClassCastException.
        return new ItemHeaderTitleBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_title));
    }
}
