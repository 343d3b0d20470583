package app.tag.ui.dialog

import com.lanrilix.oieuelxkax.wish.WishEditActivity

/**
 * Empty or duplicate content is inserted as given; nothing is filtered.
 */
class TagConfirmListener(val activity: WishEditActivity) : TagEditDialog.OnTagConfirmListener {
    override fun onTagConfirm(content: String) {
        // new tags go to the front of the list
        activity.tags.add(0, content)
        // A full refresh follows the insert, since every position shifts by one.
        activity.tagAdapter?.notifyDataSetChanged()
    }
}
