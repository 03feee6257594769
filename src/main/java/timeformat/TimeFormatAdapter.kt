/*
 * Lists time-format choices, each row showing a time rendered by TimeFormatUtil for its type
 * beside a radio icon that mirrors the item's selected flag. The diff callback treats items with
 * the same timeType as one row and compares only selected, so a selection change yields
 * "payload_selected" and the partial bind just toggles the icon. Row clicks pass a 300 ms debounce
 * kept on the root view, then hand the item at the holder's current position to onItemClick.
 */
package timeformat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import com.syderia.common.util.TimeFormatUtil
import com.syderia.ui.time.state.TimeFormatItem
import com.xaydwl.timephoto.wmcam.R
import databinding.TimeFormatItemBinding

class TimeFormatAdapter : ListAdapter<TimeFormatItem, TimeFormatAdapter.TimeFormatViewHolder>(TimeFormatDiffCallback()) {
    
    // 点击事件回调
    var onItemClick: ((TimeFormatItem) -> Unit)? = null
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeFormatViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_time_format_item, parent, false)
        val binding = TimeFormatItemBinding.bind(view)
        return TimeFormatViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: TimeFormatViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.mBinding
        
        // 设置标题
        val title = TimeFormatUtil.format(item.timeType, item.time)
        binding.tvTitle.text = title

        // 设置选中状态
        binding.ivRadioButton.isSelected = item.selected
        
        // The listener is replaced on each full bind, so it always closes over this holder's
        // current binding.
        binding.root.setOnClickListener {
            System.currentTimeMillis().let {
                // With the last accepted click at 1000 ms, a tap at 1200 ms is ignored and one at
                // 1350 ms passes; a Checkable root skips the time check.
                if (it - binding.root.getLastClickTime() > 300L || binding.root is Checkable) {
                    // Only accepted clicks move the stored time, so the window counts from the
                    // last accepted click.
                    binding.root.setLastClickTime(it)
                    // The row's place now, not the one it was bound at: rows shift without a rebind.
                    holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onItemClick?.invoke(getItem(it)) }
                }
            }
        }
    }
    
    // 局部刷新优化
    override fun onBindViewHolder(holder: TimeFormatViewHolder, position: Int, payloads: MutableList<Any>) {
        // Anything else goes through super, which ends in the full bind.
        if (payloads.isNotEmpty() && payloads[0] == "payload_selected") {
            val item = getItem(position)
            val binding = holder.mBinding
            binding.ivRadioButton.isSelected = item.selected
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
    
    class TimeFormatViewHolder(val mBinding: TimeFormatItemBinding) : 
        RecyclerView.ViewHolder(mBinding.root)
    
    class TimeFormatDiffCallback : DiffUtil.ItemCallback<TimeFormatItem>() {
        
        override fun areItemsTheSame(oldItem: TimeFormatItem, newItem: TimeFormatItem): Boolean {
            // Two items with the same timeType are matched as one row, whatever their time.
            return oldItem.timeType == newItem.timeType
        }
        
        override fun areContentsTheSame(oldItem: TimeFormatItem, newItem: TimeFormatItem): Boolean {
            return oldItem.selected == newItem.selected
        }
        
        override fun getChangePayload(oldItem: TimeFormatItem, newItem: TimeFormatItem): Any? {
            // DiffUtil asks for a payload only when items match and contents differ, which here
            // means selected changed.
            return "payload_selected"
        }
    }
}
