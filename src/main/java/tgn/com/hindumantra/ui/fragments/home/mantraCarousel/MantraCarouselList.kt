/*
 * Groupie row whose layout holds a RecyclerView. Each bind hands that inner list the adapter given
 * at construction, so one caller-owned GroupAdapter stays attached across rebinds.
 */
package tgn.com.hindumantra.ui.fragments.home.mantraCarousel

import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import tgn.com.hindumantra.R

class MantraCarouselList(private val mantraAdapter: GroupAdapter<ViewHolder>) :
    Item() {
    override fun bind(viewHolder: com.xwray.groupie.kotlinandroidextensions.ViewHolder, position: Int) {
        val recyclerView = viewHolder.itemView.findViewById<RecyclerView>(R.id.rv_mantra)
        recyclerView.adapter = mantraAdapter
    }

    override fun getLayout(): Int {
        return R.layout.mantra_recycler
    }

}
