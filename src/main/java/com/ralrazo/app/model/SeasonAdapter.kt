/*
 * Binds each SolarTermItem to one row of the item_season layout in a BaseQuickAdapter list. For
 * each row, convert puts the name in the title and the time in the tips text. It then tries to
 * replace that text with a date parsed and formatted again, and keeps the raw text if parsing
 * fails. Last, it picks a header picture by matching the name against 24 fixed strings. No state
 * is kept between rows, and each call sets every view it touches.
 */
package com.ralrazo.app.model

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.ParseException
import java.text.SimpleDateFormat
import com.xy.bigfont.yjdzb.R

class SeasonAdapter : BaseQuickAdapter<SolarTermItem, BaseViewHolder>(R.layout.item_season) {
    /**
     * Called for each bound row. Every view is set on each call, so a recycled holder never keeps
     * the last item's text or picture.
     */
    override fun convert(holder: BaseViewHolder, item: SolarTermItem) {
        holder.setText(R.id.tv_title, item.name)
        // Written before parsing so the raw time stays on screen if parse throws.
        holder.setText(R.id.tv_tips, item.time)

        // 原始日期格式
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // parse(String) reads only a leading date and is lenient by default. Input with trailing
        // text after the day, or with a one-digit month or day, still parses.
        try {
            val sd = sdf.parse(item.time)
            // 转换后的日期格式
            val datetime: String = if (sd != null) {
                // Formatting with the same pattern zero-pads the month and day and drops anything
                // after the day. The tips text therefore always ends up in fixed yyyy-MM-dd form.
                SimpleDateFormat("yyyy-MM-dd").format(sd)
            } else {
                ""
            }
            holder.setText(R.id.tv_tips, datetime)
        } catch (e: ParseException) {
            // the raw time stays shown
        }

        val header = holder.getView<ImageView>(R.id.iv_header)
        // Names are matched as exact strings. Any name outside these 24 falls through to the else
        // branch.
        if (item.name == "小寒") {
            header.setImageResource(R.mipmap.hd_pic_xiaohan)
        } else if (item.name == "大寒") {
            header.setImageResource(R.mipmap.hd_pic_dahan)
        } else if (item.name == "立春") {
            header.setImageResource(R.mipmap.hd_pic_lichun)
        } else if (item.name == "雨水") {
            header.setImageResource(R.mipmap.hd_pic_yush)
        } else if (item.name == "惊蛰") {
            header.setImageResource(R.mipmap.hd_pic_jingzhe)
        } else if (item.name == "春分") {
            header.setImageResource(R.mipmap.hd_pic_chunfen)
        } else if (item.name == "清明") {
            header.setImageResource(R.mipmap.hd_pic_qingm)
        } else if (item.name == "谷雨") {
            header.setImageResource(R.mipmap.hd_pic_guyu)
        } else if (item.name == "立夏") {
            header.setImageResource(R.mipmap.hd_pic_lixia)
        } else if (item.name == "小满") {
            header.setImageResource(R.mipmap.hd_pic_xiaoman)
        } else if (item.name == "芒种") {
            header.setImageResource(R.mipmap.hd_pic_mangzhong)
        } else if (item.name == "夏至") {
            header.setImageResource(R.mipmap.hd_pic_xiazhi)
        } else if (item.name == "小暑") {
            header.setImageResource(R.mipmap.hd_pic_xiaos)
        } else if (item.name == "大暑") {
            header.setImageResource(R.mipmap.hd_pic_dashu)
        } else if (item.name == "立秋") {
            header.setImageResource(R.mipmap.hd_pic_lqiu)
        } else if (item.name == "处暑") {
            header.setImageResource(R.mipmap.hd_pic_chush)
        } else if (item.name == "白露") {
            header.setImageResource(R.mipmap.hd_pic_bailu)
        } else if (item.name == "秋分") {
            header.setImageResource(R.mipmap.hd_pic_qiulai)
        } else if (item.name == "寒露") {
            header.setImageResource(R.mipmap.hd_pic_hanlu)
        } else if (item.name == "霜降") {
            header.setImageResource(R.mipmap.hd_pic_srri)
        } else if (item.name == "立冬") {
            header.setImageResource(R.mipmap.hd_pic_ldong)
        } else if (item.name == "小雪") {
            header.setImageResource(R.mipmap.hd_pic_xiaol)
        } else if (item.name == "大雪") {
            header.setImageResource(R.mipmap.hd_pic_dauxues)
        } else if (item.name == "冬至") {
            header.setImageResource(R.mipmap.hd_pic_dongz)
        } else {
            header.setImageResource(R.mipmap.hd_pic_xiaohan)
        }
    }
}
