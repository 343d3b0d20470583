/*
 * A date-picker dialog that starts at the given year, month and day. It keeps the picker's changes
 * in its own fields and hands the final values to listener when the sure button is tapped.
 */
package app.tag.dialog.wish

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.xy.bigfont.yjdzb.R
import app.calendar.dialog.BaseDialog
import com.wishbook.core.wish.DatePickerView
import app.permission.request.setOnClick
import java.util.Calendar

class SelectDateDialog(mContext: Context, var year: Int, var month: Int, var day: Int) : BaseDialog(mContext) {
    var listener: OnDateSetListener? = null
    override fun initView() {
        val calendar= Calendar.getInstance()
        // The fields hold a 1-based month while Calendar counts from 0, so month 3 becomes index 2
        // (March) here. The +1 in onDateChanged turns it back.
        calendar.set(year,month-1,day)
        val selectDate= findViewById<DatePickerView>(R.id.select_year_month_day)!!
        selectDate.setDate(calendar)
        findViewById<DatePickerView>(R.id.select_year_month_day)!!
            .setOnDateChangedListener(object : DatePickerView.Callback {
                override fun onDateChanged(calendarData: DatePickerView.DateData) {
                    val calendar = calendarData.calendar
                    year = calendar[Calendar.YEAR]
                    month = calendar.get(Calendar.MONTH) + 1
                    day=calendar.get(Calendar.DAY_OF_MONTH)
                }
            })

        findViewById<TextView>(R.id.tv_cancel).setOnClick {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_sure).setOnClick {
            // Passes the last picked date, or the constructor's date if the picker never changed.
            // With no listener, the tap only closes the dialog.
            listener?.onDateSet(year,month,day)
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_select_birthday
    }

    override fun getEnterAnim(): AnimatorSet? {
        return null
    }

    override fun getExitAnim(): AnimatorSet? {
        return null
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    //y,m+1,d
    interface OnDateSetListener {
        fun onDateSet(year: Int, month: Int, day: Int)
    }
}
