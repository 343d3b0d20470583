/*
 * A modal dialog for picking a date on a LunarCalendarView, with a tab to switch between Gregorian
 * and lunar display; it reports the chosen date, or a clear action, to an OnDateSelectedListener.
 * onCreate binds the views and seeds the calendar from the constructor's year, month and day. The
 * date-changed callback then keeps those fields in step with the view and refreshes the header
 * through updateDateText. ButtonClickListener handles both tabs, clear and confirm by view id, and
 * isLunar guards the tab switches.
 */
package app.calendar.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.location.CityDataCache
import app.widget.calendar.util.LunarUtils
import app.permission.request.loadNativeAd
import app.permission.request.showInterstitialAd
import com.lunarcalendar.widget.view.LunarCalendarView
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo as AppSettings
import java.util.Calendar

/**
 * CalendarDialog - 农历/公历双模式日历弹窗。
 *
 * 功能:
 * - 支持公历和农历模式切换
 * - 构造函数初始年月日
 * - 选择日期后回调 OnDateSelectedListener.onDateSelected(年, 月, 日)
 * - 清除按钮回调 onClear
 */
class CalendarDialog(val activity: Activity, var year: Int, var month: Int, var day: Int) : Dialog(activity, R.style.CalendarDialogStyle) {

    /**
     * Optional. When null, clear and confirm only dismiss the dialog.
     */
    var listener: OnDateSelectedListener? = null
    /**
     * Starts false, so the dialog opens in Gregorian mode. It picks the label format and stops a
     * tab from switching to the mode that is already active.
     */
    var isLunar = false
    /**
     * These views are assigned in onCreate, so calling updateDateText or a click handler before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var leftTab: TextView
    lateinit var rightTab: TextView
    lateinit var dateLabel: TextView
    lateinit var calendarView: LunarCalendarView

    interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
        fun onClear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_calendar)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        window!!.attributes.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        leftTab = findViewById<TextView>(R.id.left_tab)
        rightTab = findViewById<TextView>(R.id.right_tab)
        dateLabel = findViewById<TextView>(R.id.date_label)
        calendarView = findViewById<LunarCalendarView>(R.id.calendar_view)

        // Each view gets its own listener instance. The instances hold no state and branch only on
        // the clicked view's id.
        leftTab.setOnClickListener(ButtonClickListener())
        rightTab.setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.btn_clear).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.btn_confirm).setOnClickListener(ButtonClickListener())

        // 初始化日历
        val calendar = Calendar.getInstance()
        // The fields hold a 1-based month, but Calendar months are 0-based, so month 3 becomes
        // Calendar.MARCH (2).
        calendar.set(year, month - 1, day)

        // Reads the view's Gregorian theme colour and normal colour and applies them before
        // initCalendar, matching the initial isLunar = false.
        val foreColor = calendarView.gregorianThemeColor
        val backColor = calendarView.normalColor
        calendarView.setThemeColor(foreColor)
        calendarView.setNormalColor(backColor)
        calendarView.initCalendar(calendar, true, false)

        updateDateText()

        calendarView.setOnDateChangedListener(object : LunarCalendarView.OnDateChangedListener {
            override fun onDatePicked(calendarData: LunarCalendarView.CalendarData) {
                // Copies the picked date back into the 1-based fields, so a Calendar.MONTH of 11
                // is stored as month 12.
                year = calendarData.calendar.get(Calendar.YEAR)
                month = calendarData.calendar.get(Calendar.MONTH) + 1
                day = calendarData.calendar.get(Calendar.DAY_OF_MONTH)
                updateDateText()
            }
        })

        // 加载信息流广告
        val adContainer = findViewById<FrameLayout>(R.id.fl_container)
        // Runs on every onCreate, filling fl_container with a native ad.
        loadNativeAd(activity, adContainer)
    }

    fun updateDateText() {
        if (isLunar) {
            // The lunar label takes the first two parts from lunarNames, while the year shown
            // and the weekday and festival lookups still use the Gregorian year, month and day.
            val lunarDate = LunarUtils.lunarNames(year, month, day)
            dateLabel.setText(
                year.toString() + "年" + lunarDate[0] + lunarDate[1] + " [" +
                CityDataCache.SingletonHolder.getWeekday(year, month, day) + "周]" +
                AppSettings.getFestival(year, month, day)
            )
        } else {
            // For example, 2024, 5, 1 renders as "2024年5月1日 [" + weekday + "周]" followed by
            // whatever festival text is returned.
            dateLabel.setText(year.toString() + "年" + month + "月" + day + "日 [" + CityDataCache.SingletonHolder.getWeekday(year, month, day) + "周]" + AppSettings.getFestival(year, month, day))
        }
    }

    inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val id = v.id
            if (id == R.id.left_tab) {
                // The interstitial is requested on every tap, even on the tab that is already
                // selected; only the mode switch is guarded.
                showInterstitialAd(activity) { }
                if (isLunar) {
                    isLunar = false
                    leftTab.setTextColor(Color.parseColor("#FFFFFF"))
                    leftTab.setBackgroundResource(R.drawable.calendar_tab_left_selected)
                    rightTab.setTextColor(Color.parseColor("#009BB5"))
                    // Resource id 0 removes the tab's background, leaving only the selected tab
                    // highlighted.
                    rightTab.setBackgroundResource(0)
                    calendarView.setThemeColor(calendarView.gregorianThemeColor)
                    calendarView.switchMode(true, true)
                }
            } else if (id == R.id.right_tab) {
                showInterstitialAd(activity) { }
                if (!isLunar) {
                    isLunar = true
                    leftTab.setTextColor(Color.parseColor("#009BB5"))
                    leftTab.setBackgroundResource(0)
                    rightTab.setTextColor(Color.parseColor("#FFFFFF"))
                    rightTab.setBackgroundResource(R.drawable.calendar_tab_right_selected)
                    calendarView.setThemeColor(calendarView.lunarThemeColor)
                    calendarView.switchMode(false, true)
                }
            } else if (id == R.id.btn_clear) {
                // The listener is notified only if set, and the dialog closes either way.
                if (listener != null) {
                    listener!!.onClear()
                }
                dismiss()
            } else if (id == R.id.btn_confirm) {
                // The reported date is read from the view's calendarData, not from the year, month
                // and day fields. Both hold the same date when onDatePicked has copied it over.
                val cal = calendarView.calendarData
                val calendar = cal.calendar
                if (listener != null) {
                    listener!!.onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
                }
                dismiss()
            }
        }
    }
}
