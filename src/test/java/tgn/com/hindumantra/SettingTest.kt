/*
 * Tests of the settings fragment. Dragging the font seek bar must store the new size, and a detail
 * opened afterwards must use it. Choosing Hindi must store "hi" and restart MainActivity with
 * Hindi labels. Both tests wait for the fragment's views, which exist only after the settings
 * transaction has run.
 */
package tgn.com.hindumantra

import android.widget.SeekBar
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_mantra_detail.*
import kotlinx.android.synthetic.main.fragment_setting.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import tgn.com.hindumantra.ui.activity.MainActivity
import tgn.com.hindumantra.utils.PreferenceManager

class SettingTest : AppTest() {
    @Test
    fun draggedFontSizeIsStoredAndShownOnTheDetail() {
        val main = startMain()
        main.btnSetting.performClick()
        waitFor { main.seekFontSize != null }
        val seek: SeekBar = main.seekFontSize
        // The listener is called directly, in the order a real drag gives: start tracking, change
        // progress, stop tracking.
        val listener = shadowOf(seek).onSeekBarChangeListener
        listener.onStartTrackingTouch(seek)
        seek.progress = 40
        listener.onStopTrackingTouch(seek)
        // Progress 40 is expected to store 24f; 16f is seeded by MainActivity as the lowest size.
        assertEquals(24f, PreferenceManager(app).getFloat("fontSize"))
        // a tap without a drag keeps the stored size
        listener.onStartTrackingTouch(seek)
        listener.onStopTrackingTouch(seek)
        assertEquals(24f, PreferenceManager(app).getFloat("fontSize"))
        main.btnHome.performClick()
        waitFor { find(main.window.decorView, "Om Namah Shivaya") != null }
        // textSize is in pixels; Robolectric's default density is 1, so a 24 sp size reads as 24f.
        assertEquals(24f, openDetail(main, "Om Namah Shivaya").tv_mantra.textSize)
    }

    @Test
    fun choosingHindiRestartsTheAppInHindi() {
        val main = startMain()
        main.btnSetting.performClick()
        // rbHindi is null until the settings fragment has created its view.
        waitFor { main.rbHindi != null }
        main.rbHindi.performClick()
        assertEquals("hi", PreferenceManager(app).getString("lang"))
        // The activity that the language change started is built here, so LocaleManager applies
        // "hi" in its onCreate.
        val restarted = Robolectric.buildActivity(MainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The first three texts are the bottom buttons, now in Hindi.
        assertEquals(listOf("होम", "पसंदीदा", "सेटिंग्स"), texts(restarted.window.decorView).take(3))
    }
}
