/*
 * Shows a horoscope for the saved sign. The picker position becomes an astroid, which is sent with
 * a stored appkey in the fortune request. The reply is kept in horoscope, and the tab methods draw
 * it. setupViews does its work once per instance: it loads the sign and attaches the picker and
 * tab listeners. Switching tabs redraws from the stored reply and sends no request. A new request
 * goes out only through loadStarSign, either on first setup or when the picker calls back with
 * code 999.
 */
package app.horoscope.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import common.util.AppInfo as AppSettings
import app.location.StatusBarHelper
import app.network.request.ApiClient
import app.permission.request.loadNativeAd
import app.ui.base.BaseFragment
import com.seltatix.model.ResultEnvelope
import com.jakewharton.rxbinding.view.RxView
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.xy.bigfont.yjdzb.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.LogUtils
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import java.util.concurrent.TimeUnit

/**
 * Every lookup goes through requireView, so these methods may run only while the fragment has a
 * view, and constellation_fragment must hold every id used here.
 */
class HoroscopeFragment : BaseFragment() {

    override fun setLayoutResId() : Int {
        return R.layout.constellation_fragment
    }

    /**
     * Each initData loads the native ad into fl_a_container; a new sign choice loads it again in
     * onActivityResult.
     */
    override fun initData() {
        loadNativeAd(requireActivity(),requireView().findViewById(R.id.fl_a_container))
    }

    /**
     * All wiring lives in setupViews, which onHiddenChanged also reaches but which does its work
     * only once.
     */
    override fun initView() {
        setupViews()
    }

    /**
     * CustomPickerDialog calls this directly after saving star_position; any other request code
     * does nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 999 is the code the picker passes in.
        if (requestCode == 999){
            loadNativeAd(requireActivity(),requireView().findViewById(R.id.fl_a_container))
            // Reads the new star_position, redraws the sign header and sends a new request for its
            // astroid.
            loadStarSign()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Reached on every show, but the isInited guard makes setupViews return at once after the
     * first call, so showing the tab alone sends no request.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Nothing is done when the tab is hidden.
        if (!hidden) {
            setupViews()
        }
    }

    /**
     * This is the last reply whose msg was "ok". It is null until the first such reply. Every tab
     * method reads it null-safely, so before any reply the ratings show 0 and the text sections
     * are hidden.
     */
    var horoscope: ResultEnvelope?=null

    /**
     * Set by the first setupViews so listeners are attached only once per instance.
     */
    var isInited: Boolean= false
    /**
     * The indicator drawn under the checked tab; its bounds are set in setupViews because
     * setCompoundDrawables draws a drawable at its existing bounds, which are empty by default.
     */
    var drawable: Drawable?=null

    /**
     * The sign id sent in the request; it starts at 1 and loadStarSign overwrites it before each
     * request it starts.
     */
    var astroid:Int=1

    /**
     * Turns the saved picker position into astroid, shows that sign's icon, name and note, then
     * requests the horoscope. When no appkey is stored yet, the request waits until one arrives.
     */
    fun loadStarSign() {
        val starlist = StarData.starList
        // Stops before any lookup unless the list has exactly 12 entries, since positions 1..12
        // index it directly.
        if (starlist == null || starlist.size != 12) return
        var star_position = AppSettings.getInt("star_position")
        // A stored 0 counts as no choice yet and becomes position 3, which maps to astroid 1.
        if (star_position == 0){
            star_position = 3
        }
        // Positions are shifted by two against astroid, so astroid = (position + 9) % 12 + 1. For
        // example, 1 → 11, 2 → 12, 3 → 1 and 12 → 10. A position outside 1..12 matches no branch
        // and leaves astroid as it was.
        when(star_position){
            1 -> {
                astroid = 11
            }
            2 -> {
                astroid = 12
            }
            3 -> {
                astroid = 1
            }
            4 -> {
                astroid = 2
            }
            5 -> {
                astroid = 3
            }
            6 -> {
                astroid = 4
            }
            7 -> {
                astroid = 5
            }
            8 -> {
                astroid = 6
            }
            9 -> {
                astroid = 7
            }
            10 -> {
                astroid = 8
            }
            11 -> {
                astroid = 9
            }
            12 -> {
                astroid = 10
            }
        }
        Log.e("loadStar","${star_position.toString()} == ")
        // position - 1 turns the one-based setting into the list index. Each entry must have an
        // image, title and note, or the !! throws.
        requireView().findViewById<ImageView>(R.id.star_sign_icon).setImageResource(starlist[star_position - 1].imageRes!!)
        requireView().findViewById<TextView>(R.id.star_sign_name).setText(starlist[star_position - 1].title!!)
        requireView().findViewById<TextView>(R.id.star_sign_time).setText(starlist[star_position - 1].note!!)
        // The key is stored under "appkey" by KeySavingCallBack.jishuInfro; null and empty both
        // count as missing.
        val appkey = AppSettings.getString("appkey")
        if (appkey.isNullOrEmpty()){
            // Only jishuInfro is overridden. The key it gets is stored first, so the getRateList
            // that follows can read it back from settings.
            KeyInfro.getAcccount("YOUR_APP_ID", false, "YOUR_ORG_ID", object : AccountCallBack() {
                override fun jishuInfro(appKey: String) {
                    app.account.sdk.key.callback.impl.KeySavingCallBack().jishuInfro(appKey)
                    // Runs from the callback, so the request goes out only once a key has arrived.
                    getRateList()
                }
            })
        }else{
            // A key is already stored, so the request goes out at once.
            getRateList()
        }
    }

