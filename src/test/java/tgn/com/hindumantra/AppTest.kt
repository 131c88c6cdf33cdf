package tgn.com.hindumantra

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.ads.AdView
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.MantraServer
import tgn.com.hindumantra.network.data.local.MantraDb
import tgn.com.hindumantra.ui.activity.MainActivity
import tgn.com.hindumantra.ui.activity.MantraDetailActivity
import tgn.com.hindumantra.utils.PreferenceManager

/**
 * Starts the stub server on a data file (-Dmantras, else stubs/mantras.json) and points the app's
 * "serverUrl" setting at it, as the README's start does.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest(private val dataFile: String = System.getProperty("mantras") ?: "stubs/mantras.json") {
    lateinit var server: MantraServer
    val app get() = RuntimeEnvironment.getApplication() as HinduMantra

    @Before
    fun startServer() {
        // Port 0 lets the server take any free port; server.url reports the one it bound.
        server = MantraServer(File(dataFile)).start()
        // This is set before any activity starts, since APIServices reads serverUrl only when it
        // is built.
        PreferenceManager(app).setString("serverUrl", server.url)
        // MantraDb keeps its instance in a static field, which would outlive this test's app.
        MantraDb::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the main looper until the app's background work makes the condition true. */
    fun waitFor(condition: () -> Boolean) {
        // Up to 500 rounds give the condition 10 s of main-looper time and at least 5 s of real
        // time before failing.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            // Background threads run in real time, which idleFor does not advance.
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        waitFor { it.findViewById<View>(R.id.progressData).visibility == View.GONE }
    }

    /** The texts of the visible views in order, a banner ad as [ad]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        // This is checked before ViewGroup, so an ad's own inner views are not listed.
        view is AdView -> listOf("[ad]")
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Unlike texts, hidden views match too; the first match in depth-first order wins.
     */
    fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Taps the list row that shows the title and opens the detail screen that it starts. */
    fun openDetail(activity: MainActivity, title: String): MantraDetailActivity {
        (find(activity.window.decorView, title)!!.parent as View).performClick()
        // Robolectric records the intent without starting the activity, so the activity is built
        // here by hand.
        val intent = shadowOf(activity).nextStartedActivity
        return Robolectric.buildActivity(MantraDetailActivity::class.java, intent).setup().get()
    }
}
