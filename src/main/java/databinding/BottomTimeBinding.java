/*
 * Binds the layout_bottom_time bar, which has an inner layout, one content text and a security
 * code text. inflate creates the view and optionally adds it to a parent, then bind casts the root
 * to LinearLayout and resolves the children by id.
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

public final class BottomTimeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout layout;
    /**
     * Named tvContent and bound from tv_content, unlike the numbered tv_content_1 in the other
     * bottom bars.
     */
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvSecurityCode;

    public BottomTimeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout, @NonNull TextView tvContent, @NonNull TextView tvSecurityCode) {
        this.root = rootView;
        this.layout = layout;
        this.tvContent = tvContent;
        this.tvSecurityCode = tvSecurityCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static BottomTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, its layout params apply to the root even though it is not
        // attached here.
        View root = inflater.inflate(R.layout.layout_bottom_time, parent, false);
        if (attachToParent) {
            // The view is added only after inflation succeeds; parent must not be null on this
            // path.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomTimeBinding bind(@NonNull View rootView) {
        return new BottomTimeBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.layout),
                ViewBindings.findChildViewById(rootView, R.id.tv_content),
                ViewBindings.findChildViewById(rootView, R.id.tv_security_code));
    }
}
