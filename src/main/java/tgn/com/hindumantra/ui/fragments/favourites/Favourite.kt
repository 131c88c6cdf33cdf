/*
 * Reads the saved favourite mantras from the local MantraDb on a background thread and shows them,
 * or shows a no-data panel when there are none. The favourite rows go into mantraAdapter. A single
 * FavCarouselList row wraps mantraAdapter, and a second adapter holds that row and is attached to
 * rv_main, so the list is nested one level deep.
 */
package tgn.com.hindumantra.ui.fragments.favourites

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.ViewHolder
import kotlinx.android.synthetic.main.fragment_favourite.view.*
import tgn.com.hindumantra.R
import tgn.com.hindumantra.network.data.local.MantraDb
import tgn.com.hindumantra.ui.fragments.favourites.favCarousel.FavCarouselList
import tgn.com.hindumantra.ui.fragments.favourites.favCarousel.FavListCarouselItem
import tgn.com.hindumantra.utils.BannerAdsCarouselItem

class Favourite : Fragment(){
    /**
     * Assigned in onViewCreated, which runs before onResume, so the notify call in onResume always
     * finds it set.
     */
    lateinit var mantraAdapter: GroupAdapter<ViewHolder>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_favourite, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val section = Section()
        mantraAdapter = GroupAdapter()
        // The outer adapter holds only the carousel row, and that row carries mantraAdapter.
        val adapter = GroupAdapter<ViewHolder>()

        // The favourites query runs off the main thread; every view change is posted back with
        // runOnUiThread, and skipped when the user has left this screen and its view is gone.
        val activity = requireActivity()
        AsyncTask.execute {
            val mantra = MantraDb(activity).mantraFavDao().getAll()
            if (mantra.isNotEmpty()){
                activity.runOnUiThread {
                    this@Favourite.view?.llNoData?.visibility = View.GONE
                    this@Favourite.view?.lldata?.visibility = View.VISIBLE
                }
                // i counts favourites since the last banner. For example, seven favourites give
                // items 1 to 4, then a banner, then items 5 to 7. No banner follows them, because
                // i only reaches 3.
                var i = 0

                for (mantraData in mantra) {
                    section.add(FavListCarouselItem(mantraData,activity))
                    i++
                    // insert a banner ad after every fourth favourite
                    if (i == 4){
                        section.add(BannerAdsCarouselItem(activity))
                        i = 0
                    }
                }
                // The filled section is attached on the main thread after the loop ends, so the
                // adapters receive the whole list at once.
                activity.runOnUiThread {
                    mantraAdapter.add(section)
                    val carouselAdapter = FavCarouselList(mantraAdapter)
                    adapter.add(carouselAdapter)
                    this@Favourite.view?.rv_main?.adapter = adapter
                }
            }else{
                activity.runOnUiThread {
                    this@Favourite.view?.lldata?.visibility = View.GONE
                    this@Favourite.view?.llNoData?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This only rebinds the rows already built. The database is queried again only when
        // onViewCreated runs again.
        mantraAdapter.notifyDataSetChanged()
    }
}
