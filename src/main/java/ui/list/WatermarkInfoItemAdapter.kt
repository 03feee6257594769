/*
 * RecyclerView list adapter that shows each WatermarkInfo as an optional title above an info line,
 * with diffing supplied by the caller's item callback and a text-only partial rebind path.
 */
package ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syderia.common.ext.gone
import com.syderia.common.ext.visible
import com.syderia.model.WatermarkInfo
import databinding.WatermarkInfoItemBinding

class WatermarkInfoItemAdapter(callback: DiffUtil.ItemCallback<WatermarkInfo>) :
	ListAdapter<WatermarkInfo, WatermarkInfoItemAdapter.WatermarkViewHolder>(callback) {
	
	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int,
	) = WatermarkInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
		WatermarkViewHolder(it)
	}
	
	override fun onBindViewHolder(
		holder: WatermarkViewHolder,
		position: Int,
	) {
		val item = getItem(position)
		// Holders are recycled, so the title is hidden for a null or empty title and made visible
		// again otherwise, rather than left in whatever state the last item set.
		if (item.title.isNullOrEmpty()) {
			holder.binding.tvTitle.gone()
		} else {
			holder.binding.tvTitle.visible()
			holder.binding.tvTitle.text = item.title
		}
		
		holder.binding.tvInfo.text = item.content
	}
	
	override fun onBindViewHolder(
		holder: WatermarkViewHolder,
		position: Int,
		payloads: MutableList<Any>,
	) {
		// Only the first payload is checked; a non-empty list whose first entry is anything else
		// rebinds nothing.
		if (payloads.isNotEmpty()) {
			// Partial update: only the info text is refreshed
			if (payloads.first() == "PAYLOAD_TEXT") {
				val item = getItem(position)
				holder.binding.tvInfo.text = item.content
			}
		} else {
			onBindViewHolder(holder, position)
		}
	}
	
	class WatermarkViewHolder(val binding: WatermarkInfoItemBinding) :
		RecyclerView.ViewHolder(binding.root)
}
