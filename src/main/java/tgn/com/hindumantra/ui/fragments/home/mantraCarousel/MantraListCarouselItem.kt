/*
 * Groupie row for one MantraData that fills item_mantra_list with the title and a cover image
 * loaded by Glide, and opens MantraDetailActivity when tapped. The Activity passed in is both
 * Glide's lifecycle scope and the context that starts the detail screen.
 */
package tgn.com.hindumantra.ui.fragments.home.mantraCarousel

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import tgn.com.hindumantra.R
import tgn.com.hindumantra.network.response.mantraResponse.MantraData
import tgn.com.hindumantra.ui.activity.MantraDetailActivity

class MantraListCarouselItem(private val mantra: MantraData, private val context: Activity) :
    Item() {
    override fun getLayout(): Int {
        return R.layout.item_mantra_list
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.tv_mantra_title).text = mantra.title
        // The image path is appended to a fixed host prefix. The meditation icon shows while
        // loading and on failure, and the bitmap is sized to 400 by 400 and then center-cropped
        // into the view.
        Glide.with(context)
            .load("http://mantra.example" + mantra.image)
            .placeholder(R.drawable.ic_meditation)
            .error(R.drawable.ic_meditation)
            .override(400, 400)
            .centerCrop()
            .into(viewHolder.itemView.findViewById<ImageView>(R.id.iv_mantra_cover))

        viewHolder.itemView.setOnClickListener {
            // The detail screen reads the mantra under the "mantraData" key.
            context.startActivity(Intent(context, MantraDetailActivity::class.java).apply {
                // This putExtra call compiles with a MantraData value only because the class is
                // Parcelable or Serializable.
                putExtra(
                    "mantraData",
                    mantra
                )
            })
        }

    }
}
