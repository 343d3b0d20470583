/*
 * Binds each wish row's text and date, and fills the row's nested tag list with a TagAdapter laid
 * out by a flexbox manager.
 */
package app.tag.dialog.wish

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.tag.ui.dialog.TagAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.xy.bigfont.yjdzb.R

class WishAdapter(mcontext: Context) : BaseQuickAdapter<WishItem, BaseViewHolder>(R.layout.item_wish,null) {

    var tagAdapter: TagAdapter? = null
    override fun convert(holder: BaseViewHolder, item: WishItem) {
        holder.setText(R.id.wish_content, item.content)

        val tags = holder.getView<RecyclerView>(R.id.tags)
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        tags.layoutManager = flexboxLayoutManager
        // A new adapter and layout manager are built on every bind, so tagAdapter refers only to
        // the row bound most recently.
        tagAdapter = TagAdapter(context, 2)
        tags.adapter = tagAdapter
        tagAdapter?.setNewInstance(item.tags)
        holder.setText(R.id.write_date, "写于" + item.writeDate)
    }

}
