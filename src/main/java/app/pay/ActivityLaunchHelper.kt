package app.pay

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts an intent (or a pending intent's sender) through the activity's result registry and
 * hands the result to onResult. False when the activity has no registry or nothing to start.
 */
object ActivityLaunchHelper {
    fun launch(activity: Activity, intent: Intent?, pendingIntent: PendingIntent?, onResult: (Any?) -> Unit): Boolean {
        if (activity !is ComponentActivity || (intent == null && pendingIntent == null)) return false
        var launcher: ActivityResultLauncher<*>? = null
        val key = "pay_launch_${System.nanoTime()}"
        val callback = { result: ActivityResult ->
            launcher?.unregister()
            onResult(result)
        }
        return runCatching {
            if (intent != null) {
                activity.activityResultRegistry.register(key, ActivityResultContracts.StartActivityForResult(), callback)
                    .also { launcher = it }.launch(intent)
            } else {
                activity.activityResultRegistry.register(key, ActivityResultContracts.StartIntentSenderForResult(), callback)
                    .also { launcher = it }.launch(IntentSenderRequest.Builder(pendingIntent!!).build())
            }
        }.onFailure { launcher?.unregister() }.isSuccess
    }
}
