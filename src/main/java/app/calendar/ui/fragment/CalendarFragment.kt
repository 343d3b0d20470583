/*
 * Shows a month-paged calendar with the chosen date's lunar and stem-branch text, a row of five
 * daily toggles, and a weather request tied to a located city. The calendar is built once, guarded
 * by cityLoaded. When the saved "city_manager" JSON list is not empty, showLocationDialog
 * registers cityObserver with LocationHelper and restarts location. The observer puts the located
 * city at the front of that list, sets selectedCity and calls updateDateText, which requests
 * weather from WeatherViewModel. Page swipes, day taps and the today button all end in updateDate,
 * which redraws the header from currentYear, currentMonth and selectedDay.
 */
package app.calendar.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.seltatix.model.CityItem
import com.seltatix.model.config.CalendarConfig
import com.jakewharton.rxbinding.view.RxView
import com.app.viewmodel.WeatherViewModel
import com.ralrazo.widget.view.CalendarView
import com.tencent.mmkv.MMKV
import com.xy.bigfont.yjdzb.R
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.Observable
import java.util.Observer
import java.util.concurrent.TimeUnit
import app.calendar.dialog.CalendarDialog
import app.calendar.dialog.LoadingDialog
import app.location.LocationHelper
import app.location.StatusBarHelper
import app.ui.base.BaseViewModelFragment
import app.permission.request.loadNativeAd
import app.weather.service.loadWeatherInfo
import com.nlf.calendar.Lunar
import com.nlf.calendar.util.LunarUtil
import app.widget.calendar.CalendarListeners.CalendarPagerListener
import app.widget.calendar.CalendarListeners.CalendarSingleChooseListener
import app.widget.calendar.adapter.MonthPagerAdapter
import app.widget.calendar.adapter.CalendarAdapterListener
import app.widget.calendar.bean.CalendarDate
import app.widget.calendar.util.LunarUtils
import common.util.AppInfo

class CalendarFragment : BaseViewModelFragment<WeatherViewModel>(), DialogInterface.OnDismissListener {

    /**
     * Read as [year, month, day] throughout; every use dereferences it with !!.
     */
    var today: IntArray? = AppInfo.getToday()
    var currentYear = 0
    var currentMonth = 0
    var selectedDay = 0
    /**
     * Starts at -1 so that the first page event always counts as a move forward, since any
     * position of 0 or more is greater.
     */
    var lastPosition = -1
    /**
     * While true, page changes are ignored entirely; onDismiss clears it.
     */
    var ignoreChange = false

    var calendarDialog: CalendarDialog? = null

    var cityInfo: CalendarConfig? = null
    var loadingDialog: LoadingDialog? = null

    var selectedCity: CityItem? = null
    var cityList: MutableList<CityItem>? = null
    /**
     * Set on the first initCalendarView call, so later calls from onHiddenChanged return at once
     * and listeners are not attached twice.
     */
    var cityLoaded = false


    override fun onDismiss(dialogInterface: DialogInterface?) {
        ignoreChange = false
    }

