// Replacement for Groupie (com.xwray.groupie), which no registry here serves: only the members
// that the app calls. The adapter flattens its groups in order, lays each item out from
// getLayout() and binds it with bind().
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface Group {
    val items: List<Item<*>>
}

open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

typealias GroupieViewHolder = ViewHolder

abstract class Item<VH : ViewHolder> : Group {
    override val items: List<Item<*>>
        get() = listOf(this)

    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: VH, position: Int)

    abstract fun createViewHolder(itemView: View): VH
}

class Section : Group {
    private val groups = ArrayList<Group>()

    override val items: List<Item<*>>
        get() = groups.flatMap { it.items }

    /**
     * Groupie's Section notifies its adapter when a group is added; this one notifies nothing, so
     * items added after the Section reaches an adapter appear only on its next refresh.
     */
    fun add(group: Group) {
        groups.add(group)
    }
}

class GroupAdapter<VH : ViewHolder> : RecyclerView.Adapter<VH>() {
    private val groups = ArrayList<Group>()
    private val items: List<Item<*>>
        get() = groups.flatMap { it.items }

    fun add(group: Group) {
        groups.add(group)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].getLayout()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return items.first { it.getLayout() == viewType }.createViewHolder(itemView) as VH
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        (items[position] as Item<VH>).bind(holder, position)
    }
}
