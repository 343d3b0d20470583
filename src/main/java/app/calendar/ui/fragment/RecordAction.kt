/*
 * Opens AgreementActivity from the fragment's context, putting a record-query URL, a title and a
 * type value of 1 in the intent extras.
 */
package app.calendar.ui.fragment

import android.content.Intent
import app.permission.request.runWithActivity
import app.location.ClickAction
import com.lanrilix.oieuelxkax.web.AgreementActivity

class RecordAction(private val fragment: CalendarFragment) : ClickAction {

    override fun onClick() {
        runWithActivity(fragment.requireActivity()) {
            // Inside apply the context is the receiver, so setClass and startActivity below use
            // it.
            fragment.requireContext().apply {
                val intent = Intent()
                intent.putExtra("url", "https://beian.miit.gov.cn/#/Integrated/recordQuery")
                intent.putExtra("title", "备案")
                intent.putExtra("type", 1)
                intent.setClass(this, AgreementActivity::class.java)
                startActivity(intent)
            }
        }
    }

}
