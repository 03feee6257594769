/*
 * Reads the GuideModel parcelable stored under the guide_data key of a Bundle through BundleCompat
 * and returns it typed as Object.
 */
package com.syderia.cam.ui.guide;

import android.os.Bundle;

import androidx.core.os.BundleCompat;

import com.syderia.cam.ui.guide.model.GuideModel;

public final class GuideDataHelper {
    /**
     * Returns null when the key is absent.
     */
    public static Object getGuideData(Bundle kBundle) {
        return BundleCompat.getParcelable(kBundle, "guide_data", GuideModel.class);
    }
}
