/*
 * Each run posts a city-location LocationEvent to the default EventBus.
 */
package app.calendar.ui.fragment

import com.seltatix.model.LocationEvent
import org.greenrobot.eventbus.EventBus

object CityLocationTask : Runnable {
    override fun run() = EventBus.getDefault().post(LocationEvent(-1, "city_location"))
}
