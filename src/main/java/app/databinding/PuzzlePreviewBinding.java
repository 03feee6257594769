/*
 * Bundles the views of the puzzle preview page. It has no inflate or bind, so the views reach it
 * only through the public constructor.
 */
package app.databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.syderia.common.widget.HeadBar;

/** The puzzle preview page (activity_puzzle_preview); PuzzlePreviewActivity finds the views itself. */
public final class PuzzlePreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final SubsamplingScaleImageView longImg;
    @NonNull
    public final HeadBar toolbar;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvShare;

    /**
     * Stores the root and the four views exactly as handed in, with no lookup or check, so any
     * null passed in stays in its field; getRoot returns that root.
     */
    public PuzzlePreviewBinding(@NonNull ConstraintLayout root, @NonNull SubsamplingScaleImageView longImg, @NonNull HeadBar toolbar, @NonNull TextView tvSave, @NonNull TextView tvShare) {
        this.root = root;
        this.longImg = longImg;
        this.toolbar = toolbar;
        this.tvSave = tvSave;
        this.tvShare = tvShare;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