    private fun setupViews( ) {
        // Any call after the first returns here, including the ones from onHiddenChanged.
        if (isInited) {
            return
        }
        // Set before the work below, so a call nested inside this setup can't start it twice.
        isInited = true

        // Pads the top bar below the status bar.
        StatusBarHelper.setTopPadding(requireActivity(), requireView().findViewById(R.id.rl_constellation_top))
        // Prepared before loadStarSign, because a good reply draws tab one with this indicator.
        drawable = resources.getDrawable(R.mipmap.ic_tab_select_bg, null)
        // Bounds come from the image's own minimum size, e.g. a 40 × 6 image gets the rectangle
        // (0, 0, 40, 6).
        drawable?.setBounds(0,0,drawable!!.minimumWidth,drawable!!.minimumHeight)
        loadStarSign()
        // throttleFirst lets through only the first click in each one-second window; taps at 0.0 s
        // and 0.4 s open one picker. The host context must be an AppCompatActivity for the cast.
        RxView.clicks(requireView().findViewById<TextView>(R.id.tv_star_setting)).throttleFirst(1,  TimeUnit.SECONDS).subscribe {
                    t: Void? -> CustomPickerDialog().show((context as AppCompatActivity).supportFragmentManager, "CustomPickerDialog")

        }

        // Each change of the checked button calls selectTab with the new button's id.
        requireView().findViewById<RadioGroup>(R.id.constellation_radio_group)
            .onCheckedChange { radioGroup: RadioGroup?, i: Int -> selectTab(i) }
    }

    /**
     * Routes the id of the checked button to its drawing method; ids not listed are ignored. All
     * five methods read the stored reply only.
     */
    fun selectTab(i: Int) {
        when (i) {
            // Button one draws the default detail, which getRateList also shows after each good
            // reply.
            R.id.constellation_radio_one -> {
                fetchDetail()
            }

            R.id.constellation_radio_three -> {
                selectWeek()
            }

            R.id.constellation_radio_four -> {
                selectMonth()
            }

            R.id.constellation_radio_five -> {
                selectYear()
            }
            R.id.constellation_radio_two -> {
                selectTomorrow()
            }

        }
    }

