/*
 * Builds the custom view for each TabLayout tab from the category item layout and labels it with
 * the owner dialog's category at the tab's position. The owner must be a PhotoSourceDialog, or the
 * cast throws. The layout must hold both an indicator and a name child, or a NullPointerException
 * naming the missing id is thrown.
 */
package com.syderia.cam.widget.watermark

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xaydwl.timephoto.wmcam.R
import dialog.PhotoSourceDialog

class CategoryTabConfigurator(
    private val owner: LifecycleOwner
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val dialog = owner as PhotoSourceDialog
        val view = dialog.layoutInflater.inflate(R.layout.item_watermark_category, tab.view, false)
        // missingId tracks which required child is being checked, so the exception names the first
        // one that was not found.
        var missingId = R.id.indicator
        if (ViewBindings.findChildViewById<View>(view, R.id.indicator) != null) {
            missingId = R.id.name
            val nameView = ViewBindings.findChildViewById<TextView>(view, R.id.name)
            if (nameView != null) {
                val layout = view as LinearLayout
                // position must be a valid index into categories.
                nameView.text = dialog.categories[position]
                tab.customView = layout
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
