package com.syderia.cam.ui.guide;

import android.os.Bundle;

import com.syderia.cam.ui.guide.model.GuideModel;

public final class GuideDataHelper {
    /**
     * Needs API 33 or later for the class-typed overload. It returns null when the key is absent.
     */
    public static Object getGuideData(Bundle kBundle) {
        return kBundle.getParcelable("guide_data", GuideModel.class);
    }
}
