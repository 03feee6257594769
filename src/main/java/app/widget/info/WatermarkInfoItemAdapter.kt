/*
 * Binds WatermarkInfo items into rows that each have an optional title and a content text. When a
 * title is present it is shown; otherwise the title view is hidden. Partial rebinds with a text
 * payload refresh only the content.
 */
package app.widget.info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syderia.common.ext.hide
import com.syderia.common.ext.show
import com.syderia.model.WatermarkInfo
import databinding.WatermarkInfoItemBinding

class WatermarkInfoItemAdapter(callback: DiffUtil.ItemCallback<WatermarkInfo>) :
    ListAdapter<WatermarkInfo, WatermarkInfoItemAdapter.InfoViewHolder>(callback) {

    class InfoViewHolder(val mBinding: WatermarkInfoItemBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        val binding = WatermarkInfoItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return InfoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        val item = getItem(position)
        // The let block yields Unit, which is non-null, so the hide branch runs only when the
        // title is null or empty.
        item.title?.takeIf { it.isNotEmpty() }?.let {
            holder.mBinding.tvTitle.show()
            holder.mBinding.tvTitle.text = item.title
            return@let
        } ?: holder.mBinding.tvTitle.hide()
        // The content text is always set, whether or not a title is shown.
        holder.mBinding.tvInfo.text = item.content
    }

    override fun onBindViewHolder(
        holder: InfoViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // Only the first payload is examined, so any later payloads in the list are ignored.
        if (payloads.isNotEmpty()) {
            val payload = payloads.first()
            when (payload) {
                // 仅刷新内容文本
                "PAYLOAD_TEXT" -> {
                    // The "PAYLOAD_TEXT" branch updates only tvInfo. Title text and visibility are
                    // left as they were. Any other payload value changes nothing in the row.
                    val item = getItem(position)
                    holder.mBinding.tvInfo.text = item.content
                }

                else -> {}
            }
        } else {
            // 全量更新
            onBindViewHolder(holder, position)
        }
    }
}
