/*
 * Screen for writing a new wish or editing an existing one, driven by the shared companion field
 * currentWish, which must be set before the screen opens; an id of 0 selects the new-wish path.
 * initData copies the wish into the fields and views, while initView wires the tag list, the
 * yes/no completion toggle, the completion-date picker, and the delete and save buttons. Most
 * actions run only inside AdUtils callbacks. saveWish writes the fields back into currentWish,
 * merges it into the list from loadWishes, stores that list as JSON under "wish" in AppSettings,
 * and closes the screen.
 */
package com.lanrilix.oieuelxkax.wish

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.permission.request.AdUtils
import app.location.ClickAction
import app.location.StatusBarHelper
import app.location.util.ClickSubscriber
import app.tag.dialog.wish.SelectDateDialog
import app.tag.dialog.wish.DeleteConfirm
import app.tag.dialog.wish.WishItem
import app.tag.dialog.wish.loadWishes
import app.tag.ui.dialog.TagConfirmListener
import app.tag.ui.dialog.ConfirmDialog
import app.tag.ui.dialog.DateSelectListener
import app.tag.ui.dialog.TagAdapter
import app.tag.ui.dialog.TagEditDialog
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.jakewharton.rxbinding.view.RxView
import com.alnotor.app.base.BaseActivity
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo as AppSettings
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class WishEditActivity : BaseActivity() {

    var tagAdapter: TagAdapter? = null
    /**
     * Taken from currentWish in edit mode, or derived from the stored "wish_id" counter for a new
     * wish.
     */
    private var wishId = 0
    private var writeDate = ""
    private var content: String? = ""
    private var isComplete = false//心愿是否已完成
    /**
     * Completion date fields use a 1-based month; 0 means unset. For a new wish they stay 0 until
     * something else sets them.
     */
    var completeYear = 0
    var completeMonth = 0
    var completeDay = 0
    /**
     * Holds the real tags plus the trailing "add" sentinel that the adapter shows as the add
     * button.
     */
    var tags: MutableList<String> = ArrayList()
    private var isEditMode = false//是否为编辑模式

    /**
     * 当前日期
     */
    private val today = Calendar.getInstance().let {
        // Calendar.MONTH is 0-based, so 1 is added; for example, March becomes 3, which matches
        // the stored completeMonth.
        intArrayOf(
            it.get(Calendar.YEAR),
            it.get(Calendar.MONTH) + 1,
            it.get(Calendar.DAY_OF_MONTH)
        )
    }

    override fun setLayoutId() = R.layout.activity_wish_edit

    override fun initData() {
        AdUtils.loadNativeAd(this, findViewById<FrameLayout>(R.id.fl_n_a))
        // Only id 0 takes the new-wish path; any other id is treated as an existing wish.
        if (currentWish?.id == 0) {//新增心愿

            isEditMode = false

            findViewById<TextView>(R.id.tv_title).text = "记录心愿"

            //新心愿id为上次新增心愿的id+1
            wishId = if (loadWishes().size == 0) 1 else AppSettings.getInt("wish_id") + 1

            //默认写下此心愿的时间为当前时间
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            // The pattern keeps minute precision, so the write time carries no seconds.
            writeDate = format.format(Date())


            findViewById<TextView>(R.id.tv_date).text = "写于${writeDate}"
        } else {//编辑心愿
            isEditMode = true

            findViewById<TextView>(R.id.tv_title).text = "编辑心愿"
            wishId = currentWish?.id ?: 0
            writeDate = currentWish?.writeDate.toString()
            findViewById<TextView>(R.id.tv_date).text = writeDate

            //内容
            content = currentWish?.content
            findViewById<EditText>(R.id.et_content).setText(content)

            //标签
            val currentTags = currentWish?.tags
            if (currentTags != null && currentTags.isNotEmpty()) {
                // Inserting at index 0 places existing tags before anything already in the list,
                // so the "add" sentinel from initView stays last.
                tags.addAll(0, currentTags)
            }

            //是否已完成
            isComplete = currentWish?.isComplete!!

            //完成年
            val yyyy = currentWish?.completeYear!!
            // A stored value of 0 means no completion date was set, so today's value is shown as
            // the default.
            if (yyyy != 0) {
                completeYear = yyyy
            } else {
                completeYear = today[0]
            }

            //完成月
            val mm = currentWish?.completeMonth!!
            if (mm != 0) {
                completeMonth = mm
            } else {
                completeMonth = today[1]
            }

            //完成日，以完成月是否为0判断是否已设置
            if (currentWish?.completeMonth!! != 0) {
                // Only the month is tested, so a set month with a day of 0 still yields day 0.
                completeDay = currentWish?.completeDay!!
            } else {
                completeDay = today[2]
            }

            //显示完成时间
            findViewById<TextView>(R.id.tv_complete_time).text =
                "$completeYear-$completeMonth-$completeDay"
            //显示完成状态
            findViewById<LinearLayout>(R.id.ll_wish_complete).visibility = View.VISIBLE

            // Highlights whichever option matches the saved state and shows the date row only when
            // the wish is complete.
            if (isComplete) {
                findViewById<TextView>(R.id.tv_yes).setBackgroundResource(R.drawable.wish_option_checked)
                findViewById<TextView>(R.id.tv_no).setBackgroundResource(0)
                //显示完成日期选择框
                findViewById<LinearLayout>(R.id.ll_complete_time).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_yes).setBackgroundResource(0)
                findViewById<TextView>(R.id.tv_no).setBackgroundResource(R.drawable.wish_option_checked)
            }
            // The delete button is only made visible on the edit path.
            findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
        }
        }

    override fun initView(savedInstanceState: Bundle?) {
        AppSettings.put("isFirst", true)
        AppSettings.put("isFirst1", true)
        //自定义toolbar+状态栏适配
        StatusBarHelper.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_write_top))


        //tag标签
        findViewById<RecyclerView>(R.id.rv_tag).layoutManager = FlexboxLayoutManager(this)
        tagAdapter = TagAdapter(this, 1)
        findViewById<RecyclerView>(R.id.rv_tag).adapter = tagAdapter
        // The sentinel is appended after any tags that are already present; saveWish removes it
        // before storing.
        tags.add("add")
        tagAdapter?.setNewInstance(tags)
        tagAdapter?.setOnItemChildClickListener { _, view, position ->

            when (view.id) {
                //删除标签
                R.id.iv_delete -> {
                    // The tag is removed only when fetchFortune invokes the callback, using the
                    // position captured at click time.
                    AdUtils.fetchFortune(
                        context = this,
                        callback = {
                            tagAdapter?.remove(position)
                        }
                    )

                }
                //添加标签
                R.id.v_top -> {
                    AdUtils.fetchFortune(
                        context = this,

                        callback = {
                            if (tags[position] == "add") {
                                TagEditDialog(this).apply {
                                    onTagConfirmListener = TagConfirmListener(this@WishEditActivity)//新增标签
                                }.show()
                            }
                        }
                    )
                }

            }
        }





        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        //是
        findViewById<TextView>(R.id.tv_yes).setOnClickListener {
            // The callback is empty, so the toggle below runs immediately rather than after the ad
            // call.
            AdUtils.fetchFortune(context = this, callback = {})
            findViewById<TextView>(R.id.tv_yes).setBackgroundResource(R.drawable.wish_option_checked)
            findViewById<TextView>(R.id.tv_no).setBackgroundResource(0)
            //显示完成时间选择框
            findViewById<LinearLayout>(R.id.ll_complete_time).visibility = View.VISIBLE
            // Only this flag decides whether saveWish keeps the completion date.
            isComplete = true
        }
        //否
        findViewById<TextView>(R.id.tv_no).setOnClickListener {
            AdUtils.fetchFortune(context = this, callback = {})
            findViewById<TextView>(R.id.tv_yes).setBackgroundResource(0)
            findViewById<TextView>(R.id.tv_no).setBackgroundResource(R.drawable.wish_option_checked)
            //隐藏完成时间选择框
            findViewById<LinearLayout>(R.id.ll_complete_time).visibility = View.GONE
            // When the wish is saved in this state, the completion date is written as zeros.
            isComplete = false
        }

        //完成时间
        RxView.clicks(findViewById<TextView>(R.id.tv_complete_time))
            .throttleFirst(1, TimeUnit.SECONDS)//防止1秒内快速点击导致弹窗出现多次
            .subscribe(ClickSubscriber<Void>(object : ClickAction {
                override fun onClick() {
                    AdUtils.fetchFortune(
                        context = this@WishEditActivity,
                        callback = {
                            SelectDateDialog(this@WishEditActivity, completeYear, completeMonth, completeDay).apply {
                                listener = DateSelectListener(this@WishEditActivity)
                            }.show()
                        }
                    )
                }
            }))

        //删除心愿
        RxView.clicks(findViewById<TextView>(R.id.tv_delete))
            .throttleFirst(1, TimeUnit.SECONDS)//防止1秒内快速点击导致弹窗出现多次
            .subscribe(ClickSubscriber<Void>(object : ClickAction {
                override fun onClick() {
                    AdUtils.fetchFortune(
                        context = this@WishEditActivity,
                        callback = {
                            ConfirmDialog(this@WishEditActivity).apply {
                                callback = DeleteConfirm(this@WishEditActivity)
                            }.show()
                        }
                    )
                }
            }))


        //保存
        RxView.clicks(findViewById<TextView>(R.id.tv_save))
            .throttleFirst(1, TimeUnit.SECONDS)//防止1秒内快速点击导致弹窗出现多次
            .subscribe(ClickSubscriber<Void>(object : ClickAction {
                override fun onClick() {
                    // Saving happens only if queryByAppKey runs the block, so the checks and the
                    // write happen inside that callback.
                    AdUtils.queryByAppKey(this@WishEditActivity) {
                        saveWish()
                    }
                }
            }))

    }

    private fun saveWish() {
        // Only an empty string is rejected; content made only of spaces passes this check.
        val empty = TextUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())
        if (empty) {
            Toast.makeText(this, "愿望内容不能为空~", Toast.LENGTH_SHORT).show()
            return
        }

        //记录最新新增心愿的id
        if (!isEditMode) {
            // The counter advances only for new wishes, so editing never uses up an id.
            AppSettings.put("wish_id", wishId)
        }

        //移除标签列表最后一个默认添加标签
        tags.remove("add")
        // The sentinel was removed just above, so only real tags reach the stored object.
        currentWish?.id = wishId
        currentWish?.writeDate = writeDate
        currentWish?.content = findViewById<EditText>(R.id.et_content).text.toString()
        currentWish?.tags = tags
        currentWish?.isComplete = isComplete
        // Zeros are written when the wish is not complete, which initData later reads as "not
        // set".
        if (isComplete) {
            currentWish?.completeYear = completeYear
            currentWish?.completeMonth = completeMonth
            currentWish?.completeDay = completeDay
        } else {
            currentWish?.completeYear = 0
            currentWish?.completeMonth = 0
            currentWish?.completeDay = 0
        }

        val item = currentWish
        if (item != null) {
            //获取所有心愿列表
            val wishes = loadWishes()
            // Every entry with a matching id is replaced in place, keeping the list order; if none
            // matches, the list is stored unchanged.
            if (isEditMode) {
                for (index in 0 until wishes.size) {
                    if (wishes[index].id == item.id)
                        wishes[index] = item
                }
            } else {
                // Stale entries that share the new id are removed first, so appending never leaves
                // duplicate ids.
                val iterator = wishes.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().id == item.id) {
                        iterator.remove()
                    }
                }
                wishes.add(item)
            }

            //保存心愿列表
            if (wishes.isEmpty()) {
                AppSettings.put("wish", "")
            } else {
                AppSettings.put("wish", Gson().toJson(wishes))
            }
        }

        // The screen closes even when currentWish is null and nothing was written.
        finish()
    }

    companion object {

        @JvmField
        var currentWish: WishItem? = null//当前编辑心愿

    }

}
