// Stand-in for the ByteDance AppLog / BDConvert analytics and attribution SDK, which is not served here:
// the BDConvert launch report, which has no server to go to.
package launchevent

import android.app.Application

class LaunchEventTask(private val application: Application) : Runnable {
    override fun run() {}
}
