/*
 * Pairs an Int value with date and publish time strings, which start null.
 */
package com.seltatix.model2

class DatedValue {
    var value: Int = 0

    var date: String? = null

    var publishTime: String? = null


}
