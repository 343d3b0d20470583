/*
 * Click listener that finishes its web view screen; the clicked view is not used.
 */
package app.ui.home.action

import android.view.View
import com.lanrilix.oieuelxkax.web.WebViewActivity

class WebViewCloseListener(@JvmField val activity: WebViewActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
