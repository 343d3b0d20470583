package testsupport

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Robolectric creates AppStartup, which starts Koin, for every test; each test stops it again. Blankj's helpers keep
 * the first Application and SharedPreferences they see, so each test hands them its own and clears "app_config".
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun blankjOnThisApp() {
        // Robolectric makes a new Application for each test, so Blankj's helpers are pointed at
        // this one again.
        Utils.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopApp() {
        stopKoin()
        // Clearing the agreement and other flags makes each test start as a first launch.
        SPUtils.getInstance("app_config").clear()
    }

    /** Runs the main looper until [done] holds (network answers arrive on other threads), at most 15 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            // Moves the fake clock 20 ms for posted work, then sleeps 20 ms of real time so other
            // threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Checked once more after the last idle, so an answer that lands late still passes;
        // otherwise it fails as "timed out".
        assertTrue("timed out", done())
    }
}
