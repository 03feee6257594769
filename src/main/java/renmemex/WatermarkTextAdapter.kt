/*
 * Binds WatermarkInfo entries to rows that show the entry's content and, when present, its title.
 * A full bind styles both text views from the constructor's bold flag and colour resource, and
 * hides the title when it is null or empty. A partial bind, driven by the first payload, rewrites
 * only the content text, and diffing is left to WatermarkDiffCallback.
 */
package renmemex

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syderia.common.ext.gone
import com.syderia.common.ext.visible
import com.syderia.model.WatermarkInfo
import com.syderia.widget.base.WatermarkDiffCallback
import com.xaydwl.timephoto.wmcam.R
import databinding.WatermarkInfo2Binding

/**
 * bold and textColor stay fixed for the adapter's life; textColor is a colour resource id,
 * resolved against each view's context on every full bind.
 */
class WatermarkTextAdapter(private val bold: Boolean = false, @ColorRes private val textColor: Int = R.color.white) : ListAdapter<WatermarkInfo, WatermarkTextAdapter.WatermarkTextViewHolder>(WatermarkDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatermarkTextViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_watermark_info_2, parent, false)
        val binding = WatermarkInfo2Binding.bind(view)
        return WatermarkTextViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WatermarkTextViewHolder, position: Int) {
        val info = getItem(position)
        val binding = holder.mBinding

        binding.tvInfo.text = info.content

        // 设置粗体
        if (bold) {
            // Typefaces are set on every bind in either branch, so a recycled holder always ends
            // with the style this adapter asks for.
            binding.tvInfo.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            binding.tvTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        } else {
            binding.tvInfo.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            binding.tvTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }

        binding.tvInfo.setTextColor(ContextCompat.getColor(binding.tvInfo.context, textColor))
        binding.tvTitle.setTextColor(ContextCompat.getColor(binding.tvTitle.context, textColor))

        // 设置标题
        if (info.title.isNullOrEmpty()) {
            binding.tvTitle.gone()
        } else {
            // Showing the title again is needed because a recycled holder may have been hidden for
            // an earlier entry with no title.
            binding.tvTitle.visible()
            binding.tvTitle.text = info.title
        }
    }

    /**
     * 局部刷新，只更新文字
     */
    override fun onBindViewHolder(
        holder: WatermarkTextViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // Only the first payload is checked, and only the content text changes here; title,
            // style and colour keep what the last full bind set.
            if (payloads.first() == "PAYLOAD_TEXT") {
                val item = getItem(position)
                holder.mBinding.tvInfo.text = item.content
            }
        } else {
            // With no payloads the default implementation falls back to the full two-argument
            // bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    class WatermarkTextViewHolder(val mBinding: WatermarkInfo2Binding) :
        RecyclerView.ViewHolder(mBinding.root)
}
