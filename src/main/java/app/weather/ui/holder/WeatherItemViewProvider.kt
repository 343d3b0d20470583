/*
 * Supplies the weather list row to the shared item provider. createItemView inflates item_weather,
 * and the four getters look up the title, subtitle, icon and detail views in that row by id
 * through the BaseViewHolder.
 */
package app.weather.ui.holder

import android.view.View
import android.view.ViewGroup
import app.base.ui.list.adapter.provider.ItemViewProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.bigfont.yjdzb.R
import common.view.inflate

class WeatherItemViewProvider : ItemViewProvider() {
    override fun getTitleView(helper: BaseViewHolder): View {
        return helper.getView(R.id.weather_title)
    }

    override fun getSubtitleView(helper: BaseViewHolder): View {
        return helper.getView(R.id.weather_sub_title)
    }

    override fun getIconView(helper: BaseViewHolder): View {
        return helper.getView(R.id.weather_icon)
    }

    override fun getDetailView(helper: BaseViewHolder): View {
        return helper.getView(R.id.weather_detail)
    }

    /**
     * Every id the getters look up must exist in this layout, because they are resolved against
     * holders built from it.
     */
    override fun createItemView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_weather)
    }
}
