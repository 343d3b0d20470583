/*
 * Click listener that finishes its agreement screen, whichever view was clicked.
 */
package app.ui.home.action

import android.view.View
import com.lanrilix.oieuelxkax.web.AgreementActivity

class AgreementCloseListener(@JvmField val activity: AgreementActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
