/*
 * Turns OrientationEventListener degree readings into one of four rotation steps. The abstract
 * onRotationChanged is called only when the step differs from the previous one. The listener is
 * built in the constructor but not enabled here, and readings are ignored until display is set.
 * ORIENTATION_DEGREES maps indices 0 to 3 to 0, 90, 180 and 270 degrees.
 */
package com.syderia.common.util;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.OrientationEventListener;

public abstract class OrientationTracker {

    public Display display;
    public static final SparseIntArray ORIENTATION_DEGREES = new SparseIntArray();
    public final OrientationEventListener orientationListener;

    public abstract void onRotationChanged(int degrees);

    public OrientationTracker(Context context) {
        this.orientationListener = new OrientationEventListener(context) {
            // Starts at -1, which no step equals, so the first accepted reading always triggers
            // the callback.
            private int lastRotation = -1;

            @Override
            public void onOrientationChanged(int orientation) {
                // -1 is OrientationEventListener's unknown value, which it reports when the device
                // lies flat.
                if (orientation != -1) {
                    if (display != null) {
                        int rotation;
                        // Example: 10 or 350 gives 0, 100 gives 270, 200 gives 180 and 300 gives
                        // 90, so the steps run opposite to the reported degrees.
                        if (orientation >= 315 || orientation < 45) {
                            rotation = 0;
                        } else if (orientation >= 45 && orientation < 135) {
                            rotation = 270;
                        } else if (orientation >= 135 && orientation < 225) {
                            rotation = 180;
                        } else {
                            // For the listener's 0 to 359 range this branch always yields 90; the
                            // fallback 0 applies only to values outside that range.
                            rotation = orientation >= 225 && orientation < 315 ? 90 : 0;
                        }

                        // Example: readings of 50 and then 120 both map to 270, so only the first
                        // one calls back.
                        if (lastRotation != rotation) {
                            lastRotation = rotation;
                            onRotationChanged(rotation);
                        }
                    }
                }
            }
        };
    }

    static {
        ORIENTATION_DEGREES.put(0, 0);
        ORIENTATION_DEGREES.put(1, 90);
        ORIENTATION_DEGREES.put(2, 180);
        ORIENTATION_DEGREES.put(3, 270);
    }
}
