/*
 * Lists WatermarkInfo rows, each with a title, icon and content text, using one text size and
 * weight chosen at construction for all rows. The full bind rewrites every part of a row, while a
 * "PAYLOAD_TEXT" payload rewrites only the content and leaves whatever the last full bind set.
 */
package renmemex

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syderia.common.ext.gone
import com.syderia.common.ext.visible
import com.syderia.common.util.DimensionUtils
import com.syderia.model.WatermarkInfo
import com.syderia.widget.base.WatermarkDiffCallback
import com.xaydwl.timephoto.wmcam.R
import databinding.WatermarkInfo1Binding

/**
 * 支持标题和图像信息的适配器
 * 适用于布局：item_watermark_info_1.xml
 */
class WatermarkInfoAdapter(
    private val textSize: Int,
    private val bold: Boolean
) : ListAdapter<WatermarkInfo, WatermarkInfoAdapter.WatermarkInfoViewHolder>(WatermarkDiffCallback()) {
    
    /**
     * Defaults to the sp_12 dimension with normal weight.
     */
    constructor() : this(DimensionUtils.dimen(R.dimen.sp_12), false)
    
    /**
     * Inflates without attaching, then binds, so the holder owns the binding of its root.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatermarkInfoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_watermark_info_1, parent, false)
        val binding = WatermarkInfo1Binding.bind(view)
        return WatermarkInfoViewHolder(binding)
    }

    /**
     * Only forwards to the base list adapter; nothing extra happens on a list change.
     */
    override fun onCurrentListChanged(
        previousList: MutableList<WatermarkInfo>,
        currentList: MutableList<WatermarkInfo>
    ) {
        super.onCurrentListChanged(previousList, currentList)
    }

    /**
     * Full bind: every view state is set both ways, so a recycled row keeps nothing from its
     * previous item.
     */
    override fun onBindViewHolder(holder: WatermarkInfoViewHolder, position: Int) {
        val info = getItem(position)
        val binding = holder.mBinding

        binding.tvInfo.text = info.content

        // 设置图标
        if (info.iconResId > 0) {
            // Reached only when iconResId is positive; zero or a negative value takes the gone
            // branch.
            binding.ivInfo.visible()
            binding.ivInfo.setImageResource(info.iconResId)
        } else {
            binding.ivInfo.gone()
        }
        
        // 设置粗体
        if (bold) {
            // Both texts share one weight, chosen by the constructor's bold flag.
            binding.tvTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            binding.tvInfo.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        } else {
            binding.tvTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            binding.tvInfo.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
        
        // 设置标题
        if (info.title.isNullOrEmpty()) {
            // A null or empty title removes the title view from the layout.
            binding.tvTitle.gone()
        } else {
            binding.tvTitle.visible()
            binding.tvTitle.text = info.title
        }

        // 设置字体大小
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        // textSize is applied in pixels to both texts, e.g. the value of the sp_12 dimension with
        // the default constructor.
        binding.tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }

    /**
     * 局部刷新，只更新文字
     */
    override fun onBindViewHolder(
        holder: WatermarkInfoViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A non-empty payload other than "PAYLOAD_TEXT" leaves the row untouched. Only an empty
        // list triggers the full bind.
        if (payloads.isNotEmpty()) {
            // Only the first payload is checked, and only content is rewritten. Title, icon,
            // typeface and size stay as last bound.
            if (payloads.first() == "PAYLOAD_TEXT") {
                val item = getItem(position)
                // Text-only update for a row that has already been fully bound once.
                holder.mBinding.tvInfo.text = item.content
            }
        } else {
            // With no payloads, the base adapter falls back to the full two-argument bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Holds the row's binding, so binds reach its views without lookups.
     */
    class WatermarkInfoViewHolder(val mBinding: WatermarkInfo1Binding) : 
        RecyclerView.ViewHolder(mBinding.root)
}
