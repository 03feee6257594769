/*
 * Click handler that detaches the location tips view from its parent, with the same 300 ms
 * throttle keyed on the stored view.
 */
package app.camera.widget

import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import com.syderia.common.ext.lastClickTime

class RemoveViewClickListener(private val view: View, private val tipsView: LocationPermissionTipsView) : View.OnClickListener {
    override fun onClick(view: View) {
        val nowTime = System.currentTimeMillis()
        val lastTime = (this.view).lastClickTime
        val delta = nowTime - lastTime

        if (delta > 300 || this.view is Checkable) {
            this.view.lastClickTime = nowTime
            val parent =  tipsView.parent
            // An already detached tips view has no parent, so the click only updates the
            // timestamp.
            if(parent is ViewGroup){
                parent.removeView(tipsView)
            }
        }
    }
}
