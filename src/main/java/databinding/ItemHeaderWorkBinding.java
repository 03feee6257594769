/*
 * Holds the LinearLayout root of item_header_work and its info TextView. The two-argument inflate
 * forwards with attachToParent true. The three-argument one inflates the layout, attaches it on
 * request, and hands the root to bind, which finds the TextView by id beneath it.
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

public final class ItemHeaderWorkBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView infoText;

    public ItemHeaderWorkBinding(@NonNull LinearLayout rootView, @NonNull TextView infoText) {
        this.root = rootView;
        this.infoText = infoText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    /** Inflates the layout and adds it to [parent]. */
    @NonNull
    public static ItemHeaderWorkBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static ItemHeaderWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root itself, as bind's cast
        // needs. Attaching through addView afterwards requires parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_header_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderWorkBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the layout root is not a LinearLayout.
        return new ItemHeaderWorkBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.info_text));
    }
}
