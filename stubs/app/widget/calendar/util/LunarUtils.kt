// Stands in for the month calendar widget's lunar helper (app.widget.calendar.util.LunarUtils); the conversion
// is cn.6tail:lunar's.
package app.widget.calendar.util

import com.nlf.calendar.Solar

object LunarUtils {
    /** [lunar month, lunar day, lunar festival or ""] of a Gregorian date, e.g. 2024-02-10 gives ["正月", "初一", "春节"]. */
    @JvmStatic
    fun lunarNames(year: Int, month: Int, day: Int): Array<String> {
        val lunar = Solar.fromYmd(year, month, day).lunar
        return arrayOf(lunar.monthInChinese + "月", lunar.dayInChinese, lunar.festivals.firstOrNull() ?: "")
    }
}
