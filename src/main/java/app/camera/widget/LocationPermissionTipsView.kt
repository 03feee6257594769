/*
 * Inflates the location permission tips layout into itself and checks that its confirm, ignore and
 * description children exist. It wraps them in a TextBadgeBinding and turns on click throttling
 * for the two buttons. A missing child throws NullPointerException naming the resource ID, so a
 * layout mismatch fails when the view is built rather than on first use.
 */
package app.camera.widget

import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.databinding.TextBadgeBinding
import com.syderia.common.ext.setupClickThrottle
import com.syderia.common.widget.radiusview.RadiusTextView
import com.xaydwl.timephoto.wmcam.R

class LocationPermissionTipsView : ConstraintLayout {
    /**
     * Assigned once in the constructor and holds the inflated root plus the three child views.
     */
    val mBinding: TextBadgeBinding

    @JvmOverloads
    constructor(context: FragmentActivity, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        // With this as root the layout is attached to this view, and the returned view is this
        // container.
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.layout_location_permission_tips, this)
        val tvConfirm = ViewBindings.findChildViewById<TextView?>(view, R.id.tv_confirm)
        if (tvConfirm == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.tv_confirm)
                )
            )
        }
        val tvIgnore = ViewBindings.findChildViewById<RadiusTextView?>(view, R.id.tv_ignore)
        if (tvIgnore == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.tv_ignore)
                )
            )
        }
        val tvPermissionDesc =
            ViewBindings.findChildViewById<TextView?>(view, R.id.tv_permission_desc)
        if (tvPermissionDesc == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.tv_permission_desc)
                )
            )
        }
        mBinding = TextBadgeBinding(view, tvConfirm, tvIgnore, tvPermissionDesc)
        // Only the two buttons get the shared throttle; the description text is left as is.
        setupClickThrottle(tvConfirm)
        setupClickThrottle(tvIgnore)
    }

    companion object {
        const val DEFAULT_TYPE: Int = 0
    }
}
