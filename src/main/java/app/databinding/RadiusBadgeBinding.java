/*
 * Binds a tab badge made of a RadiusView background and a text view. inflate adds the badge layout
 * to a parent and wraps that parent, and the constructor exposes the same two views under a second
 * pair of names used by the main screen's tab.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusView;
import com.xaydwl.timephoto.wmcam.R;

public final class RadiusBadgeBinding implements ViewBinding {
    @NonNull
    public final RadiusView badgeBg;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final View root;
    /* The main screen's names for the tab's title and indicator. */
    @NonNull
    public final TextView tabTitle;
    @NonNull
    public final RadiusView tabIndicator;

    public RadiusBadgeBinding(@NonNull View rootView, @NonNull RadiusView badgeBg2, @NonNull TextView badgeText2) {
        this.root = rootView;
        this.badgeBg = badgeBg2;
        this.badgeText = badgeText2;
        // tabTitle is the same object as badgeText and tabIndicator the same as badgeBg, so writes
        // through either name reach one view.
        this.tabTitle = badgeText2;
        this.tabIndicator = badgeBg2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

    /** Inflates the badge into parent, which becomes the root. */
    @NonNull
    public static RadiusBadgeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.layout_tab_badge, parent);
        return new RadiusBadgeBinding(parent, parent.findViewById(R.id.badge_bg), parent.findViewById(R.id.badge_text));
    }
}
