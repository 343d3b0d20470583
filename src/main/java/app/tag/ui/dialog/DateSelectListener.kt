package app.tag.ui.dialog

import android.widget.TextView
import com.xy.bigfont.yjdzb.R
import com.lanrilix.oieuelxkax.wish.WishEditActivity

/**
 * Stores the picked date on the holder's outer.outer object and mirrors it into its
 * tv_complete_time view.
 */
class DateSelectListener(val holder: WishEditActivity.DatePickerHolder) :
    ConfigureAction.DateCallback {
    override fun onDateSelected(year: Int, month: Int, day: Int) {
        holder.outer.outer.completeYear = year
        holder.outer.outer.completeMonth = month
        holder.outer.outer.completeDay = day
        // Shown as year-month-day with no zero padding, e.g. 2024, 3, 7 gives "2024-3-7"; the
        // month is written exactly as received.
        holder.outer.outer.findViewById<TextView>(R.id.tv_complete_time).text =
            "${holder.outer.outer.completeYear}-${holder.outer.outer.completeMonth}-${holder.outer.outer.completeDay}"
    }
}
