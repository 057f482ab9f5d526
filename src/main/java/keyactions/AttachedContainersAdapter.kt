/*
 * Shows each VaultContainer of the caller's mutable list as a one-line text row with its title,
 * and hands a tapped row's position and container to the ItemClickListener. The list is read live
 * by getItemCount and onBindViewHolder, so the caller changes it and then notifies the adapter.
 */
package keyactions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.navigation.sshkey.VaultContainer
import items.ItemClickListener

/** The rows of the hosts a key is attached to; a tap goes to the listener, a change of the rows to onChanged. */
class AttachedContainersAdapter(
    val items: MutableList<VaultContainer>,
    private val listener: ItemClickListener,
    onChanged: () -> Unit,
) : RecyclerView.Adapter<AttachedContainersAdapter.ViewHolder>() {

    class ViewHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    init {
        /**
         * Only whole-set calls such as notifyDataSetChanged reach this lambda; range notifications
         * such as notifyItemRemoved go to other observer callbacks and not here.
         */
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = onChanged()
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.text = items[position].title
        // The position is read when the tap happens, not when the row is bound, so a row that has
        // moved since binding reports its current index.
        holder.view.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, items[holder.bindingAdapterPosition]) }
    }

    override fun getItemCount() = items.size
}
