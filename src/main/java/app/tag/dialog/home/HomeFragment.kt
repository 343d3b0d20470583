/*
 * Shows the wish home screen, where three throttled click targets each pass a navigation to
 * showAdThenRun. Two targets open the wish list, and the third opens the editor with a new
 * WishItem. The "isFirst1" setting links the two lifecycle steps: initView sets it to true, and
 * onResume loads the native ad only while it is still true, then clears it. The wish count is read
 * again on each resume.
 */
package app.tag.dialog.home

import android.content.Intent
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.location.ClickAction
import app.location.util.ClickSubscriber
import app.location.StatusBarHelper
import app.permission.request.loadNativeAd
import app.permission.request.showAdThenRun
import app.tag.dialog.wish.WishItem
import app.tag.dialog.wish.loadWishes
import app.ui.base.BaseFragment
import com.lanrilix.oieuelxkax.wish.WishEditActivity
import com.lanrilix.oieuelxkax.wish.WishListActivity
import com.jakewharton.rxbinding.view.RxView
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo as AppSettings
import org.jetbrains.anko.startActivity
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class HomeFragment : BaseFragment() {
    override fun setLayoutResId(): Int {
        return R.layout.fragment_wish_home
    }

    override fun initView() {


        // Arms the one-time native ad load that onResume checks and then clears.
        AppSettings.putBoolean("isFirst1",true)
        val activity = requireActivity()
        val rlCloudTop = requireView().findViewById<RelativeLayout>(R.id.rl_cloud_top)
        StatusBarHelper.setTopPadding(activity, rlCloudTop)
///一直用黑色字体
        val window = requireActivity().window
        if (StatusBarHelper.isMiuiRom()) {
            StatusBarHelper.setLightMode(window, true)
            StatusBarHelper.setStatusBarAlpha(window, 0, 0f)
        } else if (StatusBarHelper.isFlymeRom()) {
            StatusBarHelper.setLightMode(window, true)
            StatusBarHelper.setStatusBarAlpha(window, 0, 0f)
        } else {
            StatusBarHelper.setLightMode(window, true)
            StatusBarHelper.setStatusBarAlpha(window, 0, 0f)
        }


        val tvMore = requireView().findViewById<TextView>(R.id.tv_more)
        // throttleFirst lets only the first tap in each one-second window through. For taps at 0
        // ms, 400 ms and 1200 ms, the handler runs for the taps at 0 ms and 1200 ms.
        RxView.clicks(tvMore)
            .throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(ClickSubscriber<Void>(object : ClickAction {
                override fun onClick() {
                    val activity = requireActivity()
                    // The navigation is passed as a block to showAdThenRun, so any work that must
                    // follow the ad belongs inside this block.
                    showAdThenRun(activity) {
                        activity.startActivity<WishListActivity>()
                    }
                }
            }))
        // This target goes to the same list screen as tvMore, with the same one-second throttle.
        val tvXyc = requireView().findViewById<TextView>(R.id.tv_xyc)
        RxView.clicks(tvXyc).throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(ClickSubscriber<Void>(object : ClickAction {
                override fun onClick() {
                    val activity = requireActivity()
                    showAdThenRun(activity) {
                        activity.startActivity<WishListActivity>()
                    }
                }
            }))
        val tvXy = requireView().findViewById<TextView>(R.id.tv_xy)
        RxView.clicks(tvXy)
            .throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(ClickSubscriber<Void>(object : ClickAction {
                override fun onClick() {
                    val activity = requireActivity()
                    showAdThenRun(activity) {
                        // Open the editor with a fresh, empty wish
                        WishEditActivity.currentWish = WishItem()
                        activity.startActivity(Intent(activity, WishEditActivity::class.java))
                    }
                }
            }))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun initData() {

    }


    override fun onResume() {
        super.onResume()
        val tvNumber = requireView().findViewById<TextView>(R.id.tv_number)
        // Refreshed on every resume so the count reflects wishes saved while another screen was
        // in front.
        tvNumber.text= loadWishes().size.toString()

        // Because the flag is cleared before the ad loads, later resumes skip this block. Only a
        // new initView call sets the flag again, which allows one more load.
        if (AppSettings.getBoolean("isFirst1",)){
            AppSettings.putBoolean("isFirst1",false)
            val activity = requireActivity()
            val flNA = requireView().findViewById<FrameLayout>(R.id.fl_n_a)
            loadNativeAd(activity, flNA)
        }
    }
}
