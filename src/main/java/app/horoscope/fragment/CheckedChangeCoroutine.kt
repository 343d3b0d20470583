package app.horoscope.fragment

import android.widget.RadioGroup
import app.permission.request.requestPermissionThen
import com.forecast.app.R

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
            R.id.widActWeatherForecastRecyclerView -> {
                isLocationPermissionGranted()
            }
            R.id.widActWeatherForecastImageView -> {
                locateCity()
            }
            R.id.widActWeatherForecastTextView -> {
                setDayState()
            }
            R.id.widActWeatherForecastLayout -> {
                updateDaka()
            }
            R.id.widActWeatherForecastProgressBar -> {
                checkLocationPermission()
            }
            else -> {
            }
        }
    }
}
