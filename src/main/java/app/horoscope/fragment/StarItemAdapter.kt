package app.horoscope.fragment

import app.base.adapter.quick.BaseItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltatix.app.R
import common.storage.AppSettings

class StarItemAdapter : BaseItemAdapter<StarItem, BaseViewHolder>(R.layout.fragment_star_item) {
    override fun convert(holder: BaseViewHolder, item: StarItem) {
        // imageRes, title and subtitle must be non-null, or these !! calls throw
        // NullPointerException during binding. The note field is never shown.
        holder.setImageResource(R.id.iv_image, item.imageRes!!)
        holder.setText(R.id.tv_title, item.title!!)
        holder.setText(R.id.tv_subtitle, item.subtitle!!)
        // The stored star position is 1-based, adapter positions are 0-based.
        holder.setVisible(R.id.item_current_tag, holder.adapterPosition == AppSettings.getInt("star_position") - 1)
    }
}
