/*
 * Renders address-level items as checkable text rows whose text and checked state come from each
 * item's title and isSelected. New lists go in through ListAdapter's submitList, which diffs them
 * on a background thread by type. A row whose selection flips is therefore rebound in place rather
 * than removed and re-added.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syderia.location.ui.level.model.AddressLevelItemInfo
import com.xaydwl.timephoto.wmcam.R

/** The address level rows; a tap hands the row's item and position to [onItemClick]. */
class AddressLevelAdapter : ListAdapter<AddressLevelItemInfo, AddressLevelAdapter.Holder>(Diff) {
    /**
     * Defaults to a no-op, so a tap before a listener is assigned does nothing; the item is passed
     * as Any.
     */
    var onItemClick: (Any, Int) -> Unit = { _, _ -> }

    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        /**
         * A layout manager the RecyclerView already has is kept; only a missing one is replaced by
         * a vertical LinearLayoutManager.
         */
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_address_level, parent, false) as CheckedTextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.view.text = item.title
        holder.view.isChecked = item.isSelected
        // The position is read when the tap happens, not captured at bind, so it follows moves
        // since binding; it is RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.view.setOnClickListener { onItemClick(item, holder.bindingAdapterPosition) }
    }

    private object Diff : DiffUtil.ItemCallback<AddressLevelItemInfo>() {
        /**
         * Identity is type alone, so a new list whose item of one type has a new title or
         * isSelected is treated as a change to that same row.
         */
        override fun areItemsTheSame(a: AddressLevelItemInfo, b: AddressLevelItemInfo) = a.type == b.type
        override fun areContentsTheSame(a: AddressLevelItemInfo, b: AddressLevelItemInfo) = a == b
    }
}
