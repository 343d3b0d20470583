/*
 * Holds one wish as Gson stores it; every field has a default value.
 */
package app.tag.dialog.wish

class WishItem(var id: Int = 0, var writeDate: String = "", var content: String = "", var isComplete: Boolean = false,
               var completeYear: Int = 0, var completeMonth: Int = 0, var completeDay: Int = 0,
               var tags: MutableList<String>? = null)
