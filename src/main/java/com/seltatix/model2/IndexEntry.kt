/*
 * Holds one index reading: a Double Value and an Int CategoryValue beside its text, name and
 * category labels. Strings start null and numbers start at 0.
 */
package com.seltatix.model2

/**
 * 生活指数
 */
class IndexEntry {

    var LocalDateTime: String? = null
    var Category: String? = null
    var EpochDateTime: Int = 0
    var Value: Double = 0.toDouble()
    var CategoryValue: Int = 0
    var Text: String? = null
    var ID: Int = 0
    var Ascending: Boolean = false
    var Link: String? = null
    var Name: String? = null
    var MobileLink: String? = null

    /**
     * The labels are hand-written, so update them after renaming any property.
     */
    override fun toString(): String {
        return "UWYEHAKEDZT(LocalDateTime=$LocalDateTime, Category=$Category, EpochDateTime=$EpochDateTime, Value=$Value, CategoryValue=$CategoryValue, Text=$Text, ID=$ID, IsAscending=$Ascending, Link=$Link, Name=$Name, MobileLink=$MobileLink)"
    }
}
