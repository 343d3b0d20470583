package app.base.ui.list.adapter.provider

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Makes a list row and names its title, subtitle, icon and detail views. */
abstract class ItemViewProvider {
    /**
     * WeatherFragment casts the title, subtitle and detail views to TextView, so these must return
     * TextViews.
     */
    abstract fun getTitleView(helper: BaseViewHolder): View

    abstract fun getSubtitleView(helper: BaseViewHolder): View

    abstract fun getIconView(helper: BaseViewHolder): View

    abstract fun getDetailView(helper: BaseViewHolder): View

    abstract fun createItemView(parent: ViewGroup): View
}
