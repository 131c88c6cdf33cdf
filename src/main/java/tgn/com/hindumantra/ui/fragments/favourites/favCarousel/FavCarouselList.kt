/*
 * Wraps an adapter that is already filled as one row, whose mantra_recycler layout hosts an inner
 * RecyclerView, so a whole list of items can sit inside an outer list.
 */
package tgn.com.hindumantra.ui.fragments.favourites.favCarousel

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.mantra_recycler.view.*
import tgn.com.hindumantra.R

class FavCarouselList (private val mantraAdapter: GroupAdapter<ViewHolder>): Item() {
    override fun bind(viewHolder: com.xwray.groupie.kotlinandroidextensions.ViewHolder, position: Int) {
        viewHolder.itemView.rv_mantra.adapter = mantraAdapter
    }

    override fun getLayout() = R.layout.mantra_recycler
}