    /**
     * Marks button five as the active tab and fills the rating bars, the health bar and the yearly
     * text sections from the stored reply.
     */
    fun selectYear() {
        with(requireView()) {
            // isSelected and isChecked are both set so a call from code shows the same state as a
            // tap.
            findViewById<RadioButton>(R.id.constellation_radio_five).isSelected = true
            // Checking an already checked button doesn't change the group, so its listener doesn't
            // fire again.
            findViewById<RadioButton>(R.id.constellation_radio_five).isChecked = true
            // Only the active tab is bold; the other four are reset each time, whichever tab was
            // active before.
            findViewById<RadioButton>(R.id.constellation_radio_one).setTypeface(null, Typeface.NORMAL)
            findViewById<RadioButton>(R.id.constellation_radio_two).setTypeface(null, Typeface.NORMAL)
            findViewById<RadioButton>(R.id.constellation_radio_three).setTypeface(null, Typeface.NORMAL)
            findViewById<RadioButton>(R.id.constellation_radio_four).setTypeface(null, Typeface.NORMAL)
            findViewById<RadioButton>(R.id.constellation_radio_five).setTypeface(null, Typeface.BOLD)

            // Passing null clears any indicator an earlier tab left on these buttons.
            findViewById<RadioButton>(R.id.constellation_radio_one).setCompoundDrawables(null, null, null, null)
            findViewById<RadioButton>(R.id.constellation_radio_two).setCompoundDrawables(null, null, null, null)
            findViewById<RadioButton>(R.id.constellation_radio_three).setCompoundDrawables(null, null, null, null)
            findViewById<RadioButton>(R.id.constellation_radio_four).setCompoundDrawables(null, null, null, null)
            // Only the active tab carries the indicator, at the bottom.
            findViewById<RadioButton>(R.id.constellation_radio_five).setCompoundDrawables(null, null, null, drawable)
            // A missing value shows as 0 stars.
            findViewById<RatingBar>(R.id.star_sign_rating_1).rating = (horoscope?.result?.today?.summary?:0).toFloat()
            findViewById<RatingBar>(R.id.star_sign_rating_2).rating = (horoscope?.result?.today?.love?:0).toFloat()
            findViewById<RatingBar>(R.id.star_sign_rating_3).rating = (horoscope?.result?.today?.money?:0).toFloat()
            findViewById<RatingBar>(R.id.star_sign_rating_4).rating = (horoscope?.result?.today?.career?:0).toFloat()
            // The progress takes the raw health value, and 0 when it is missing.
            findViewById<ProgressBar>(R.id.star_sign_progress).progress = horoscope?.result?.today?.health?:0
            // Health as a share of 5, shown in percent: health 3 gives 3.0 / 5 × 100 = "60.0%",
            // and a missing value gives "0.0%".
            findViewById<TextView>(R.id.star_sign_progress_num).text = (( (horoscope?.result?.today?.health?:0).toDouble()/5)*100).toString() +"%"


            // TextUtils.isEmpty treats null and "" alike, so a missing reply or field hides the
            // whole section instead of showing empty text.
            if (TextUtils.isEmpty(horoscope?.result?.year?.job)){
                findViewById<LinearLayout>(R.id.ll_employment_luck).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_employment_luck).visibility= View.VISIBLE
                // Reached only when the check above found text, so toString gives that text.
                findViewById<TextView>(R.id.tv_employment_luck).text = horoscope?.result?.year?.job.toString()
            }

            if (TextUtils.isEmpty(horoscope?.result?.year?.love)){
                findViewById<LinearLayout>(R.id.ll_love_luck).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_love_luck).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tv_love_luck).text = horoscope?.result?.year?.love.toString()
            }

            if (TextUtils.isEmpty(horoscope?.result?.year?.money)){
                findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tv_fortune_luck).text = horoscope?.result?.year?.money.toString()
            }

            if (TextUtils.isEmpty(horoscope?.result?.year?.career)){
                findViewById<LinearLayout>(R.id.ll_work_fortune).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_work_fortune).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tv_work_fortune).text = horoscope?.result?.year?.career.toString()
            }

            if (TextUtils.isEmpty(horoscope?.result?.year?.health)){
                findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tv_healthy_fortune).text = horoscope?.result?.year?.health.toString()
            }



        }
    }

    /**
     * Same drawing as selectYear, with button four as the active tab and the monthly texts.
     */
    fun selectMonth() {
        with(requireView()) {
            // Checked from code too, so a direct call keeps the radio group in step.
            findViewById<RadioButton>(R.id.constellation_radio_four).isSelected = true
            findViewById<RadioButton>(R.id.constellation_radio_four).isChecked = true
            findViewById<RadioButton>(R.id.constellation_radio_one).setTypeface(null, Typeface.NORMAL)
            findViewById<RadioButton>(R.id.constellation_radio_two).setTypeface(null, Typeface.NORMAL)
            findViewById<RadioButton>(R.id.constellation_radio_three).setTypeface(null, Typeface.NORMAL)
            findViewById<RadioButton>(R.id.constellation_radio_four).setTypeface(null, Typeface.BOLD)
            findViewById<RadioButton>(R.id.constellation_radio_five).setTypeface(null, Typeface.NORMAL)

            findViewById<RadioButton>(R.id.constellation_radio_one).setCompoundDrawables(null, null, null, null)
            findViewById<RadioButton>(R.id.constellation_radio_two).setCompoundDrawables(null, null, null, null)
            findViewById<RadioButton>(R.id.constellation_radio_three).setCompoundDrawables(null, null, null, null)
            // Button four alone gets the indicator.
            findViewById<RadioButton>(R.id.constellation_radio_four).setCompoundDrawables(null, null, null, drawable)
            findViewById<RadioButton>(R.id.constellation_radio_five).setCompoundDrawables(null, null, null, null)
            findViewById<RatingBar>(R.id.star_sign_rating_1).rating = (horoscope?.result?.today?.summary?:0).toFloat()
            findViewById<RatingBar>(R.id.star_sign_rating_2).rating = (horoscope?.result?.today?.love?:0).toFloat()
            findViewById<RatingBar>(R.id.star_sign_rating_3).rating = (horoscope?.result?.today?.money?:0).toFloat()
            findViewById<RatingBar>(R.id.star_sign_rating_4).rating = (horoscope?.result?.today?.career?:0).toFloat()
            findViewById<ProgressBar>(R.id.star_sign_progress).progress = horoscope?.result?.today?.health?:0
            // The same percent rule applies, e.g. health 4 shows "80.0%".
            findViewById<TextView>(R.id.star_sign_progress_num).text = (( (horoscope?.result?.today?.health?:0).toDouble()/5)*100).toString() +"%"

            // Each monthly section is shown only when its text is non-empty.
            if (TextUtils.isEmpty(horoscope?.result?.month?.job)){
                findViewById<LinearLayout>(R.id.ll_employment_luck).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_employment_luck).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tv_employment_luck).text = horoscope?.result?.month?.job.toString()
            }

            if (TextUtils.isEmpty(horoscope?.result?.month?.love)){
                findViewById<LinearLayout>(R.id.ll_love_luck).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_love_luck).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tv_love_luck).text = horoscope?.result?.month?.love.toString()
            }

            if (TextUtils.isEmpty(horoscope?.result?.month?.money)){
                findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tv_fortune_luck).text = horoscope?.result?.month?.money.toString()
            }

            if (TextUtils.isEmpty(horoscope?.result?.month?.career)){
                findViewById<LinearLayout>(R.id.ll_work_fortune).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_work_fortune).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tv_work_fortune).text = horoscope?.result?.month?.career.toString()
            }

            if (TextUtils.isEmpty(horoscope?.result?.month?.health)){
                findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tv_healthy_fortune).text = horoscope?.result?.month?.health.toString()
            }
        }
    }

    /**
     * Button three with the weekly texts; the steps match selectMonth.
     */
    fun selectWeek() {
        // Marked outside the with block, but with the same effect as in the other tabs.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).isSelected=true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).isChecked=true
        with(requireView()){
            findViewById<RadioButton>(R.id.constellation_radio_one).setTypeface(null, Typeface.NORMAL)
            findViewById<RadioButton>(R.id.constellation_radio_two).setTypeface(null, Typeface.NORMAL)
            findViewById<RadioButton>(R.id.constellation_radio_three).setTypeface(null, Typeface.BOLD)
            findViewById<RadioButton>(R.id.constellation_radio_four).setTypeface(null, Typeface.NORMAL)
            findViewById<RadioButton>(R.id.constellation_radio_five).setTypeface(null, Typeface.NORMAL)

            findViewById<RadioButton>(R.id.constellation_radio_one).setCompoundDrawables(null, null, null, null)
            findViewById<RadioButton>(R.id.constellation_radio_two).setCompoundDrawables(null, null, null, null)
            // Button three alone gets the indicator.
            findViewById<RadioButton>(R.id.constellation_radio_three).setCompoundDrawables(null, null, null, drawable)
            findViewById<RadioButton>(R.id.constellation_radio_four).setCompoundDrawables(null, null, null, null)
            findViewById<RadioButton>(R.id.constellation_radio_five).setCompoundDrawables(null, null, null, null)
            // Each rating falls back to 0 when the reply lacks it.
            findViewById<RatingBar>(R.id.star_sign_rating_1).rating = (horoscope?.result?.today?.summary?:0).toFloat()
            findViewById<RatingBar>(R.id.star_sign_rating_2).rating = (horoscope?.result?.today?.love?:0).toFloat()
            findViewById<RatingBar>(R.id.star_sign_rating_3).rating = (horoscope?.result?.today?.money?:0).toFloat()
            findViewById<RatingBar>(R.id.star_sign_rating_4).rating = (horoscope?.result?.today?.career?:0).toFloat()
            findViewById<ProgressBar>(R.id.star_sign_progress).progress = horoscope?.result?.today?.health?:0
            // Health 5 shows "100.0%", and health 1 shows "20.0%".
            findViewById<TextView>(R.id.star_sign_progress_num).text = (( (horoscope?.result?.today?.health?:0).toDouble()/5)*100).toString() +"%"

            // Each weekly section is hidden when its text is null or empty.
            if (TextUtils.isEmpty(horoscope?.result?.week?.job)){
                findViewById<LinearLayout>(R.id.ll_employment_luck).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_employment_luck).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tv_employment_luck).text = horoscope?.result?.week?.job.toString()
            }

            if (TextUtils.isEmpty(horoscope?.result?.week?.love)){
                findViewById<LinearLayout>(R.id.ll_love_luck).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_love_luck).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tv_love_luck).text = horoscope?.result?.week?.love.toString()
            }

            if (TextUtils.isEmpty(horoscope?.result?.week?.money)){
                findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tv_fortune_luck).text = horoscope?.result?.week?.money.toString()
            }

            if (TextUtils.isEmpty(horoscope?.result?.week?.career)){
                findViewById<LinearLayout>(R.id.ll_work_fortune).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_work_fortune).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tv_work_fortune).text = horoscope?.result?.week?.career.toString()
            }

            if (TextUtils.isEmpty(horoscope?.result?.week?.health)){
                findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility= View.VISIBLE
                findViewById<TextView>(R.id.tv_healthy_fortune).text = horoscope?.result?.week?.health.toString()
            }

        }


    }

    /**
     * Sends the request again with the current astroid and the stored key. It doesn't reread
     * star_position, so a new choice takes effect only through loadStarSign.
     */
    fun refreshRateList() {
        getRateList()

    }

    /**
     * Button two as the active tab. Besides the ratings and sections, it also fills the three
     * lucky rows and the summary text.
     */
    private fun selectTomorrow() {

        // Marking the button from code keeps the group in step when this runs without a tap.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).isSelected=true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).isChecked=true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setTypeface(null, Typeface.NORMAL)

        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setCompoundDrawables(null, null, null, null)
        // Button two alone gets the indicator.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setCompoundDrawables(null, null, null, null)
        // The ratings here take the tomorrow part of the reply, each 0 when missing.
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_1).rating = (horoscope?.result?.tomorrow?.summary?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_2).rating = (horoscope?.result?.tomorrow?.love?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_3).rating = (horoscope?.result?.tomorrow?.money?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_4).rating = (horoscope?.result?.tomorrow?.career?:0).toFloat()
        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress = horoscope?.result?.tomorrow?.health?:0
        // Tomorrow's health uses the same percent rule, e.g. 2 gives "40.0%".
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text = (( (horoscope?.result?.tomorrow?.health?:0).toDouble()/5)*100).toString() +"%"

        if (TextUtils.isEmpty(horoscope?.result?.week?.job)){
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility= View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text = horoscope?.result?.week?.job.toString()
        }

        if (TextUtils.isEmpty(horoscope?.result?.week?.love)){
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility= View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text = horoscope?.result?.week?.love.toString()
        }

        if (TextUtils.isEmpty(horoscope?.result?.week?.money)){
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility= View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text = horoscope?.result?.week?.money.toString()
        }

        if (TextUtils.isEmpty(horoscope?.result?.week?.career)){
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility= View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text = horoscope?.result?.week?.career.toString()
        }

        if (TextUtils.isEmpty(horoscope?.result?.week?.health)){
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility= View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text = horoscope?.result?.week?.health.toString()
        }

        // Label and value are joined by two tab characters.
        requireView().findViewById<TextView>(R.id.ll_star_sign_5).text = "贵人星座"+"\t\t"+horoscope?.result?.tomorrow?.star
        requireView().findViewById<TextView>(R.id.ll_star_sign_6).text = "幸运颜色"+"\t\t"+horoscope?.result?.tomorrow?.color
        requireView().findViewById<TextView>(R.id.ll_star_sign_7).text = "幸运数字"+"\t\t"+horoscope?.result?.tomorrow?.number
        // The summary is the field's string form.
        requireView().findViewById<TextView>(R.id.star_sign_content).text = horoscope?.result?.tomorrow?.presummary.toString()
    }

    /**
     * Button one as the active tab. It runs both from the tab listener and from getRateList after
     * each good reply, so a new reply is drawn on tab one whichever tab was open.
     */
    @SuppressLint("SetTextI18n")
    private fun fetchDetail() {
        // Checking button one from getRateList moves the group off any other tab. The listener
        // that this fires calls back here once, and that second pass changes nothing new.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).isSelected=true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).isChecked=true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setTypeface(null, Typeface.NORMAL)

        // Button one alone gets the indicator.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setCompoundDrawables(null, null, null, null)
        // The ratings take today's part of the reply, each 0 when missing.
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_1).rating = (horoscope?.result?.today?.summary?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_2).rating = (horoscope?.result?.today?.love?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_3).rating = (horoscope?.result?.today?.money?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_4).rating = (horoscope?.result?.today?.career?:0).toFloat()
        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress = horoscope?.result?.today?.health?:0
        // Today's health uses the same percent rule, e.g. 3 gives "60.0%".
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text = (( (horoscope?.result?.today?.health?:0).toDouble()/5)*100).toString() +"%"

        if (TextUtils.isEmpty(horoscope?.result?.week?.job)){
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility= View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text = horoscope?.result?.week?.job.toString()
        }

        if (TextUtils.isEmpty(horoscope?.result?.week?.love)){
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility= View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text = horoscope?.result?.week?.love.toString()
        }

        if (TextUtils.isEmpty(horoscope?.result?.week?.money)){
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility= View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text = horoscope?.result?.week?.money.toString()
        }

        if (TextUtils.isEmpty(horoscope?.result?.week?.career)){
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility= View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text = horoscope?.result?.week?.career.toString()
        }

        if (TextUtils.isEmpty(horoscope?.result?.week?.health)){
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility= View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text = horoscope?.result?.week?.health.toString()
        }

        // The lucky rows on this tab use today's part of the reply.
        requireView().findViewById<TextView>(R.id.ll_star_sign_5).text = "贵人星座"+"\t\t"+horoscope?.result?.today?.star
        requireView().findViewById<TextView>(R.id.ll_star_sign_6).text = "幸运颜色"+"\t\t"+horoscope?.result?.today?.color
        requireView().findViewById<TextView>(R.id.ll_star_sign_7).text = "幸运数字"+"\t\t"+horoscope?.result?.today?.number
        requireView().findViewById<TextView>(R.id.star_sign_content).text = horoscope?.result?.today?.presummary.toString()
    }
    /**
     * Starts a coroutine on the main dispatcher that sends the fortune request with the stored
     * appkey and the current astroid. Only a reply whose msg is "ok" replaces horoscope and draws
     * tab one. Any other msg, or an exception, is only logged and leaves the earlier reply and
     * screen as they were.
     */
    fun getRateList(){
            // Runs on the main thread, so the drawing after the reply can touch views directly.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // Built when the coroutine runs, so it carries the astroid that loadStarSign
                    // has just set.
                    val param = HashMap<String,Any>().apply {
                        // A missing key is sent as an empty string.
                        val string = AppSettings.getString("appkey") ?: ""
                        put("appkey", string)
                        put("astroid", astroid)
                    }

                    // A new client is built for every request.
                    val envelope = ApiClient(2).create().fortune(param)
                    // Any msg other than "ok", null included, stops here without touching
                    // horoscope.
                    if(envelope.msg != "ok"){
                        LogUtils.e(envelope.msg)
                        return@launch
                    }
                    // Stored before drawing so that fetchDetail and later tab switches read this
                    // reply.
                    horoscope = envelope
                    // Each good reply redraws tab one.
                    fetchDetail()

                }catch (e: Exception){
                    // Failures go only to the log; the user keeps seeing the last good reply, or
                    // an empty screen if there has been none.
                    LogUtils.e(e.toString())
                }

            }

    }

}
