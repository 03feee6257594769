package preview

import androidx.recyclerview.widget.DiffUtil
import com.syderia.common.ext.setSelectedState
import com.syderia.ui.preview.model.WatermarkPreviewItem
import databinding.ItemWatermarkPreviewBinding
import ui.BaseBindingAdapter

/**
 * The watermark picker's grid of style previews. The selected style is dimmed and shows its mark and
 * its edit button; a click on a preview goes to [onItemClick].
 */
class WatermarkPreviewAdapter :
    BaseBindingAdapter<WatermarkPreviewItem, ItemWatermarkPreviewBinding>(PreviewDiffCallback()) {

    var onItemClick: ((WatermarkPreviewItem) -> Unit)? = null

    fun bind(binding: ItemWatermarkPreviewBinding, item: WatermarkPreviewItem) {
        binding.ivWatermark.setImageResource(item.preview)
        binding.watermarkWrapper.isSelected = item.selected
        binding.ivSelected.setSelectedState(item.selected)
        binding.tvEdit.setSelectedState(item.selected)
        binding.ivWatermark.alpha = if (item.selected) 0.7f else 1.0f
        binding.ivWatermark.setOnClickListener(ItemClickHandler(binding.ivWatermark, item, this))
    }

    /** A style is known by its type and index; a change of selection alone is a payload. */
    class PreviewDiffCallback : DiffUtil.ItemCallback<WatermarkPreviewItem>() {
        override fun areItemsTheSame(oldItem: WatermarkPreviewItem, newItem: WatermarkPreviewItem) =
            oldItem.type == newItem.type && oldItem.index == newItem.index

        override fun areContentsTheSame(oldItem: WatermarkPreviewItem, newItem: WatermarkPreviewItem) = oldItem == newItem

        override fun getChangePayload(oldItem: WatermarkPreviewItem, newItem: WatermarkPreviewItem): Any? =
            if (oldItem.copy(selected = newItem.selected) == newItem) "payload_selected" else null
    }
}
