/*
 * Binds each StarItem to a fragment_star_item row, filling image, title and subtitle and showing
 * the current tag only on the row matching the saved star position.
 */
package app.horoscope.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo as AppSettings

class StarItemAdapter : BaseQuickAdapter<StarItem, BaseViewHolder>(R.layout.fragment_star_item) {
    override fun convert(holder: BaseViewHolder, item: StarItem) {
        // Binding throws if imageRes, title or subtitle is null, so items from the no-argument
        // constructor cannot be displayed.
        holder.setImageResource(R.id.iv_image, item.imageRes!!)
        holder.setText(R.id.tv_title, item.title!!)
        holder.setText(R.id.tv_subtitle, item.subtitle!!)
        // The stored star position is 1-based, adapter positions are 0-based.
        holder.setVisible(R.id.item_current_tag, holder.adapterPosition == AppSettings.getInt("star_position") - 1)
    }
}
