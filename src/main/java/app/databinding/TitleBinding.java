/*
 * Holds a title text and a root view. The constructor keeps its first argument as title and its
 * second as root, and getRoot returns that second view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TitleBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final TextView title;

    public TitleBinding(@NonNull TextView rootView, @NonNull View divider) {
        this.root = divider;
        this.title = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
