/*
 * Holds hand-written view bindings for the video tab's layouts. A binding is made only through its
 * static bind method, which looks up the child views by id once and keeps them in final fields.
 */
package com.syderia.cam.ui.video;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xaydwl.timephoto.wmcam.R;

/** View bindings of the video tab's own small layouts. */
public final class VideoBindings {
    /**
     * Only the nested binding classes are used, so this class is never instantiated.
     */
    private VideoBindings() {
    }

    /** The flash menu (layout_video_flash_setting): off and torch. */
    public static final class FlashSettingBinding implements ViewBinding {
        @NonNull
        public final LinearLayout root;
        @NonNull
        public final LinearLayout llCloseFlash;
        @NonNull
        public final LinearLayout llFlashlight;

        /**
         * Reached only through bind, so the children are looked up once per binding.
         */
        private FlashSettingBinding(@NonNull LinearLayout root) {
            this.root = root;
            llCloseFlash = ViewBindings.findChildViewById(root, R.id.ll_close_flash);
            llFlashlight = ViewBindings.findChildViewById(root, R.id.ll_flashlight);
        }

        @Override
        @NonNull
        public LinearLayout getRoot() {
            return root;
        }

        @NonNull
        public static FlashSettingBinding bind(@NonNull View rootView) {
            // The root must be the layout's LinearLayout; a root of any other view type throws
            // ClassCastException.
            return new FlashSettingBinding((LinearLayout) rootView);
        }
    }
}
