/*
 * Holds typed references to the about-us screen's views. inflate builds the activity_about_us
 * layout with no parent and hands its root to bind, which looks up the title bar, app icon,
 * version text, privacy and user-agreement entries and case-number text by id. The instance keeps
 * the same view objects for as long as it lives, so callers set text and listeners through these
 * fields instead of repeating lookups, and getRoot gives the top view for the screen to show.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syderia.common.widget.TitleBar;
import com.xaydwl.timephoto.wmcam.R;

public final class AboutUsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TitleBar toolbar;
    @NonNull
    public final ImageView ivApp;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final TextView containerPrivacy;
    @NonNull
    public final TextView containerUserAgreement;
    @NonNull
    public final TextView tvCaseNumber;

    /**
     * Private, so instances come only from bind, which resolves every field first.
     */
    private AboutUsBinding(@NonNull LinearLayout root, @NonNull TitleBar toolbar, @NonNull ImageView ivApp, @NonNull TextView tvVersion, @NonNull TextView containerPrivacy, @NonNull TextView containerUserAgreement, @NonNull TextView tvCaseNumber) {
        this.root = root;
        this.toolbar = toolbar;
        this.ivApp = ivApp;
        this.tvVersion = tvVersion;
        this.containerPrivacy = containerPrivacy;
        this.containerUserAgreement = containerUserAgreement;
        this.tvCaseNumber = tvCaseNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, layout params declared on the root element are ignored until the
        // view is added somewhere.
        return bind(inflater.inflate(R.layout.activity_about_us, null, false));
    }

    @NonNull
    public static AboutUsBinding bind(@NonNull View rootView) {
        // rootView must be a LinearLayout, or the cast throws ClassCastException.
        return new AboutUsBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.toolbar),
                ViewBindings.findChildViewById(rootView, R.id.iv_app),
                ViewBindings.findChildViewById(rootView, R.id.tv_version),
                ViewBindings.findChildViewById(rootView, R.id.container_privacy),
                ViewBindings.findChildViewById(rootView, R.id.container_user_agreement),
                ViewBindings.findChildViewById(rootView, R.id.tv_case_number));
    }
}
