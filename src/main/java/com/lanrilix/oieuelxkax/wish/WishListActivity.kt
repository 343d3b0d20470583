/*
 * Lists saved wishes from loadWishes in a vertical RecyclerView, showing the empty-state layout
 * instead when there are none, and fills the fl_n_a container with a native ad during setup. The
 * layout manager, adapter and click listener are rebuilt on every onResume, so returning from the
 * editor reloads the data.
 */
package com.lanrilix.oieuelxkax.wish

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.location.StatusBarHelper
import com.alnotor.app.base.BaseActivity
import app.permission.request.AdUtils
import app.tag.dialog.wish.WishAdapter
import app.tag.dialog.wish.loadWishes
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo

class WishListActivity : BaseActivity() {

    private var adapter: WishAdapter? = null

    override fun setLayoutId(): Int = R.layout.activity_wish_list

    override fun initData() {
        val nativeContainer = findViewById<FrameLayout>(R.id.fl_n_a)
        AdUtils.loadNativeAd(this, nativeContainer)
    }

    override fun initView(savedInstanceState: Bundle?) {
        AppInfo.setFlag("isFirst", true)
        AppInfo.setFlag("isFirst1", true)
        StatusBarHelper.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_write_top))


        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        val rvWish = findViewById<RecyclerView>(R.id.rv_wish)
        rvWish.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = WishAdapter(this)
        rvWish.adapter = adapter
        // loadWishes is called twice here: once for the count check and again for the list handed
        // to the adapter.
        if (loadWishes().size > 0) {
            findViewById<RecyclerView>(R.id.rv_wish).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            adapter?.setNewInstance(loadWishes())
        } else {
            // With no wishes, the new adapter is left empty and only the empty-state layout is
            // shown.
            rvWish.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
        }

        // The listener must be attached again each time because a fresh adapter replaced the
        // previous one above.
        adapter?.setOnItemClickListener(WishItemClickListener(this))
    }
}
