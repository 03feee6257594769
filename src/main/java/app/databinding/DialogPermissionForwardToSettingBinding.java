/*
 * Holds the views of the go-to-settings permission dialog layout. inflate builds the layout, adds
 * it to a parent when asked, and passes it to bind, which finds the tip, description, cancel and
 * confirm views by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusTextView;
import com.xaydwl.timephoto.wmcam.R;

public final class DialogPermissionForwardToSettingBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final RadiusTextView tvCancel;
    @NonNull
    public final TextView tvConfirm;

    private DialogPermissionForwardToSettingBinding(@NonNull View root, @NonNull TextView tvTip, @NonNull TextView tvDesc, @NonNull RadiusTextView tvCancel, @NonNull TextView tvConfirm) {
        this.root = root;
        this.tvTip = tvTip;
        this.tvDesc = tvDesc;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogPermissionForwardToSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding by hand keeps the returned root as the inflated
        // view itself; parent must be non-null whenever attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.dialog_permission_forward_to_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionForwardToSettingBinding bind(@NonNull View root) {
        // Uses plain findViewById, which also matches root itself, unlike the
        // ViewBindings.findChildViewById lookups in several other bindings here.
        return new DialogPermissionForwardToSettingBinding(root, root.findViewById(R.id.tv_tip), root.findViewById(R.id.tv_desc),
                root.findViewById(R.id.tv_cancel), root.findViewById(R.id.tv_confirm));
    }
}
