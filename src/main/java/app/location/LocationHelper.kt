/*
 * Gets one device location through the AMap client and publishes the outcome to
 * java.util.Observable observers through a single shared AreaInfo. The lazily created singleton
 * sets up a one-shot, high-accuracy request that returns an address. Its listener fills state,
 * city, province, district and code, notifies observers, then stops the client. A main-looper
 * handler offers two more ways to publish: what 1 reports failure, and what 2 looks up the name
 * for a CityRequest's cid in a JSON asset, which is parsed once into CityDataCache.
 */
package app.location

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seltatix.model.CityRequest
import com.seltatix.model.AreaInfo
import com.seltatix.model.Province
import com.lantemex.config.AppStartup
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Observable

class LocationHelper private constructor() : Observable() {

    companion object SingletonHolder {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first callers share one instance.
         * AppStartup.CONTEXT must already be set, because init builds the client from it.
         */
        val instanceProvider = lazy { LocationHelper() }

        // what == 1: report a failed location; what == 2: resolve the city name for a city code
        val mHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->

            when (msg.what) {
                1 -> {
                    // Every branch mutates the one shared AreaInfo before notifying, so
                    // observers should read it during the callback rather than hold on to it.
                    getInstance().locationResult.state = 0
                    // Observable only delivers after setChanged, so dropping that call silently
                    // skips notification.
                    getInstance().setChanged()
                    getInstance().notifyObservers()
                    return@Callback true
                }
                2 -> {
                    val cityRequest = msg.obj as CityRequest
                    val cid = cityRequest.cid
                    val cacheEntry = CityDataCache.getInstance()
                    var cities = cacheEntry.cities
                    // The asset is read and parsed only while the cache is null or empty. A failed
                    // read leaves an empty string, and a failed parse is caught below, so cities
                    // can stay null and the next request tries again.
                    if (cities == null || cities.size == 0) {
                        try {
                            val type = object : TypeToken<List<Province?>?>() {}.type
                            val stringBuilder = StringBuilder()
                            try {
                                val assetManager = AppStartup.CONTEXT.assets
                                // use closes the reader even if reading throws. Lines are joined
                                // with no separator, which JSON tolerates because newlines are
                                // only whitespace there.
                                BufferedReader(InputStreamReader(assetManager.open("pca_202008_ft_v1.json"))).use { bf ->
                                    var line: String?
                                    while (bf.readLine().also { line = it } != null) {
                                        stringBuilder.append(line)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            val json: String = stringBuilder.toString()
                            cities = Gson().fromJson<List<Province?>?>(json, type)
                            cacheEntry.cities = cities
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Every province and city is scanned with no early exit, so if two cities
                    // share a code the last one wins. No match leaves the empty string, which is
                    // still published with state 1.
                    var city = ""
                    if (cities != null) {
                        if (cities.size > 0) {
                            for (province in cities) {
                                if (province.cityList != null && province.cityList.size > 0) {
                                    for (ity in province.cityList) {
                                        if (TextUtils.equals(cid, ity.code)) {
                                            city = ity.name
                                        }
                                    }
                                }
                            }
                        }
                    }

                    Log.e("LocationUtils==", city)
                    // Only state and city are written here; province, district and code keep
                    // whatever an earlier publish left.
                    getInstance().locationResult.state = 1
                    getInstance().locationResult.city = city
                    getInstance().setChanged()
                    getInstance().notifyObservers()
                    return@Callback true
                }
            }
            // Messages with any other what value are consumed without touching the result.
            true
        })

        fun getInstance() = instanceProvider.value

    }

    var locationResult = AreaInfo()

    var locationListener: AMapLocationListener = AMapLocationListener {
        if (it.errorCode == AMapLocation.LOCATION_SUCCESS) {
            val sb: StringBuilder =
                StringBuilder("province:").append(it.province)
                    .append("=city:").append(it.city).append("=district").append(it.district)
            Log.e("LocationUtils", sb.toString())
            // A fix that reports success but has no adCode is published as failure, state 0.
            if (TextUtils.isEmpty(it.adCode)) {
                val sb2: StringBuilder =
                    StringBuilder("失败").append(it.errorInfo.toString())
                Log.e("LocationUtils", sb2.toString())
                locationResult.state = 0
                setChanged()
                notifyObservers()
            } else {
                var city = it.city
                // For these two city names a fixed code replaces adCode and province and district
                // are not updated, so they keep earlier values.
                if (city.contains("香港", false)) {
                    locationResult.city = it.city
                    locationResult.state = 1
                    locationResult.code = "810000"
                } else {
                    city = it.city
                    if (city.contains("澳门", false)) {
                        locationResult.city = it.city
                        locationResult.state = 1
                        locationResult.code = "820000"
                    } else {
                        locationResult.province = it.province
                        locationResult.city = it.city
                        locationResult.district = it.district
                        locationResult.state = 1
                        locationResult.code = it.adCode
                    }
                }
                setChanged()
                notifyObservers()
            }
        } else {
            val sb3: StringBuilder =
                StringBuilder("location Error, ErrCode:").append(it.errorCode)
                    .append(", errInfo:").append(it.errorInfo)
            Log.e("LocationUtils", sb3.toString())
            locationResult.state = 0
            setChanged()
            notifyObservers()
        }
        // Stopping after every outcome matches the once-location option, so the client never keeps
        // running between requests.
        mLocationClient.stopLocation()
    }

    lateinit var mLocationClient: AMapLocationClient

    lateinit var mLocationOption: AMapLocationClientOption

    /**
     * Property initializers run before init, so locationListener exists when it is registered. The
     * listener reads mLocationClient only when it fires, after init has assigned it.
     */
    init {
        mLocationClient = AMapLocationClient(AppStartup.CONTEXT)
        mLocationClient.setLocationListener(locationListener)
        mLocationOption = AMapLocationClientOption()
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        // These options ask for a single result that includes address fields, with a 10000 ms
        // network timeout.
        mLocationOption.setOnceLocation(true)
        mLocationOption.setOnceLocationLatest(true)
        mLocationOption.setNeedAddress(true)
        mLocationOption.setHttpTimeOut(10000L)
        mLocationClient.setLocationOption(mLocationOption)

    }
}
