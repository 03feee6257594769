/*
 * Binds the layout_bottom_single bar, which holds one content text and a security code text. The
 * inflate overloads build the layout and hand the root to bind, which casts it to LinearLayout and
 * finds the inner layout and both texts by id. The constructor is public, so a binding can also be
 * made from existing views.
 */
package databinding;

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

public final class BottomSingleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final TextView tvContent1;
    @NonNull
    public final TextView tvSecurityCode;

    public BottomSingleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout, @NonNull TextView tvContent1, @NonNull TextView tvSecurityCode) {
        this.root = rootView;
        this.layout = layout;
        this.tvContent1 = tvContent1;
        this.tvSecurityCode = tvSecurityCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static BottomSingleBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the method can return the inflated root; attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.layout_bottom_single, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSingleBinding bind(@NonNull View rootView) {
        return new BottomSingleBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.layout),
                ViewBindings.findChildViewById(rootView, R.id.tv_content_1),
                ViewBindings.findChildViewById(rootView, R.id.tv_security_code));
    }
}
