/*
 * Holds the four child views of a settings row (an action icon, its text, a trailing icon and a
 * divider) together with the row's root view, so callers reach them as fields instead of by id.
 * The static inflate fills a given parent with the row layout and builds the binding from it,
 * while the constructor alone only stores views the caller has already found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.xaydwl.timephoto.wmcam.R;

public final class CardActionBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView actionIcon;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView rightIcon;
    @NonNull
    public final View rootView;

    public CardActionBinding(@NonNull View rootView2, @NonNull View divider2, @NonNull AppCompatImageView actionIcon2, @NonNull AppCompatImageView rightIcon2, @NonNull TextView actionText2) {
        this.rootView = rootView2;
        this.divider = divider2;
        this.actionIcon = actionIcon2;
        this.rightIcon = rightIcon2;
        this.actionText = actionText2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /** Inflates the item row into parent, which becomes the root. */
    @NonNull
    public static CardActionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the layout to parent, so the children are searched
        // under parent, and parent is what the binding returns as its root.
        inflater.inflate(R.layout.layout_radio_setting_item, parent);
        return new CardActionBinding(parent, parent.findViewById(R.id.divider), parent.findViewById(R.id.action_icon),
                parent.findViewById(R.id.right_icon), parent.findViewById(R.id.action_text));
    }
}
