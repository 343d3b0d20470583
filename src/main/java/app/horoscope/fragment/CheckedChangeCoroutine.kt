package app.horoscope.fragment

import android.widget.RadioGroup
import app.permission.request.requestPermissionThen
import com.xy.bigfont.yjdzb.R

/**
 * RadioGroup中RadioButton改变的处理
 */
suspend fun ApiService.checkedChangeCoroutine(
    group: RadioGroup,
    checkedId: Int
) {
    // Every branch below runs only inside the permission callback, so no handler starts before
    // requestPermissionThen calls it.
    requestPermissionThen(requireActivity()) {
        // Each checked button maps to exactly one action, and unknown ids are ignored without
        // error.
        when (checkedId) {
            R.id.constellation_radio_one -> {
                fetchDetail()
            }
            R.id.constellation_radio_three -> {
                selectWeek()
            }
            R.id.constellation_radio_four -> {
                selectMonth()
            }
            R.id.constellation_radio_five -> {
                selectYear()
            }
            R.id.constellation_radio_two -> {
                selectTomorrow()
            }
            else -> {
            }
        }
    }
}
