/*
 * Holds the views of a video page (a head bar, title and description texts, and a VideoView) under
 * a ConstraintLayout root that getRoot returns. It has no inflate or bind, so the caller finds the
 * views and passes them in the constructor's order: head bar, description, title, then video.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.HeadBar;

import xyz.doikki.videoplayer.player.VideoView;

public final class PlayerPageBinding implements ViewBinding {
    @NonNull
    public final HeadBar headBar;
    @NonNull
    public final TextView descText;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final VideoView videoView;

    public PlayerPageBinding(@NonNull ConstraintLayout rootView, @NonNull HeadBar headBar2, @NonNull TextView descText2, @NonNull TextView titleText2, @NonNull VideoView videoView2) {
        this.root = rootView;
        this.headBar = headBar2;
        this.descText = descText2;
        this.titleText = titleText2;
        this.videoView = videoView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
