package tgn.com.hindumantra

import org.junit.Test

/**
 * The README's start: the real app on the stub server; prints what the home screen shows once
 * its list has loaded. Run only when asked for with -Dtest=StartApp.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        // Only views shown on screen are printed, one per line.
        println(texts(startMain().window.decorView).joinToString("\n"))
    }
}
