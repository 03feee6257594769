/*
 * Holds a label, a sub-label and a RadiusTextView badge under a root view so callers can set them
 * as fields. The constructor takes them as label, badge, then sub-label, and getRoot returns the
 * root passed first.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusTextView;

public final class TextBadgeBinding implements ViewBinding {
    @NonNull
    public final RadiusTextView badge;
    @NonNull
    public final TextView label;
    @NonNull
    public final View root;
    @NonNull
    public final TextView subLabel;

    public TextBadgeBinding(@NonNull View rootView, @NonNull TextView label2, @NonNull RadiusTextView badge2, @NonNull TextView subLabel2) {
        this.root = rootView;
        this.label = label2;
        this.badge = badge2;
        this.subLabel = subLabel2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
