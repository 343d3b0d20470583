package app.horoscope.fragment

import android.widget.RadioGroup
import app.permission.request.requestPermissionThen

/**
 * RadioGroup中RadioButton改变的处理
 */
suspend fun HoroscopeFragment.checkedChangeCoroutine(
    group: RadioGroup,
    checkedId: Int
) {
    // The tab runs only inside the permission callback, so no handler starts before
    // requestPermissionThen calls it; selectTab ignores unknown ids without error.
    requestPermissionThen(requireActivity()) {
        selectTab(checkedId)
    }
}
