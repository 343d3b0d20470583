package app.calendar.ui.fragment

import com.xy.bigfont.yjdzb.R

/**
 * The weather-icon image (a bitmap mipmap) for a moji icon code. Codes with no entry fall to the else image, and some
 * codes share an image, e.g. 18 and 32.
 */
fun weatherIconRes(code: Int): Int = when (code) {
    0 -> R.mipmap.ic_weather_0
    1 -> R.mipmap.ic_weather_1
    2 -> R.mipmap.ic_weather_2
    3 -> R.mipmap.ic_weather_3
    4 -> R.mipmap.ic_weather_4
    5 -> R.mipmap.ic_weather_5
    6 -> R.mipmap.ic_weather_6
    7 -> R.mipmap.ic_weather_7
    8 -> R.mipmap.ic_weather_8
    9 -> R.mipmap.ic_weather_9
    10 -> R.mipmap.ic_weather_10
    // Codes 11, 12 and 21 to 28 have no entry, so they get the default image.
    13 -> R.mipmap.ic_weather_13
    14 -> R.mipmap.ic_weather_14
    15 -> R.mipmap.ic_weather_15
    16 -> R.mipmap.ic_weather_16
    17 -> R.mipmap.ic_weather_17
    18 -> R.mipmap.ic_weather_18
    19 -> R.mipmap.ic_weather_19
    20 -> R.mipmap.ic_weather_20
    29 -> R.mipmap.ic_weather_29
    30 -> R.mipmap.ic_weather_30
    31 -> R.mipmap.ic_weather_31
    // Code 32 reuses the image for 18, and codes 34, 35 and 36 reuse the images for 13, 29 and 20.
    32 -> R.mipmap.ic_weather_18
    33 -> R.mipmap.ic_weather_33
    34 -> R.mipmap.ic_weather_13
    35 -> R.mipmap.ic_weather_29
    36 -> R.mipmap.ic_weather_20
    44 -> R.mipmap.ic_weather_44
    45 -> R.mipmap.ic_weather_45
    // Code 46 shares the image for 45.
    46 -> R.mipmap.ic_weather_45
    else -> R.mipmap.ic_weather_default
}