    /**
     * Runs once per location result and then unregisters itself at the end of update, so each
     * showLocationDialog call gets at most one callback. State 1 is handled as success; any other
     * state is handled as failure.
     */
    val cityObserver = object : Observer {

        override fun update(o: Observable?, arg: Any?) {
            val locatedArea = (o as LocationHelper).locationResult
            if (locatedArea.state == 1) {
                val cityArray = AppInfo.getString("city_manager")
                //当前访问地址列表
                val cityList: MutableList<CityItem> = if (TextUtils.isEmpty(cityArray)) {
                    ArrayList()
                } else {
                    val type: Type =
                        object : com.google.gson.reflect.TypeToken<MutableList<CityItem?>?>() {}.type
                    Gson().fromJson(cityArray, type)
                }
                // At most the first entry flagged isLocation is treated as the current location
                // entry.
                val item: CityItem? = cityList.find { it.isLocation }
                var isDefault = item?.isDefault ?: false
                // The list is rewritten only when the located city or district differs from the
                // stored location entry; null on either side compares as an empty string.
                if (!(TextUtils.equals(locatedArea.city ?: "", item?.city ?: "")
                    && TextUtils.equals(locatedArea.district ?: "", item?.district ?: ""))) {
                    // The new entry becomes the default when the list is empty or no entry is
                    // default, and otherwise keeps the old location entry's flag. For example, [A,
                    // B] with neither default gives a default new entry.
                    if (cityList.isEmpty()) {
                        isDefault = true
                    } else if (cityList.none { it.isDefault }) {
                        isDefault = true
                    }
                    // Both city and code are dereferenced with !!, so a successful result must
                    // carry them.
                    val cityItem = CityItem(locatedArea.city!!, locatedArea.code!!)
                    cityItem.province = locatedArea.province ?: ""
                    cityItem.district = locatedArea.district ?: ""
                    cityItem.isLocation = true
                    // The insert is skipped only when the list holds exactly 10 entries. In that
                    // case the stored list is unchanged and selectedCity below falls back to any
                    // existing location entry.
                    if (cityList.size != 10) {
                        val index = 0
                        //先查下是否已经有定位的城市
                        if (item != null) {
                            // Removing the old location entry first keeps a single isLocation
                            // item. The new one then goes in at position 0 with cityId 1.
                            cityList.remove(item)
                        }
                        cityItem.cityId = 1
                        cityItem.isDefault = isDefault
                        cityItem.address = (cityItem.province ?: "") + (cityItem.city ?: "") + (cityItem.district ?: "")
                        cityList.add(index, cityItem)
                        if (cityList.isNotEmpty()) {
                            AppInfo.putValue("city_manager", Gson().toJson(cityList))
                        }
                        var currentCity: CityItem? = null
                        for (cityChild in cityList) {
                            if (cityChild.isDefault) {
                                currentCity = cityChild
                                break
                            }
                        }
                        if (!cityItem.city.isNullOrEmpty()) {
                            Log.i("CityUtils", "" + cityItem.city)
                            if (currentCity != null && !currentCity.city.isNullOrEmpty()) {
                                currentCity.city
                            }
                        }
                    }
                }
                Handler(Looper.getMainLooper()).postDelayed(CityLocationTask, 100)
                // The list is read back from storage instead of reusing the local copy, so
                // selectedCity reflects whatever was actually saved, including the unchanged case
                // above.
                val savedCitiesJson = AppInfo.getString("city_manager")
                val savedCities: MutableList<CityItem> = if (TextUtils.isEmpty(savedCitiesJson)) {
                    ArrayList()
                } else {
                    val type: Type =
                        object : com.google.gson.reflect.TypeToken<MutableList<CityItem?>?>() {}.type
                    Gson().fromJson(savedCitiesJson, type)
                }
                selectedCity = savedCities.find { it.isLocation }
                updateDateText()
            } else {
                // The loading dialog is dismissed here only on failure; the success branch leaves
                // it open.
                loadingDialog?.let {
                    if (it.isShowing) {
                        loadingDialog!!.dismiss()
                    }
                }
                AppInfo.showToast("定位失败，请稍后再试！")
            }
            LocationHelper.getInstance().deleteObserver(this)
        }
    }


