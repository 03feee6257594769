package app.pay

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/** A plain spinner shown while sign-in runs. */
class LoadingDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(ProgressBar(activity))
        setCancelable(false)
    }
}
