package app.tag.ui.dialog

import android.widget.TextView
import com.xy.bigfont.yjdzb.R
import app.tag.dialog.wish.SelectDateDialog
import com.lanrilix.oieuelxkax.wish.WishEditActivity

/**
 * Stores the picked date on the activity and mirrors it into its tv_complete_time view.
 */
class DateSelectListener(val activity: WishEditActivity) :
    SelectDateDialog.OnDateSetListener {
    override fun onDateSet(year: Int, month: Int, day: Int) {
        activity.completeYear = year
        activity.completeMonth = month
        activity.completeDay = day
        // Shown as year-month-day with no zero padding, e.g. 2024, 3, 7 gives "2024-3-7"; the
        // month is written exactly as received.
        activity.findViewById<TextView>(R.id.tv_complete_time).text =
            "${activity.completeYear}-${activity.completeMonth}-${activity.completeDay}"
    }
}
