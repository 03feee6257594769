/*
 * One generic list adapter backs both popup columns; each subclass only supplies how a row's name
 * is read: CityInfo's city field, or the string itself for provinces. The checked row is decided
 * by comparing names with selected() during bind. After the selection changes, rows keep their old
 * check until the caller rebinds them.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.city.CityInfo
import com.xaydwl.timephoto.wmcam.R

/** A column of the province and city popup: each row its name, the one [selected] names checked; a tap goes to [onSelect]. */
open class AreaAdapter<T : Any>(private val name: (T) -> String, private val selected: () -> String) :
    ListAdapter<T, AreaAdapter.Holder>(object : DiffUtil.ItemCallback<T>() {
        /**
         * Items are matched by equality, so with strings two equal names count as one row.
         */
        override fun areItemsTheSame(a: T, b: T) = a == b
        override fun areContentsTheSame(a: T, b: T) = a == b
    }) {
    var onSelect: (T) -> Unit = {}

    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_address_level, parent, false) as CheckedTextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.view.text = name(item)
        /**
         * selected() is called on every bind; with no name equal to it, no row is checked.
         */
        holder.view.isChecked = name(item) == selected()
        holder.view.setOnClickListener { onSelect(item) }
    }
}

class CityAdapter(selected: () -> String) : AreaAdapter<CityInfo>(CityInfo::city, selected)

class ProvinceAdapter(selected: () -> String) : AreaAdapter<String>({ it }, selected)
