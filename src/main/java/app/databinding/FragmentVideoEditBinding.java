/*
 * Holds the views of the album video watermark editor, found once in the constructor below a
 * ConstraintLayout root. inflate builds fragment_video_edit unattached, then adds it to the parent
 * only when attachToParent is true.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syderia.cam.widget.watermark.WatermarkTemplateView;
import com.syderia.common.widget.HeadBar;
import com.xaydwl.timephoto.wmcam.R;
import xyz.doikki.videoplayer.player.VideoView;

/** The album video's watermark editor (fragment_video_edit); headBar is toolbar under a second name. */
public final class FragmentVideoEditBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final VideoView videoView;
    @NonNull
    public final WatermarkTemplateView wmTemplate;
    @NonNull
    public final HeadBar toolbar;
    @NonNull
    public final HeadBar headBar;
    @NonNull
    public final TextView tvWatermark;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvShare;

    private FragmentVideoEditBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        // findChildViewById looks only below root, through its children, so each id must belong to
        // a descendant; a missing id leaves that field null.
        videoView = ViewBindings.findChildViewById(root, R.id.video_view);
        wmTemplate = ViewBindings.findChildViewById(root, R.id.wm_template);
        toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
        headBar = toolbar;
        tvWatermark = ViewBindings.findChildViewById(root, R.id.tv_watermark);
        tvSave = ViewBindings.findChildViewById(root, R.id.tv_save);
        tvShare = ViewBindings.findChildViewById(root, R.id.tv_share);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentVideoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_video_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's top element to be a ConstraintLayout, otherwise
        // ClassCastException is thrown.
        return new FragmentVideoEditBinding((ConstraintLayout) root);
    }
}
