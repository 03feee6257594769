/*
 * Keeps a row's root view with a start image, an end image and a divider so callers read them as
 * fields. getRoot returns the root given to the constructor, which takes the start image before
 * the end image and then the divider.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemImageBinding implements ViewBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView imageEnd;
    @NonNull
    public final ImageView imageStart;
    @NonNull
    public final View root;

    public ItemImageBinding(@NonNull View rootView, @NonNull ImageView imageStart2, @NonNull ImageView imageEnd2, @NonNull View divider2) {
        this.root = rootView;
        this.imageStart = imageStart2;
        this.imageEnd = imageEnd2;
        this.divider = divider2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
