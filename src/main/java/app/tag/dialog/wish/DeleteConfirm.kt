/*
 * Confirming removes every stored wish sharing the current wish's id and saves the rest as JSON;
 * the toast and finish run even with no current wish.
 */
package app.tag.dialog.wish

import com.google.gson.Gson
import common.util.AppInfo
import app.tag.ui.dialog.ConfirmDialog
import com.lanrilix.oieuelxkax.wish.WishEditActivity

class DeleteConfirm(val activity: WishEditActivity) : ConfirmDialog.Callback {
    override fun onConfirm() {
        val currentWish = WishEditActivity.currentWish
        if (currentWish != null) {
            val wishes = loadWishes()
            val iterator = wishes.iterator()
            while (iterator.hasNext()) {
                val wish = iterator.next()
                if (wish.id == currentWish.id) {
                    iterator.remove()
                }
            }
            // An empty list is saved as an empty string, which loadWishes turns back into an empty
            // list.
            if (wishes.isEmpty()) {
                AppInfo.putString("wish", "")
            } else {
                AppInfo.putString("wish", Gson().toJson(wishes))
            }
        }
        AppInfo.showToast("删除成功")
        activity.finish()
    }
}
