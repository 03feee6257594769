/*
 * Wraps a RadiusLinearLayout as a ViewBinding whose only exposed field is root. The constructor
 * stores that layout, and getRoot returns it to whoever attaches or inspects the row.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusLinearLayout;

public final class RadiusRowBinding implements ViewBinding {
    @NonNull
    public final RadiusLinearLayout root;

    public RadiusRowBinding(@NonNull RadiusLinearLayout rootView, @NonNull LinearLayout container, @NonNull LinearLayout text, @NonNull LinearLayout emailSection, @NonNull LinearLayout fileSection) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
