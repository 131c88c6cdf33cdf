/*
 * Robolectric tests of the mantra detail screen, opened by tapping a row of the home list that the
 * MantraServer feeds. They check the title, text and meaning shown, the language buttons that
 * switch the meaning, audio controls that appear only for a mantra with audio, and the media
 * player's course through play, completion, stop, a second play and the activity's destruction.
 * The @Before registers the Gayatri audio URL with ShadowMediaPlayer, so that player can be
 * prepared and played.
 */
package tgn.com.hindumantra

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import kotlinx.android.synthetic.main.activity_mantra_detail.*

class DetailTest : AppTest() {
    @Test
    fun meaningButtonsSwitchTheTextAndNoAudioHidesTheControls() {
        val main = startMain()
        val detail = openDetail(main, "Gayatri Mantra")
        assertEquals("Mantra: Gayatri Mantra", detail.tv_mantra_title.text.toString())
        assertEquals(true, detail.tv_mantra.text.startsWith("Om Bhur Bhuvah Swah\nTat Savitur"))
        assertEquals(true, detail.tvMeaning.text.startsWith("We meditate"))
        detail.btnNp.performClick()
        assertEquals(true, detail.tvMeaning.text.startsWith("हामी सृष्टिकर्ताको"))
        detail.btnIn.performClick()
        assertEquals(true, detail.tvMeaning.text.startsWith("हम सृष्टिकर्ता"))
        assertEquals(View.VISIBLE, detail.llAudio.visibility)
        // Shanti Mantra has no audio in the data file, so its detail hides the whole audio row.
        assertEquals(View.GONE, openDetail(main, "Shanti Mantra").llAudio.visibility)
    }

    @Before
    fun audio() {
        val uri = Uri.parse("http://mantra.example/audio/gayatri.mp3")
        // MediaInfo(1000, 100) gives a 1000 ms track that takes 100 ms to prepare; the URI must
        // equal the one the detail plays for Gayatri Mantra, or ShadowMediaPlayer has no media for
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app as Context, uri), ShadowMediaPlayer.MediaInfo(1000, 100))
    }

    @Test
    fun playThenStopSwitchesTheButtons() {
        val detail = openDetail(startMain(), "Gayatri Mantra")
        detail.btn_play.performClick()
        // Right after the tap the player is still in its 100 ms preparation, so only the spinner
        // shows.
        assertEquals(View.VISIBLE, detail.progressData.visibility)
        // waitFor advances the main looper 20 ms per round, so preparation ends after about five
        // rounds and the stop button appears.
        waitFor { detail.btn_stop.visibility == View.VISIBLE }
        assertEquals(listOf(View.GONE, true), listOf(detail.btn_play.visibility, detail.btn_stop.isEnabled))
        // Once the 1000 ms track has played, the completion toast "End" appears and play shows
        // again.
        waitFor { ShadowToast.getTextOfLatestToast() == "End" }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(detail.btn_play.visibility, detail.btn_stop.visibility))
        detail.btn_play.performClick()
        waitFor { detail.btn_stop.visibility == View.VISIBLE }
        detail.btn_stop.performClick()
        // Stop swaps the buttons back at once and also disables stop.
        assertEquals(listOf(View.VISIBLE, View.GONE, false), listOf(detail.btn_play.visibility, detail.btn_stop.visibility, detail.btn_stop.isEnabled))
    }

    @Test
    fun aSecondPlayAndLeavingTheScreenReleaseTheEarlierPlayers() {
        val detail = openDetail(startMain(), "Gayatri Mantra")
        detail.btn_play.performClick()
        // The first player is kept because the second tap replaces the activity's mp with a new
        // one.
        val first = detail.mp
        detail.btn_play.performClick()
        waitFor { detail.btn_stop.visibility == View.VISIBLE }
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(detail)
        // State.END means release() was called, so both the replaced player and the current one
        // must have been released.
        assertEquals(listOf(ShadowMediaPlayer.State.END, ShadowMediaPlayer.State.END), listOf(first, detail.mp).map { shadowOf(it).state })
    }
}
