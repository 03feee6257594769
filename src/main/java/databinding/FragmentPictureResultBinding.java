/*
 * Gives the picture result screen direct handles to its ConstraintLayout root, toolbar and bottom
 * containers, two ImageViews, a WatermarkTemplateView and four TextViews. inflate creates the
 * layout and passes the result to the private constructor, which resolves every child itself.
 * There is no separate bind entry point, so instances can only come from inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syderia.cam.widget.watermark.WatermarkTemplateView;
import com.xaydwl.timephoto.wmcam.R;

/** Binding of the picture result screen (fragment_picture_result). */
public final class FragmentPictureResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout toolbar;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivPicture;
    @NonNull
    public final WatermarkTemplateView wmTemplate;
    @NonNull
    public final ConstraintLayout clBottom;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvWatermark;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvShare;

    private FragmentPictureResultBinding(@NonNull ConstraintLayout rootView) {
        this.root = rootView;
        // These lookups use View.findViewById, which also checks rootView itself and returns null
        // for an id absent from the tree. Each field is resolved once here and never refreshed.
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.ivClose = rootView.findViewById(R.id.iv_close);
        this.ivPicture = rootView.findViewById(R.id.iv_picture);
        this.wmTemplate = rootView.findViewById(R.id.wm_template);
        this.clBottom = rootView.findViewById(R.id.cl_bottom);
        this.tvBack = rootView.findViewById(R.id.tv_back);
        this.tvWatermark = rootView.findViewById(R.id.tv_watermark);
        this.tvSave = rootView.findViewById(R.id.tv_save);
        this.tvShare = rootView.findViewById(R.id.tv_share);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentPictureResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast requires the view returned by LayoutInflater.inflate to be a ConstraintLayout,
        // otherwise a ClassCastException is thrown. The constructor then resolves all children
        // from that view.
        return new FragmentPictureResultBinding((ConstraintLayout) inflater.inflate(R.layout.fragment_picture_result, parent, attachToParent));
    }
}
