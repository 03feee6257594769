/*
 * Wraps a RadiusLinearLayout as a ViewBinding: the constructor keeps that layout as root, getRoot
 * returns it, and root is the only field this binding exposes.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusLinearLayout;

public final class RadiusFrameBinding implements ViewBinding {
    @NonNull
    public final RadiusLinearLayout root;

    public RadiusFrameBinding(@NonNull RadiusLinearLayout rootView, @NonNull LinearLayout homepage, @NonNull LinearLayout profilepage) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
