/*
 * Exposes the root ConstraintLayout of fragment_share_picture and its single ImageView. The
 * private constructor is reachable only through inflate. inflate inflates the layout, optionally
 * attaches it to parent, and finds the image by id before constructing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class FragmentSharePictureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView ivShareImg;

    private FragmentSharePictureBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivShareImg) {
        this.root = root;
        this.ivShareImg = ivShareImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentSharePictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot is passed as false, so parent only provides layout parameters and the
        // inflated view itself is returned. The explicit addView then attaches it, which requires
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_share_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSharePictureBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.iv_share_img));
    }
}
