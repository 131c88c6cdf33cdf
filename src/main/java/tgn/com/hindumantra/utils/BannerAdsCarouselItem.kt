package tgn.com.hindumantra.utils

import android.content.Context
import android.widget.LinearLayout
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import tgn.com.hindumantra.R

/**
 * List row holding a banner ad, loaded as the detail screen loads its own.
 */
class BannerAdsCarouselItem(private val context: Context) : Item() {
    override fun getLayout() = R.layout.item_banner_ads

    /**
     * Every bind makes and loads a new AdView, so scrolling a row back into view requests a new
     * ad.
     */
    override fun bind(viewHolder: ViewHolder, position: Int) {
        val adContainer = viewHolder.itemView.findViewById<LinearLayout>(R.id.banner_container)
        // A recycled row still holds the AdView from its earlier binding, which is removed so that
        // only one ad sits in the container.
        adContainer.removeAllViews()
        val adView = AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
        adContainer.addView(adView)
        adView.loadAd()
    }
}
