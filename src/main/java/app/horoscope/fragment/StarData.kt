/*
 * Holds the fixed table of the twelve zodiac signs that a sign picker reads by position. Each
 * entry pairs an icon resource with the sign's name and its date range written two ways, a long
 * form with month and day characters and a short dotted form, and leaves its last five fields
 * null.
 */
package app.horoscope.fragment

import com.xy.bigfont.yjdzb.R

/** The 12 signs in picker order: position 1 is Aquarius (astroid 11), position 3 Aries (astroid 1). */
object StarData {
    /**
     * Typed as nullable even though it is always set, so readers must use safe calls. The last
     * entry's range crosses the new year, so a date match has to treat 12.22 through 1.19 as one
     * span.
     */
    val starList: List<StarItem>? = listOf(
        StarItem(R.mipmap.ic_star_aquarius, "水瓶座", "1月20日-2月18日", "1.20-2.18", null, null, null, null, null),
        StarItem(R.mipmap.ic_star_pisces, "双鱼座", "2月19日-3月20日", "2.19-3.20", null, null, null, null, null),
        StarItem(R.mipmap.ic_star_aries, "白羊座", "3月21日-4月19日", "3.21-4.19", null, null, null, null, null),
        StarItem(R.mipmap.ic_star_taurus, "金牛座", "4月20日-5月20日", "4.20-5.20", null, null, null, null, null),
        StarItem(R.mipmap.ic_star_gemini, "双子座", "5月21日-6月21日", "5.21-6.21", null, null, null, null, null),
        StarItem(R.mipmap.ic_star_cancer, "巨蟹座", "6月22日-7月22日", "6.22-7.22", null, null, null, null, null),
        StarItem(R.mipmap.ic_star_leo, "狮子座", "7月23日-8月22日", "7.23-8.22", null, null, null, null, null),
        StarItem(R.mipmap.ic_star_virgo, "处女座", "8月23日-9月22日", "8.23-9.22", null, null, null, null, null),
        StarItem(R.mipmap.ic_star_libra, "天秤座", "9月23日-10月23日", "9.23-10.23", null, null, null, null, null),
        StarItem(R.mipmap.ic_star_scorpio, "天蝎座", "10月24日-11月22日", "10.24-11.22", null, null, null, null, null),
        StarItem(R.mipmap.ic_star_sagittarius, "射手座", "11月23日-12月21日", "11.23-12.21", null, null, null, null, null),
        StarItem(R.mipmap.ic_star_capricorn, "摩羯座", "12月22日-1月19日", "12.22-1.19", null, null, null, null, null)
    )
}
