/*
 * Wraps one ImageView that is the entire item layout; bind casts the given view to ImageView, so a
 * view of any other type throws ClassCastException.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** One picture of the puzzle edit grid (item_puzzle_edit_image): the root is the image. */
public final class PuzzleEditItemBinding implements ViewBinding {
    @NonNull
    public final ImageView root;
    @NonNull
    public final ImageView ivPuzzleItem;

    private PuzzleEditItemBinding(@NonNull ImageView root) {
        this.root = root;
        // ivPuzzleItem is the root itself, not a child, so both fields hold one object.
        this.ivPuzzleItem = root;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return root;
    }

    @NonNull
    public static PuzzleEditItemBinding bind(@NonNull View rootView) {
        return new PuzzleEditItemBinding((ImageView) rootView);
    }
}
