/*
 * Reads the JSON wish list saved under the "wish" key and parses it with Gson.
 */
package app.tag.dialog.wish

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.util.AppInfo

fun loadWishes(): ArrayList<WishItem> {
    val string = AppInfo.getString("wish")
    // A missing or empty value gives a new empty list.
    if (TextUtils.isEmpty(string)) {
        return ArrayList<WishItem>()
    }
    val type = object : TypeToken<List<WishItem?>?>() {
    }.type
    val fromJson = Gson().fromJson<ArrayList<WishItem>>(string, type)
    return fromJson
}
