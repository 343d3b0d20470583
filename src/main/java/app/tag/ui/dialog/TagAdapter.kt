/*
 * Fills item_tag rows from a list of tag strings. The literal entry "add" is drawn as the add-tag
 * button, and every other string is drawn as an existing tag. Taps on v_top and iv_delete are
 * registered as child clicks so the owner's child-click listener receives them.
 */
package app.tag.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.bigfont.yjdzb.R

class TagAdapter(mcontext: Context, type: Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tag) {

    /**
     * Only type 1 shows the delete icon on ordinary tags, and any other value hides it. The
     * constructor argument always replaces this default of 1.
     */
    var type = 1

    init {
        this.type = type
        addChildClickViewIds(R.id.v_top)
        addChildClickViewIds(R.id.iv_delete)

    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // the "add" entry is the button for creating a new tag
        if (item.equals("add")) {
            holder.setVisible(R.id.v_border,true)
            holder.setText(R.id.tv_tag,"添加标签")
            holder.setTextColor(R.id.tv_tag,context.getColor(R.color.c_2faca9))
            holder.setBackgroundResource(R.id.v_top,R.drawable.icon_tag_add_bg)
            holder.getView<ImageView>(R.id.iv_delete).visibility = View.INVISIBLE
        } else {
            // v_border appears only on the add entry, and setGone removes it from the layout for
            // ordinary tags.
            holder.setGone(R.id.v_border,true)
            holder.setText(R.id.tv_tag,item)
            holder.setTextColor(R.id.tv_tag,context.getColor(R.color.c_8a8a8a))
            holder.setBackgroundResource(R.id.v_top,R.drawable.icon_tag_bg)
            // INVISIBLE keeps the icon's space, so deletable and non-deletable rows lay out the
            // same.
            if (type == 1) holder.getView<ImageView>(R.id.iv_delete).visibility = View.VISIBLE else holder.getView<ImageView>(R.id.iv_delete).visibility = View.INVISIBLE
        }
    }

}
