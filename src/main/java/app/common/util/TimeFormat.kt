package app.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date as text in the given SimpleDateFormat pattern, e.g. "MM-dd". */
fun Date.formatTime(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