    override fun setLayoutResId(): Int {
        return R.layout.fragment_calendar
    }


    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 999 and 1000 are handled the same way: location starts again only if the
        // full permission check now passes.
        if (requestCode == 999) {
            if (isLocationPermissionGranted()) {
                showLocationDialog()
            }
        } else {
            if (requestCode == 1000) {
                if (isLocationPermissionGranted()) {
                    showLocationDialog()
                }
            }
        }
    }

    override fun initView() {
        // Marks the calendar as shown before the view is built.
        AppInfo.putValue("isFirstCalendar",true)
        initCalendarView()
    }

    override fun initData() {
        // If location has not reported yet, selectedCity is null here and the placeholder branch
        // of updateDateText is shown.
        updateDateText()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Only the first call does work, because of the cityLoaded guard inside
            // initCalendarView.
            initCalendarView()
        }
    }

    override fun onPause() {
        super.onPause()
        loadingDialog?.let {
            if (it.isShowing){
                loadingDialog!!.dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the observer in case no location result ever arrived to remove it.
        LocationHelper.getInstance().deleteObserver(cityObserver)
    }

    override fun onResume() {
        super.onResume()
        // initCalendarView sets this flag, so the native ad loads on the first resume after it and
        // the flag is then cleared.
        if (AppInfo.getBoolean("isFirst1")){
            AppInfo.putValue("isFirst1",false)
            loadNativeAd(requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_container))
        }
    }

    /**
     * Returns true only when the user has agreed, the GPS provider is on, and none of the three
     * location permissions is denied. The first failing check returns false without looking at the
     * rest.
     */
    fun isLocationPermissionGranted(): Boolean {
        if (!AppInfo.isAgreed()) {
            return false
        }
        if (!isGpsEnabled()) {
            return false
        }
        val permissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        )
        return permissions.all {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_DENIED
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateDateText() {
        val headers = LinkedHashMap<String, String>().apply { put("Content-Type", "application/x-www-form-urlencoded") }

        val data = mutableMapOf<String, String>()
        // The request is sent only after agreement and once a city is known. The district goes out
        // under the "area" key, and a null field becomes an empty string.
        if (AppInfo.isAgreed() && selectedCity != null) {
            data["province"] = selectedCity?.province ?: ""
            data["city"] = selectedCity?.city ?: ""
            data["area"] = selectedCity?.district ?: ""
            mViewModel.launchUI { mViewModel.loadWeatherInfo(headers, data) }
        } else {
            requireView().findViewById<TextView>(R.id.tv_calendar_location).apply {text = "获取位置"}
            // Without a city, both header rows are hidden and the header gets the grey background.
            requireView().findViewById<LinearLayout>(R.id.ll_calender_top_all).setBackgroundResource(R.drawable.daka_bg_huise_session)
            requireView().findViewById<LinearLayout>(R.id.ll_calender_top_one).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_calender_top_two).visibility = View.GONE
        }
    }

    /**
     * A fresh LoadingDialog replaces any showing one. java.util.Observable.addObserver ignores an
     * observer that is already registered, so repeated calls do not stack callbacks.
     */
    fun showLocationDialog() {

        loadingDialog?.let {
            if (it.isShowing){
                loadingDialog!!.dismiss()
            }
        }

        loadingDialog = LoadingDialog(requireActivity())
        loadingDialog!!.show()
        LocationHelper.getInstance().addObserver(cityObserver)
        //  启动定位
        val locationHelper = LocationHelper.getInstance()
        // Stopping before starting restarts the location client, so a request already in progress
        // does not block a new result.
        locationHelper.mLocationClient.stopLocation()
        locationHelper.mLocationClient.startLocation()
    }


    fun isGpsEnabled(): Boolean {
        //获取定位服务
        val service = requireActivity().getSystemService(Context.LOCATION_SERVICE)
        return (service as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

    }

    @SuppressLint("SetTextI18n")
    fun initCalendarView() {
        if (cityLoaded){
            return
        }
        cityLoaded = true
        val cityArray = AppInfo.getString("city_manager")
        //当前访问地址列表
        val cityList: MutableList<CityItem> = if (TextUtils.isEmpty(cityArray)) {
            ArrayList()
        } else {
            val type: Type = object: com.google.gson.reflect.TypeToken<MutableList<CityItem?>?>() {}.type
            Gson().fromJson(cityArray, type)
        }
        this.cityList = cityList
        AppInfo.putValue("isFirst1",true)
        StatusBarHelper.setTopPadding(requireActivity(),requireView().findViewById<RelativeLayout>(R.id.rl_calendar_top))
        StatusBarHelper.setLightMode(requireActivity(), true)
        val calendarView = requireView().findViewById<CalendarView>(R.id.calendarView)
        // The pager opens on today's month, parsed from "year.month"; the day cell is pre-selected
        // only if today lies inside the view's min/max range.
        calendarView.selectedDate = AppInfo.parseDate("${today!![0]}.${today!![1]}")
        val singleDate = AppInfo.parseDate("${today!![0]}.${today!![1]}.${today!![2]}")
        calendarView.adapterState.selected = if (calendarView.isInRange(singleDate)) singleDate else null


        // Counts months inclusively across the range. For example, a minimum of 1901-01 and a
        // maximum of 2100-12 give 199 * 12 + 12 - 1 + 1 = 2400 pages.
        val monthCount = ((calendarView.maxDate[0] - calendarView.minDate[0]) * 12) + calendarView.maxDate[1] - calendarView.minDate[1] + 1
        calendarView.monthCount = monthCount
        val monthAdapter = MonthPagerAdapter(monthCount)
        calendarView.monthAdapter = monthAdapter
        monthAdapter.apply{
            adapterState = calendarView.adapterState
            state = 0
            selected = null
        }

        calendarView.setAdapter(monthAdapter)

        // The pager position is derived from the selected year and month relative to minDate.
        calendarView.currentPosition = AppInfo.dayIndex(calendarView.selectedDate[0], calendarView.selectedDate[1], calendarView.minDate[0], calendarView.minDate[1])
        // In state 0 the selection is stored as [page position, day of month]; state 1 instead
        // starts with an empty set and map.
        if (calendarView.adapterState.state == 0) {
            val selected = calendarView.adapterState.selected
            if (selected != null) {
                calendarView.selectedPosition[0] = AppInfo.dayIndex(selected[0], selected[1], calendarView.minDate[0], calendarView.minDate[1])
                calendarView.selectedPosition[1] = selected[2]
            }
        }
        if (calendarView.adapterState.state == 1) {
            calendarView.hashSet = HashSet()
            calendarView.sparseArray = SparseArray()
        }
        calendarView.setPosition(calendarView.currentPosition, true)


        calendarView.setOnSelectedChanged(CalendarAdapterListener(calendarView))

        requireView().findViewById<CalendarView>(R.id.calendarView).apply {setOnPagerChangeListener(object : CalendarPagerListener {
            override fun onPageSelected(position: Int, date: IntArray) {
                Log.e("position",position.toString())
                if (ignoreChange) {
                    return
                }
                // Comparing against lastPosition sets the direction. Going back selects the
                // month's last day; going forward selects day 1; the same position changes
                // nothing.
                if (position < lastPosition) { // 翻至上一个月
                    setDayState(date[0], date[1], "past")
                } else if (position > lastPosition) { // 翻至下一个月
                    setDayState(date[0], date[1], "future")
                }
                lastPosition = position
            }
        })}

        requireView().findViewById<CalendarView>(R.id.calendarView).apply {setOnSingleChooseListener(object : CalendarSingleChooseListener {
            override fun onChoose(view: View?, date: CalendarDate) {
                // Tapping a day both moves the view's selection and redraws the header text for
                // that day.
                requireView().findViewById<CalendarView>(R.id.calendarView).setSelected(date.solar!![0], date.solar!![1], date.solar!![2])
                updateDate(date.solar!![0], date.solar!![1], date.solar!![2]) // 更新当前日期标题
            }
        })}

        requireView().findViewById<TextView>(R.id.iv_today).apply {setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<CalendarView>(R.id.calendarView).resetToToday() // 跳至今天
                updateDate(today!![0], today!![1], today!![2]) // 更新日期标题
            }
        })}

        requireView().findViewById<TextView>(R.id.tv_title).apply {setOnClickListener(CalendarClickListener(this@CalendarFragment))}

        updateDakaState(0)

        // Each toggle button passes only the first click in any 500 ms window; the settings,
        // record and location buttons use 1 second.
        RxView.clicks(requireView().findViewById<ImageView>(R.id.iv_daka_selected_1)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
            CalendarNotifyAction(this)
        )

        RxView.clicks(requireView().findViewById<ImageView>(R.id.iv_daka_selected_2)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
            DakaRetryAction(this)
        )

        RxView.clicks(requireView().findViewById<ImageView>(R.id.iv_daka_selected_3)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
            CalendarSettingsAction(this)
        )

        RxView.clicks(requireView().findViewById<ImageView>(R.id.iv_daka_selected_4)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
            CalendarRetryAction(this)
        )

        RxView.clicks(requireView().findViewById<ImageView>(R.id.iv_daka_selected_5)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
            DakaAction(this)
        )

        RxView.clicks(requireView().findViewById<ImageView>(R.id.iv_setting)).throttleFirst(1, TimeUnit.SECONDS).subscribe(
            SettingsAction(this)
        )

        requireView().findViewById<TextView>(R.id.ll_calender_beian).paint.flags = Paint.UNDERLINE_TEXT_FLAG

        RxView.clicks(requireView().findViewById<TextView>(R.id.ll_calender_beian)).throttleFirst(1, TimeUnit.SECONDS).subscribe(
            RecordAction(this)
        )

        RxView.clicks(requireView().findViewById<TextView>(R.id.tv_calendar_location)).throttleFirst(1, TimeUnit.SECONDS).subscribe(
            CalendarLocationAction(this)
        )

        updateDate(today!![0], today!![1], today!![2]) // 更新日期标题
        // With no saved cities, no location request starts here.
        if (!this.cityList!!.isNullOrEmpty()){
            showLocationDialog()
        }
    }

    /**
     * Stores the date as the current one, shows the today button only when the date is not today,
     * and fills the title, week, lunar and stem-branch fields.
     */
    fun updateDate(year: Int, month: Int, day: Int) { // 更新年月及农历日期
        currentYear = year
        currentMonth = month
        selectedDay = day
        if (today!![0] == currentYear && today!![1] == currentMonth && today!![2] == selectedDay) {
            requireView().findViewById<TextView>(R.id.iv_today).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.iv_today).visibility = View.VISIBLE
        }
        // The title and lunar view lookups return early if the view is absent, leaving the rest of
        // the header unchanged.
        if (view?.findViewById<TextView>(R.id.tv_title) == null) return
        requireView().findViewById<TextView>(R.id.tv_title).text = "$year" + "年" + "$month" + "月" // 更新年月显示
        val days = LunarUtils.lunarNames(currentYear, currentMonth, selectedDay) // 获取农历日期数组

        requireView().findViewById<TextView>(R.id.tv_calendar_week).text = AppInfo.weekName(currentYear, currentMonth, selectedDay)

        if (view?.findViewById<TextView>(R.id.tv_calendar_lunar) == null){
            return
        }
        // Joins the first two entries from lunarNames into the lunar text.
        requireView().findViewById<TextView>(R.id.tv_calendar_lunar).text = days[0]+days[1]// 更新农历日期显示

        // With no zero padding, 2024-3-5 still parses with the lenient default SimpleDateFormat.
        // On a ParseException, date stays null and goes to Lunar as null.
        val dateText = "$currentYear-$currentMonth-$selectedDay"
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        var date: Date? = null
        try {
            date = sdf.parse(dateText)
        } catch (e: ParseException) {
        }
        // The parsed Date has no time part, so the fourth (hour) pillar is always computed for
        // midnight.
        val lunar = Lunar(date)
        // Each index from Lunar is shifted by one before the GAN and ZHI table lookups. The four
        // fields show month, year, day and hour pillars, in that order.
        requireView().findViewById<TextView>(R.id.tv_calendar_lunar_one).text = LunarUtil.GAN[lunar.monthGanIndex+1] +LunarUtil.ZHI[lunar.monthZhiIndex+1]
        requireView().findViewById<TextView>(R.id.tv_calendar_lunar_two).text = LunarUtil.GAN[lunar.yearGanIndex+1] +LunarUtil.ZHI[lunar.yearZhiIndex+1]
        requireView().findViewById<TextView>(R.id.tv_calendar_lunar_three).text = LunarUtil.GAN[lunar.dayGanIndex+1] +LunarUtil.ZHI[lunar.dayZhiIndex+1]
        requireView().findViewById<TextView>(R.id.tv_calendar_lunar_four).text = LunarUtil.GAN[lunar.timeGanIndex+1] +LunarUtil.ZHI[lunar.timeZhiIndex+1]
    }

    /**
     * Handles a page change. Returning to today's month always jumps to today whatever the
     * direction; any other state string than "past" or "future" does nothing.
     */
    fun setDayState(year: Int, month: Int, state: String) { // 切换日期
        when {
            today!![0] == year && today!![1] == month -> { // 切回本月
                requireView().findViewById<CalendarView>(R.id.calendarView).resetToToday() // 跳至今天
                updateDate(today!![0], today!![1], today!![2]) // 更新日期标题
            }
            state == "past" -> { // 翻至上一月，要选定当月最后一天
                requireView().findViewById<CalendarView>(R.id.calendarView).setSelected(year, month, when (month) {
                    1 -> 31
                    // Leap-year rule: 2024 gives 29, 1900 gives 28 because it is divisible by 100
                    // but not 400, and 2000 gives 29. A month outside 1 to 12 yields day 0.
                    2 -> if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 29 else 28
                    3 -> 31
                    4 -> 30
                    5 -> 31
                    6 -> 30
                    7 -> 31
                    8 -> 31
                    9 -> 30
                    10 -> 31
                    11 -> 30
                    12 -> 31
                    else -> 0
                })
                // The same day count is computed again, so the header matches the cell selected
                // just above.
                updateDate(year, month, when (month) {
                    1 -> 31
                    2 -> if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 29 else 28
                    3 -> 31
                    4 -> 30
                    5 -> 31
                    6 -> 30
                    7 -> 31
                    8 -> 31
                    9 -> 30
                    10 -> 31
                    11 -> 30
                    12 -> 31
                    else -> 0
                }) // 更新当前日期标题
            }
            state == "future" -> { // 翻至下一月，要选定当月第一天
                requireView().findViewById<CalendarView>(R.id.calendarView).setSelected(year, month, 1)
                updateDate(year, month, 1) // 更新当前日期标题
            }
        }
    }

    /**
     * Mode 0 redraws all five toggles from storage; modes 1 to 5 flip one stored flag and redraw
     * that button; any other value only runs the daily reset.
     */
    fun updateDakaState(i: Int) {
        // decodeLong yields 0 when "daka_time" is absent, so a first run compares against the
        // epoch date and resets.
        val time = Date(MMKV.defaultMMKV().decodeLong("daka_time"))
        val sff = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dateStr = sff.format(Date())
        val format = sff.format(time)
        // Flags are cleared whenever the stored day differs from today, and the current time is
        // recorded. For example, a stamp from yesterday resets all five, so the first toggle today
        // turns its flag on.
        if (format != dateStr){
            AppInfo.putValue("iv_daka_selected_1",false)
            AppInfo.putValue("iv_daka_selected_2",false)
            AppInfo.putValue("iv_daka_selected_3",false)
            AppInfo.putValue("iv_daka_selected_4",false)
            AppInfo.putValue("iv_daka_selected_5",false)
            AppInfo.putValue("daka_time",System.currentTimeMillis())
        }
        when (i) {
            0 -> {
                requireView().findViewById<ImageView>(R.id.iv_daka_selected_1).isSelected = AppInfo.getBoolean("iv_daka_selected_1")
                requireView().findViewById<ImageView>(R.id.iv_daka_selected_2).isSelected = AppInfo.getBoolean("iv_daka_selected_2")
                requireView().findViewById<ImageView>(R.id.iv_daka_selected_3).isSelected = AppInfo.getBoolean("iv_daka_selected_3")
                requireView().findViewById<ImageView>(R.id.iv_daka_selected_4).isSelected = AppInfo.getBoolean("iv_daka_selected_4")
                requireView().findViewById<ImageView>(R.id.iv_daka_selected_5).isSelected = AppInfo.getBoolean("iv_daka_selected_5")
            }
            1 -> {
                AppInfo.putValue("iv_daka_selected_1",!AppInfo.getBoolean("iv_daka_selected_1"))
                requireView().findViewById<ImageView>(R.id.iv_daka_selected_1).isSelected =  AppInfo.getBoolean("iv_daka_selected_1")
            }
            2 -> {
                AppInfo.putValue("iv_daka_selected_2",!AppInfo.getBoolean("iv_daka_selected_2"))
                requireView().findViewById<ImageView>(R.id.iv_daka_selected_2).isSelected =  AppInfo.getBoolean("iv_daka_selected_2")
            }
            3 -> {
                AppInfo.putValue("iv_daka_selected_3",!AppInfo.getBoolean("iv_daka_selected_3"))
                requireView().findViewById<ImageView>(R.id.iv_daka_selected_3).isSelected =  AppInfo.getBoolean("iv_daka_selected_3")
            }
            4 -> {
                AppInfo.putValue("iv_daka_selected_4",!AppInfo.getBoolean("iv_daka_selected_4"))
                requireView().findViewById<ImageView>(R.id.iv_daka_selected_4).isSelected =  AppInfo.getBoolean("iv_daka_selected_4")
            }
            5 -> {
                AppInfo.putValue("iv_daka_selected_5",!AppInfo.getBoolean("iv_daka_selected_5"))
                requireView().findViewById<ImageView>(R.id.iv_daka_selected_5).isSelected =  AppInfo.getBoolean("iv_daka_selected_5")
            }
        }
    }

}
