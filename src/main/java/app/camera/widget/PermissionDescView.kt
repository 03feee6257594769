/*
 * Inflates the permission description layout into itself and checks that the card and its tip text
 * exist. It keeps only the tip text, paired with this container, in a TitleBinding. A missing
 * child throws NullPointerException naming the resource ID. setContent then swaps the tip text at
 * any time after construction.
 */
package app.camera.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.TitleBinding
import com.xaydwl.timephoto.wmcam.R

class PermissionDescView : ConstraintLayout {
    val binding: TitleBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.layout_permission_desc_view, this)
        // The card is only checked for presence; it is not stored in the binding.
        val cardView = ViewBindings.findChildViewById<CardView?>(view, R.id.cv_permission_tip)
        if (cardView == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.cv_permission_tip)
                )
            )
        }
        val permissionDesc = ViewBindings.findChildViewById<TextView?>(view, R.id.tv_permission_tip)
        if (permissionDesc == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.tv_permission_tip)
                )
            )
        }
        binding = TitleBinding(permissionDesc, this)
    }

    /**
     * Replaces the whole tip text; an empty string leaves the card shown with no text.
     */
    fun setContent(permissionDesc: String) {
        binding.title.text = permissionDesc
    }
}
