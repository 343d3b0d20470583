/*
 * Turns a click into a permission request through requestPermissionThen, and only inside its
 * callback opens CustomPickerDialog on the owner fragment's parent fragment manager.
 */
package app.horoscope.fragment

import app.location.ClickAction
import app.permission.request.requestPermissionThen

class PickerClickHandler(private val owner: HoroscopeFragment) : ClickAction {
    override fun onClick() {
        requestPermissionThen(owner.requireActivity()) {
            // The picker reloads owner through its request code 999.
            CustomPickerDialog().show(owner.parentFragmentManager, "CustomPickerDialog")
        }
    }
}
