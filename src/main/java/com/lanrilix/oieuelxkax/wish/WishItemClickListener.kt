/*
 * Opens the editor for a tapped wish, but only once AdUtils.queryByAppKey runs its callback. The
 * item at the tapped position is stored in WishEditActivity.currentWish before the activity
 * starts. The wish is therefore handed over through that shared field, and the Intent carries no
 * extras.
 */
package com.lanrilix.oieuelxkax.wish

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.permission.request.AdUtils
import app.tag.dialog.wish.WishItem

class WishItemClickListener(private val activity: WishListActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        AdUtils.queryByAppKey(activity) {
            val item = adapter.getItem(position) as WishItem
            WishEditActivity.currentWish = item
            val intent = Intent(activity, WishEditActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
