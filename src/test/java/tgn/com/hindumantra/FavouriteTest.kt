/*
 * Tests of the favourites: adding them from the detail screen, listing them in the Favourite
 * fragment, deleting one from its detail, the empty view, and leaving the fragment while its query
 * still runs. addFavourites waits for the confirmation toast after each add. favourites() waits
 * until the fragment shows either its no-data view or some text, because the stored favourites are
 * read off the main thread.
 */
package tgn.com.hindumantra

import android.os.AsyncTask
import android.os.Looper
import android.view.View
import java.util.concurrent.CountDownLatch
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_mantra_detail.*
import kotlinx.android.synthetic.main.fragment_setting.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tgn.com.hindumantra.ui.activity.MainActivity
import tgn.com.hindumantra.ui.fragments.favourites.Favourite

class FavouriteTest : AppTest() {
    private fun addFavourites(main: MainActivity, vararg titles: String) = titles.forEach {
        // Clearing toasts makes the wait see this title's toast; without it the second add would
        // pass on the first one's toast.
        ShadowToast.reset()
        openDetail(main, it).btnAddToFav.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Added In Your Favourite List" }
    }

    /** Opens the favourites and returns their view once the stored favourites have been read. */
    private fun favourites(main: MainActivity): View {
        main.btnFavourite.performClick()
        var view: View? = null
        waitFor {
            view = (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? Favourite)?.view
            // Either view showing means the read has finished, whether it found favourites or
            // none.
            view?.let { it.findViewById<View>(R.id.llNoData).isShown || texts(it).isNotEmpty() } == true
        }
        // Not null here, because waitFor returns only once the condition, which needs the view, is
        // true.
        return view!!
    }

    @Test
    fun twoAddedMantrasAreBothListed() {
        val main = startMain()
        addFavourites(main, "Gayatri Mantra", "Om Namah Shivaya")
        // The list is expected in the order the mantras were added.
        assertEquals(listOf("Gayatri Mantra", "Om Namah Shivaya"), texts(favourites(main)))
    }

    @Test
    fun noFavouritesShowsTheNoDataView() {
        assertEquals(listOf("No favourites yet"), texts(favourites(startMain())))
    }

    @Test
    fun deletingAFavouriteFromItsDetailLeavesTheOther() {
        val main = startMain()
        addFavourites(main, "Gayatri Mantra", "Om Namah Shivaya")
        // The favourites replace the home list, so the detail below is opened from the favourites
        // row and thus for a stored favourite.
        favourites(main)
        val detail = openDetail(main, "Gayatri Mantra")
        // For a mantra that is already a favourite the detail offers delete instead of add.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(detail.btnAddToFav.visibility, detail.btndeleteFav.visibility))
        detail.btndeleteFav.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Deleted" }
        // After deleting, the detail starts MainActivity, which is built here from that intent to
        // read the favourites afresh.
        val next = Robolectric.buildActivity(MainActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        assertEquals(listOf("Om Namah Shivaya"), texts(favourites(next)))
    }

    @Test
    fun leavingTheFavouritesBeforeTheirQueryLandsKeepsTheAppRunning() {
        val main = startMain()
        main.btnFavourite.performClick()
        // Idling lets the fragment create its view and start its query.
        shadowOf(Looper.getMainLooper()).idle()
        val queried = CountDownLatch(1)
        // AsyncTask.execute runs its tasks one after another, so this countdown runs only after
        // the task queued before it.
        AsyncTask.execute { queried.countDown() } // runs once the favourites' query has ended
        queried.await()
        // Switching to settings destroys the Favourite fragment's view before the query's result
        // reaches the main looper.
        main.btnSetting.performClick()
        main.supportFragmentManager.executePendingTransactions()
        // Idling now delivers that result to a fragment whose view is gone.
        shadowOf(Looper.getMainLooper()).idle()
        // The settings view being there shows that the activity went on running.
        assertNotNull(main.seekFontSize)
    }
}
