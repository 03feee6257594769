/*
 * Binds a plain list of member comments into name and content rows. Bind and the item count read
 * the public items list directly. The adapter never notifies on its own, so after changing items
 * the caller must notify for rows to update.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xaydwl.timephoto.wmcam.R
import model.MemberItem

/** The user comments of the member page. */
class CommentAdapter : RecyclerView.Adapter<CommentAdapter.Holder>() {
    val items = mutableListOf<MemberItem>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val content: TextView = view.findViewById(R.id.content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_member_comment, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = items[position].name
        holder.content.text = items[position].content
    }

    /**
     * Counts whatever items holds now; bind indexes the same list.
     */
    override fun getItemCount() = items.size
}
