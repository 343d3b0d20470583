package base.common.core

/** True when remote is higher than current, segment by segment ("1.2.10" > "1.2.9"; a missing segment counts as 0). */
fun isNewVersion(current: String, remote: String): Boolean {
    // A non-numeric segment reads as 0: "1.2-beta" becomes [1, 0].
    val a = current.split(".").map { it.toIntOrNull() ?: 0 }
    val b = remote.split(".").map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(a.size, b.size)) {
        val x = a.getOrElse(i) { 0 }
        val y = b.getOrElse(i) { 0 }
        if (x != y) return y > x
    }
    // Every segment is equal, e.g. "1.2" against "1.2.0".
    return false
}
