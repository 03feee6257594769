/*
 * Follows every activity's lifecycle through one ActivityLifecycleCallbacks implementation whose
 * static INSTANCE holds the shared tracker. Created and stopped map to CREATED, started and paused
 * to STARTED, and resumed to RESUMED; destroyed removes the entry. It also keeps a weak reference
 * to the resumed activity and adds resumed activities to a static list of weak references. Weak
 * references and weak keys let activities be garbage-collected even while they are tracked.
 */
package com.syderia.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ActivityTracker {

    /**
     * Keys are weak, so an activity that is collected drops out even if its destroyed callback is
     * never delivered.
     */
    public final WeakHashMap<android.app.Activity, Lifecycle.State> activityStates = new WeakHashMap<>();
    /**
     * Each entry is a weak reference to an activity taken when it resumed; cleared ones are dropped
     * on the next resume.
     */
    public static final ArrayList liveActivities = new ArrayList();
    /**
     * Null before any resume and after the resumed activity pauses.
     */
    public WeakReference<android.app.Activity> resumedActivity;

    public static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        public static final ActivityTracker INSTANCE = new ActivityTracker();

        @Override
        public void onActivityPaused(Activity activity) {
            WeakReference resumedRef = INSTANCE.resumedActivity;
            if (resumedRef != null) {
                // Compared by identity, so a pause of a different activity does not clear the
                // reference to the one that resumed after it.
                if (activity == resumedRef.get()) {
                    INSTANCE.resumedActivity = null;
                }
            }

            // A paused activity has only stepped back from RESUMED, so it is recorded as STARTED
            // rather than CREATED.
            INSTANCE.activityStates.put(activity, Lifecycle.State.STARTED);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            INSTANCE.activityStates.put(activity, Lifecycle.State.STARTED);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            INSTANCE.activityStates.put(activity, Lifecycle.State.CREATED);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            INSTANCE.activityStates.remove(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            INSTANCE.activityStates.put(activity, Lifecycle.State.CREATED);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            WeakReference resumedRef = new WeakReference(activity);
            INSTANCE.resumedActivity = resumedRef;
            INSTANCE.activityStates.put(activity, Lifecycle.State.RESUMED);
            resumedRef = new WeakReference(activity);
            // Nothing removes an entry by activity, so an activity resumed twice while alive
            // appears twice; for example, resuming A, B, then A gives three entries.
            liveActivities.removeIf(ref -> ((WeakReference) ref).get() == null);
            liveActivities.add(resumedRef);
        }
    }

}
