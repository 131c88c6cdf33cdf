/*
 * Shows the mantra list from MantraListViewModel in rv_main as a nested list. Each mantra, with a
 * banner ad after every fourth one, goes into one Section inside an inner adapter, and that
 * adapter is wrapped as a single MantraCarouselList row of the outer adapter. The view model is
 * created lazily through the Kodein-supplied factory when onViewCreated first reads it, which
 * starts the load. The progress bar is hidden on every emission, whether the list is empty or not.
 */
package tgn.com.hindumantra.ui.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance
import tgn.com.hindumantra.R
import tgn.com.hindumantra.network.response.mantraResponse.MantraData
import tgn.com.hindumantra.ui.fragments.home.mantraCarousel.MantraCarouselList
import tgn.com.hindumantra.ui.fragments.home.mantraCarousel.MantraListCarouselItem
import tgn.com.hindumantra.utils.BannerAdsCarouselItem

class HomeFragment : Fragment(), KodeinAware {

    override val kodein: Kodein by closestKodein()
    private val mantraListVMFactory: MantraListVMFactory by instance()
    /**
     * The view model is lazy so the factory is used only once the fragment can reach Kodein. The
     * provider is keyed to this fragment, so it returns the same view model for as long as the
     * fragment's ViewModelStore lives.
     */
    private val mantraListViewModel: MantraListViewModel by lazy {
        ViewModelProvider(this, mantraListVMFactory).get(MantraListViewModel::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mantraSection = Section()
        val mantraAdapter = GroupAdapter<GroupieViewHolder>()
        val mainAdapter = GroupAdapter<GroupieViewHolder>()

        mantraListViewModel.mantraResponse.observe(viewLifecycleOwner) {
            if (it.size > 0) {
                requireView().findViewById<RecyclerView>(R.id.rv_main).visibility = View.VISIBLE
                // A banner ad is inserted after every fourth mantra
                var i = 1
                for (mantraData in it) {
                    mantraSection.add(MantraListCarouselItem(mantraData, activity!!))
                    // With nine mantras, a banner follows the fourth and the eighth, and none ends
                    // the list. Setting i to 0 before the increment restarts the count at 1.
                    if (i == 4) {
                        mantraSection.add(BannerAdsCarouselItem(context!!))
                        i = 0
                    }
                    i++

                }
                mantraAdapter.add(mantraSection)
                mainAdapter.add(MantraCarouselList(mantraAdapter))
                requireView().findViewById<RecyclerView>(R.id.rv_main).adapter = mainAdapter
                requireView().findViewById<ProgressBar>(R.id.progressData).visibility = View.GONE
            } else {
                // An empty list hides the list as well as the spinner.
                requireView().findViewById<RecyclerView>(R.id.rv_main).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.progressData).visibility = View.GONE
            }
        }
    }
}
