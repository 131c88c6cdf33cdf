/*
 * Binds one saved favourite to a list row: the title text, a cover image loaded with Glide, and a
 * click that opens MantraDetailActivity with that mantra.
 */
package tgn.com.hindumantra.ui.fragments.favourites.favCarousel

import android.app.Activity
import android.content.Intent
import com.bumptech.glide.Glide
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kotlinx.android.synthetic.main.item_mantra_list.view.*
import tgn.com.hindumantra.R
import tgn.com.hindumantra.network.data.local.MantraFav.MantraFavEntryEntity
import tgn.com.hindumantra.network.response.mantraResponse.MantraData
import tgn.com.hindumantra.ui.activity.MantraDetailActivity

class FavListCarouselItem(
    private val mantra: MantraFavEntryEntity,
    private val context: Activity
) : Item(){
    override fun getLayout() = R.layout.item_mantra_list

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.tv_mantra_title.text = mantra.title
        // The stored image value is appended to a fixed host prefix and loaded at 200x200,
        // center-cropped. The launcher icon shows while loading and if the load fails.
        Glide.with(context)
            .load("http://app-host.example" + mantra.image)
            .placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher)
            .override(200,200)
            .centerCrop()
            .into(viewHolder.itemView.iv_mantra_cover)

        // The entity is copied field by field into a MantraData, the type sent under the
        // "mantraData" extra, so the argument order must match MantraData's constructor.
        val intentMantra = MantraData(mantra.audio,
            mantra.createdAt,
            mantra.mantra_id,
            mantra.image,
            mantra.mantra,
            mantra.meaning,
            mantra.title,
            mantra.updatedAt)

        viewHolder.itemView.setOnClickListener {
            val intent= Intent(context, MantraDetailActivity::class.java)
            intent.putExtra("mantraData", intentMantra)
            // Every favourite row sends "fav" as true along with the mantra.
            intent.putExtra("fav", true)
            context.startActivity(intent)
        }
    }
}
