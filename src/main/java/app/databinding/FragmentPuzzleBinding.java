/*
 * Holds the views of the collage tab's layout, found once in the constructor from a
 * ConstraintLayout root. inflate always builds fragment_puzzle and casts its top view, so that
 * view must be a ConstraintLayout. Two fields are second names for one view: previewContainer is
 * cameraPreview and watermarkView is wmTemplate, so code that uses either name works on the same
 * object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.syderia.cam.widget.CameraBottomView;
import com.syderia.cam.widget.CameraSettingView;
import com.syderia.cam.widget.CameraTopView;
import com.syderia.cam.widget.GridLineView;
import com.syderia.cam.widget.PuzzleView;
import com.syderia.cam.widget.watermark.WatermarkTemplateView;
import com.xaydwl.timephoto.wmcam.R;

/** Binding of fragment_puzzle, the collage tab; the preview is also the part shown once the camera is granted. */
public final class FragmentPuzzleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final CameraTopView cameraTop;
    @NonNull
    public final PreviewView cameraPreview;
    @NonNull
    public final View previewContainer;
    @NonNull
    public final ImageView ivPreviewImg;
    @NonNull
    public final GridLineView gridLine;
    @NonNull
    public final WatermarkTemplateView wmTemplate;
    @NonNull
    public final WatermarkTemplateView watermarkView;
    @NonNull
    public final View focusPoint;
    @NonNull
    public final FrameLayout flScaleFactor;
    @NonNull
    public final TextView tvCameraScaleFactor;
    @NonNull
    public final TextView tvCountDown;
    @NonNull
    public final CameraSettingView settingView;
    @NonNull
    public final PuzzleView puzzleView;
    @NonNull
    public final TextView tvPuzzleCount;
    @NonNull
    public final TextView tvPuzzleSetting;
    @NonNull
    public final CameraBottomView cameraBottom;
    @NonNull
    public final Group operationGroup;

    /**
     * Only inflate builds one. The alias fields are assigned after the fields they copy; Java
     * refuses to read a blank final field before it is set, so this order is required.
     */
    private FragmentPuzzleBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        // findViewById searches root and all its descendants; an id that the layout lacks leaves
        // its field null.
        cameraTop = root.findViewById(R.id.camera_top);
        cameraPreview = root.findViewById(R.id.camera_preview);
        previewContainer = cameraPreview;
        ivPreviewImg = root.findViewById(R.id.iv_preview_img);
        gridLine = root.findViewById(R.id.grid_line);
        wmTemplate = root.findViewById(R.id.wm_template);
        watermarkView = wmTemplate;
        focusPoint = root.findViewById(R.id.focus_point);
        flScaleFactor = root.findViewById(R.id.fl_scale_factor);
        tvCameraScaleFactor = root.findViewById(R.id.tv_camera_scale_factor);
        tvCountDown = root.findViewById(R.id.tv_count_down);
        settingView = root.findViewById(R.id.setting_view);
        puzzleView = root.findViewById(R.id.puzzle_view);
        tvPuzzleCount = root.findViewById(R.id.tv_puzzle_count);
        tvPuzzleSetting = root.findViewById(R.id.tv_puzzle_setting);
        cameraBottom = root.findViewById(R.id.camera_bottom);
        operationGroup = root.findViewById(R.id.operation_group);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentPuzzleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the returned view is the layout's own top view; with
        // attachToParent true it is added afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_puzzle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout's top element is not a
        // ConstraintLayout.
        return new FragmentPuzzleBinding((ConstraintLayout) root);
    }
}
