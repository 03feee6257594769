/*
 * Holds the views of a form screen: a head bar, name and password inputs in their rows, start and
 * end images, a submit text, and top and bottom bars and dividers. Only the constructor fills it,
 * because there is no inflate or bind here, so the caller must find each view and pass it in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.HeadBar;
import com.syderia.common.widget.radiusview.RadiusEditText;

public final class FormBinding implements ViewBinding {
    @NonNull
    public final View bottomBar;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final LinearLayout emailRow;
    @NonNull
    public final HeadBar headBar;
    @NonNull
    public final ImageView imageEnd;
    @NonNull
    public final ImageView imageStart;
    @NonNull
    public final RadiusEditText nameInput;
    @NonNull
    public final RadiusEditText passwordInput;
    @NonNull
    public final LinearLayout passwordRow;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView submitText;
    @NonNull
    public final View topDivider;

    /**
     * Arguments come in a different order from the field declarations, for example nameInput is
     * fourth, after bottomDivider, so callers must follow this parameter list when passing views.
     */
    public FormBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBar2, @NonNull View bottomDivider2, @NonNull RadiusEditText nameInput2, @NonNull RadiusEditText passwordInput2, @NonNull ImageView imageEnd2, @NonNull ImageView imageStart2, @NonNull LinearLayout emailRow2, @NonNull LinearLayout passwordRow2, @NonNull ConstraintLayout content2, @NonNull HeadBar headBar2, @NonNull TextView submitText2, @NonNull View topDivider2) {
        this.root = rootView;
        this.bottomBar = bottomBar2;
        this.bottomDivider = bottomDivider2;
        this.nameInput = nameInput2;
        this.passwordInput = passwordInput2;
        this.imageEnd = imageEnd2;
        this.imageStart = imageStart2;
        this.emailRow = emailRow2;
        this.passwordRow = passwordRow2;
        this.content = content2;
        this.headBar = headBar2;
        this.submitText = submitText2;
        this.topDivider = topDivider2;
    }

    /**
     * getRoot returns root, the outer ConstraintLayout, which is a separate field from content.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
