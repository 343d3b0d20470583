/*
 * Exposes one observable value typed Any, so observers must check or cast what they receive; it
 * starts unset.
 */
package com.app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.data.repository.WeatherRepository
import com.app.viewmodel.base.BaseViewModel

class WeatherViewModel(val weatherRepository: WeatherRepository) : BaseViewModel() {
    val liveData = MutableLiveData<Any>()

}
