/*
 * Base RecyclerView ListAdapter that diffs items with the supplied callback and keeps each row's
 * view binding in its holder. Every row is inflated as an ItemWatermarkPreviewBinding and wrapped
 * in a BindingViewHolder. A full bind hands the binding and item to the WatermarkPreviewAdapter's
 * bind method. A bind carrying payloads refreshes only the selection visuals and the image click
 * handler, so small selection changes skip a full rebind.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.syderia.common.ext.setSelectedState
import com.syderia.ui.preview.model.WatermarkPreviewItem
import databinding.ItemWatermarkPreviewBinding
import preview.ItemClickHandler
import preview.WatermarkPreviewAdapter

abstract class BaseBindingAdapter<T, VB : ViewBinding>(
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Holds the row binding so bind code can reach views without lookups, and uses its root as the
     * item view.
     */
    class BindingViewHolder<VB : ViewBinding>(@JvmField val binding: VB) :
        RecyclerView.ViewHolder(binding.root)

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        /**
         * Passing the parent supplies layout params, while false leaves attaching the row to
         * RecyclerView itself.
         */
        val binding = ItemWatermarkPreviewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    final override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Reads from the list most recently submitted to the ListAdapter.
        val item = getItem(position)
        val binding = (holder as BindingViewHolder<VB>).binding
        (this as WatermarkPreviewAdapter).bind(
            binding as ItemWatermarkPreviewBinding,
            item as WatermarkPreviewItem
        )
    }

    final override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the base implementation calls the two-argument onBindViewHolder, so
        // the row gets a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = getItem(position)
            val binding = (holder as BindingViewHolder<VB>).binding
            val adapter = this as WatermarkPreviewAdapter
            if (payloads.isNotEmpty()) {
                binding as ItemWatermarkPreviewBinding
                item as WatermarkPreviewItem
                // Selection drives every visual below; for example, selected dims the image to
                // alpha 0.7 and unselected restores 1.0.
                binding.watermarkWrapper.isSelected = item.selected
                binding.ivSelected.setSelectedState(item.selected)
                binding.tvEdit.setSelectedState(item.selected)
                binding.ivWatermark.alpha = if(item.selected) 0.7f else 1.0f
                // The listener is replaced on each partial bind so it captures the item instance
                // for the current list, not one from an earlier diff.
                binding.ivWatermark.setOnClickListener(
                    ItemClickHandler(
                        binding.ivWatermark,
                        item,
                        adapter
                    )
                )
            } else {
                adapter.bind(binding as ItemWatermarkPreviewBinding, item as WatermarkPreviewItem)
            }
        }
    }
}
