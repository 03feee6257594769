/*
 * Holds the views of the dialog that sets the collage's columns and picture total: four column
 * choices, minus and add buttons around the total text, a description and a confirm button.
 * inflate builds dialog_puzzle_edit unattached, adds it to parent when asked, and hands it to
 * bind, which casts the root to LinearLayout and finds each child by id.
 */
package app.databinding;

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

/** The puzzle count and column dialog (dialog_puzzle_edit). */
public final class PuzzleEditBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView column1;
    @NonNull
    public final TextView column2;
    @NonNull
    public final TextView column3;
    @NonNull
    public final TextView column4;
    @NonNull
    public final View countGroup;
    @NonNull
    public final TextView minusButton;
    @NonNull
    public final TextView totalCountText;
    @NonNull
    public final TextView addButton;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView confirmButton;

    /**
     * The constructor only stores what bind passes and checks nothing, so each field is whatever
     * its lookup returned.
     */
    private PuzzleEditBinding(@NonNull LinearLayout root, @NonNull TextView column1, @NonNull TextView column2, @NonNull TextView column3, @NonNull TextView column4, @NonNull View countGroup, @NonNull TextView minusButton, @NonNull TextView totalCountText, @NonNull TextView addButton, @NonNull TextView descText, @NonNull TextView confirmButton) {
        this.root = root;
        this.column1 = column1;
        this.column2 = column2;
        this.column3 = column3;
        this.column4 = column4;
        this.countGroup = countGroup;
        this.minusButton = minusButton;
        this.totalCountText = totalCountText;
        this.addButton = addButton;
        this.descText = descText;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PuzzleEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps root as the layout's own top view, which bind needs
        // for its cast; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_puzzle_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PuzzleEditBinding bind(@NonNull View rootView) {
        // The LinearLayout cast throws ClassCastException for any other root type, and each
        // findChildViewById searches only the root's descendants, giving null for an id the layout
        // lacks. countGroup is typed as a plain View, so only View methods reach it through this
        // field.
        return new PuzzleEditBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.column_1),
                ViewBindings.findChildViewById(rootView, R.id.column_2),
                ViewBindings.findChildViewById(rootView, R.id.column_3),
                ViewBindings.findChildViewById(rootView, R.id.column_4),
                ViewBindings.findChildViewById(rootView, R.id.count_group),
                ViewBindings.findChildViewById(rootView, R.id.minus_button),
                ViewBindings.findChildViewById(rootView, R.id.total_count_text),
                ViewBindings.findChildViewById(rootView, R.id.add_button),
                ViewBindings.findChildViewById(rootView, R.id.desc_text),
                ViewBindings.findChildViewById(rootView, R.id.confirm_button));
    }
}
