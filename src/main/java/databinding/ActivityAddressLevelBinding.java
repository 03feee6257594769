/*
 * Binds the address-level screen's layout: inflate creates activity_address_level without a
 * parent, and bind finds the toggle icon and the recycler view by id inside it, keeping them in
 * final fields alongside the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class ActivityAddressLevelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView ivToggle;
    @NonNull
    public final RecyclerView recyclerView;

    private ActivityAddressLevelBinding(@NonNull LinearLayout root, @NonNull ImageView ivToggle, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.ivToggle = ivToggle;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAddressLevelBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated view is not attached anywhere until the caller adds
        // it.
        return bind(inflater.inflate(R.layout.activity_address_level, null, false));
    }

    @NonNull
    public static ActivityAddressLevelBinding bind(@NonNull View rootView) {
        // The cast requires the layout's top element to be a LinearLayout.
        return new ActivityAddressLevelBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.iv_toggle),
                ViewBindings.findChildViewById(rootView, R.id.recycler_view));
    }
}
