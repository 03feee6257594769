/*
 * A Parcelable that carries no fields: writeToParcel writes nothing and createFromParcel reads
 * nothing, so each unparcelled copy is a new, empty instance.
 */
package com.syderia.cam.ui.guide.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The guide's data, passed in a Bundle under "guide_data". */
public class GuideModel implements Parcelable {
    public static final Creator<GuideModel> CREATOR = new Creator<GuideModel>() {
        @Override
        public GuideModel createFromParcel(Parcel in) {
            return new GuideModel();
        }

        @Override
        public GuideModel[] newArray(int size) {
            return new GuideModel[size];
        }
    };

    /**
     * Holds no file descriptors, so it reports no content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
