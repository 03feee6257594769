package app.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.drag.DragZoomRotateController;

public final class EditorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout backButton;
    @NonNull
    public final ConstraintLayout bottomDivider;
    @NonNull
    public final ConstraintLayout bottomPanel;
    @NonNull
    public final DragZoomRotateController canvas;
    @NonNull
    public final AppCompatImageView dragZoomView;
    /**
     * A ViewStub removes itself from its parent when inflated, so this reference no longer points
     * into the layout afterwards.
     */
    @NonNull
    public final ViewStub extraStub;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout stickerContainer;
    @NonNull
    public final View toolbar;
    @NonNull
    public final View topDivider;

    /**
     * Ten views, given in an order unlike the field list. Four arguments are ConstraintLayouts and
     * two are plain Views, so a misplaced one still compiles.
     */
    public EditorBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout backButton2, @NonNull DragZoomRotateController canvas2, @NonNull FrameLayout stickerContainer2, @NonNull ConstraintLayout bottomDivider2, @NonNull AppCompatImageView dragZoomView2, @NonNull ConstraintLayout bottomPanel2, @NonNull ViewStub extraStub2, @NonNull View toolbar2, @NonNull View topDivider2) {
        this.root = rootView;
        this.backButton = backButton2;
        this.canvas = canvas2;
        this.stickerContainer = stickerContainer2;
        this.bottomDivider = bottomDivider2;
        this.dragZoomView = dragZoomView2;
        this.bottomPanel = bottomPanel2;
        this.extraStub = extraStub2;
        this.toolbar = toolbar2;
        this.topDivider = topDivider2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
