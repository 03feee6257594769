/*
 * Shows map places as two-line rows of address and addressDesc, updated through submitList, which
 * diffs each new list against the current one. A row stays the same place when both its
 * coordinates and address match. It is only rebound when the beans compare unequal.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.city.MapAddressBean
import com.xaydwl.timephoto.wmcam.R

/** The places of the location page: name and address line; a tap goes to [itemListener]. */
class LocationAdapter : ListAdapter<MapAddressBean, LocationAdapter.Holder>(Diff) {
    /**
     * Nullable, so taps while no listener is set are ignored.
     */
    var itemListener: ((MapAddressBean) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvAddress: TextView = view.findViewById(R.id.tv_address)
        val tvAddressDesc: TextView = view.findViewById(R.id.tv_address_desc)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Keeps a layout manager the RecyclerView already has; a missing one becomes a vertical
        // LinearLayoutManager.
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_location, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.tvAddress.text = item.address
        holder.tvAddressDesc.text = item.addressDesc
        // Each bind installs a fresh listener, so a recycled row reports the item of its latest
        // bind.
        holder.itemView.setOnClickListener { itemListener?.invoke(item) }
    }

    private object Diff : DiffUtil.ItemCallback<MapAddressBean>() {
        /**
         * Both keys must match: two places at one latLng with different addresses give two rows,
         * e.g. separate shops in one building.
         */
        override fun areItemsTheSame(a: MapAddressBean, b: MapAddressBean) = a.latLng == b.latLng && a.address == b.address
        override fun areContentsTheSame(a: MapAddressBean, b: MapAddressBean) = a == b
    }
}
