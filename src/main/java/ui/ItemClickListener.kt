/*
 * Callback receiving the adapter, clicked view and row position.
 */
package ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun interface ItemClickListener {
    fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int)
}
