/*
 * Gives typed access to the views of the watermark editor layout. inflate builds the view tree
 * detached, optionally adds it to parent, and passes it to bind, which looks each view up by id
 * and hands the views to the constructor. The constructor stores every view twice, once under the
 * generic field names and once under the template names, so both sets of fields always refer to
 * the same objects.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.drag.DragZoomRotateController;
import com.xaydwl.timephoto.wmcam.R;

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

    /* The watermark template's names for the same views (layout_watermark_editor). */
    @NonNull
    public final DragZoomRotateController dzrController;
    @NonNull
    public final ConstraintLayout flWatermark;
    @NonNull
    public final FrameLayout flBottomWm;
    @NonNull
    public final ViewStub mapViewStub;
    @NonNull
    public final AppCompatImageView ivLogo;
    @NonNull
    public final ConstraintLayout logoContainer;
    @NonNull
    public final ConstraintLayout overlay;
    @NonNull
    public final View textWatermark;
    @NonNull
    public final View viewStroke;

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
        // Each template field is the same object as a generic one, for example dzrController is
        // canvas2 and flWatermark is bottomPanel2, so a change made through either name affects
        // one view.
        this.dzrController = canvas2;
        this.flWatermark = bottomPanel2;
        this.flBottomWm = stickerContainer2;
        this.mapViewStub = extraStub2;
        this.ivLogo = dragZoomView2;
        this.logoContainer = backButton2;
        this.overlay = bottomDivider2;
        this.textWatermark = toolbar2;
        this.viewStroke = topDivider2;
    }

    @NonNull
    public static EditorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than parent, so
        // bind receives the editor's root even when that root is then added to parent.
        View root = inflater.inflate(R.layout.layout_watermark_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout or the cast throws ClassCastException. Ids map to
        // parameters by position: logo_container becomes backButton, fl_bottom_wm becomes
        // stickerContainer, overlay becomes bottomDivider, iv_logo becomes dragZoomView,
        // fl_watermark becomes bottomPanel, map_view_stub becomes extraStub, text_watermark
        // becomes toolbar and view_stroke becomes topDivider.
        return new EditorBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.logo_container),
                rootView.findViewById(R.id.canvas), rootView.findViewById(R.id.fl_bottom_wm),
                rootView.findViewById(R.id.overlay), rootView.findViewById(R.id.iv_logo),
                rootView.findViewById(R.id.fl_watermark), rootView.findViewById(R.id.map_view_stub),
                rootView.findViewById(R.id.text_watermark), rootView.findViewById(R.id.view_stroke));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
