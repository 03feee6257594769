/*
 * Binds purchasable SKUs into rows of badge, name, price and description, and marks the row at
 * selectedPosition through the view's selected state. items and selectedPosition are public and
 * only read during bind, so after changing either the caller must notify to redraw. A tap is
 * forwarded with this adapter and the row's current position; the adapter never moves
 * selectedPosition itself.
 */
package adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pay.Sku
import com.bumptech.glide.manager.PriceTexts
import com.syderia.common.ext.setVisible
import com.xaydwl.timephoto.wmcam.R
import ui.ItemClickListener

/** The SKUs of the member page; the one at selectedPosition is shown selected. */
class SkuAdapter : RecyclerView.Adapter<SkuAdapter.Holder>() {
    val items = mutableListOf<Sku>()
    /**
     * Defaults to the first row; a value outside 0 until items.size leaves every row unselected.
     */
    var selectedPosition = 0
    var clickListener: ItemClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val badge: TextView = view.findViewById(R.id.badge)
        val name: TextView = view.findViewById(R.id.name)
        val price: TextView = view.findViewById(R.id.price)
        val desc: TextView = view.findViewById(R.id.desc)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_member_sku, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val sku = items[position]
        holder.itemView.isSelected = position == selectedPosition
        holder.badge.text = sku.badge
        // An empty badge text hides the badge view.
        holder.badge.setVisible(sku.badge.isNotEmpty())
        holder.name.text = sku.name
        // The price text from PriceTexts.yuanText fills the placeholder of the member_sku_price
        // string.
        holder.price.text = holder.itemView.context.getString(R.string.member_sku_price, PriceTexts.yuanText(sku.price))
        holder.desc.text = sku.desc
        // descThrough: the desc is a struck-through former price
        holder.desc.paintFlags = if (sku.descThrough) {
            holder.desc.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            // The flag is cleared explicitly because recycled views keep their paint flags;
            // without this a row reused from a struck-through SKU would stay struck through.
            holder.desc.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        // The position is read at tap time, so it matches the row's place after any moves since
        // binding.
        holder.itemView.setOnClickListener { clickListener?.onItemClick(this, it, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = items.size
}
