/*
 * Tests of the home screen: the list as the MantraServer sends it, with a banner ad row after the
 * fourth mantra, the mantra adapter binding a title on its own, and an empty data file hiding the
 * list. texts() gives the visible texts in view order, with each banner as "[ad]".
 */
package tgn.com.hindumantra

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import tgn.com.hindumantra.network.response.mantraResponse.MantraData
import tgn.com.hindumantra.ui.fragments.home.mantraCarousel.MantraListAdapter

class HomeTest : AppTest() {
    @Test
    fun homeListShowsTheServersMantrasWithABannerAfterTheFourth() {
        // dropWhile skips any texts shown before the first mantra, such as the bottom buttons.
        val shown = texts(startMain().window.decorView)
        assertEquals(
            listOf("Gayatri Mantra", "Mahamrityunjaya Mantra", "Om Namah Shivaya", "Hare Krishna Mantra", "[ad]", "Shanti Mantra"),
            shown.dropWhile { it != "Gayatri Mantra" }.take(6))
    }

    @Test
    fun mantraListAdapterBindsTitles() {
        // Only the title argument is checked; the meaning is passed as the JSON text of an empty
        // array.
        val mantra = MantraData("", "", 7, "", "", "[]", "Durga Mantra", "")
        val adapter = MantraListAdapter(app, listOf(mantra))
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals("Durga Mantra", holder.itemView.findViewById<TextView>(R.id.tv_mantra_title).text)
    }
}

/**
 * The data file holds an empty JSON array, so the server sends an empty mantraData list.
 */
class EmptyHomeTest : AppTest(File.createTempFile("mantras", ".json").apply { writeText("[]") }.path) {
    @Test
    fun emptyListHidesListAndSpinner() {
        // startMain has already waited for the spinner to go, so this checks that the list is
        // hidden too.
        assertEquals(View.GONE, startMain().findViewById<View>(R.id.rv_main).visibility)
    }
}
