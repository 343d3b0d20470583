/*
 * Helpers that host CalendarFragment in a Robolectric activity and read or tap its views. They run
 * pending main-looper work after each step that can post work.
 */
package app.calendar.ui.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The calendar tab in a fresh, resumed activity, as MainActivity hosts it. */
internal fun openCalendar(fragment: CalendarFragment = CalendarFragment()): CalendarFragment {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    // commitNow attaches the fragment at once, but any work it posts to the main looper runs only
    // here.
    idle()
    return fragment
}

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

internal fun CalendarFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

internal fun CalendarFragment.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

internal fun CalendarFragment.tap(id: Int) {
    requireView().findViewById<View>(id).performClick()
    idle()
}
