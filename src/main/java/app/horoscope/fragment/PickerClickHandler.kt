package app.horoscope.fragment

import android.content.Intent
import app.location.ClickAction
import app.permission.request.requestPermissionThen
import com.forecast.app.activity.GridListActivity

class PickerClickHandler(private val owner: ApiService) : ClickAction {
    override fun onClick() {
        // The picker opens only inside the permission callback, never directly on click.
        requestPermissionThen(owner.requireActivity()) {
            // The result comes back to owner tagged with request code 999.
            owner.startActivityForResult(
                Intent(owner.requireContext(), GridListActivity::class.java),
                999
            )
        }
    }
}
