package start

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import standin.server.StandinServer
import testsupport.AppTest

/**
 * The start command (README): runs the app on Robolectric with the stand-in server, starts the
 * launcher activity as a tap on the icon does, and prints the texts the screen shows.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        StandinServer.start()
        val context = RuntimeEnvironment.getApplication()
        // The launcher intent names the MAIN/LAUNCHER activity; NEW_TASK matches a start from
        // outside an activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val activity = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java), launch
        ).setup().get()
        println("== ${activity.javaClass.simpleName}")
        print(activity.window.decorView)
        // Only a dialog that is still showing is printed.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("== dialog ${it.javaClass.simpleName}")
            print(it.window!!.decorView)
        }
    }

    private fun print(view: View) {
        // A hidden view is skipped with all its children, so only what a user would see is
        // printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
