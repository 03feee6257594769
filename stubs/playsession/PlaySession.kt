// Stand-in for the ByteDance AppLog / BDConvert analytics and attribution SDK, which is not served here:
// the BDConvert play-session timer, whose reports have no server to go to.
package playsession

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Timer
import java.util.TimerTask

object PlaySession {
    @Volatile var stopped = false
    var timer: Timer? = null

    val lifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}

class PlaySessionTask : TimerTask() {
    override fun run() {}
}
