package app.calendar.ui.fragment

import android.content.Intent
import app.permission.request.runWithActivity
import app.location.ClickAction

/**
 * Opens the record-query web page in AgreementActivity, passing url, title and type as intent
 * extras.
 */
class RecordAction(private val fragment: CalendarFragment) : ClickAction {

    override fun onClick() {
        // Runs only through runWithActivity, so the page is launched in the fragment's activity
        // context.
        runWithActivity(fragment.requireActivity()) {
            fragment.requireContext().apply {
                val intent = Intent()
                intent.putExtra("url", "https://beian.miit.gov.cn/#/Integrated/recordQuery")
                intent.putExtra("title", "备案")
                intent.putExtra("type", 1)
                // By name: AgreementActivity is built in the settings area (was AgreementActivity::class.java).
                intent.setClassName(this, "com.lanrilix.oieuelxkax.web.AgreementActivity")
                startActivity(intent)
            }
        }
    }

}
