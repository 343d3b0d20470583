/*
 * Gives the screens many names for a few calls: loadInter for an action, loadNative for a
 * container, and click for views. Every helper here only forwards its arguments, so a change in
 * behaviour belongs in those targets.
 */
package app.permission.request

import android.app.Activity
import android.view.View
import android.view.ViewGroup

// The ad and gate calls of the screens: each runs its action at once and shows no ad (Extensions.kt).

@JvmName("loadNativeAdIn")
fun loadNativeAd(activity: Activity, container: ViewGroup) = activity.loadNative(container)

/**
 * Compiled to a static method, this has the same JVM signature (Activity, ViewGroup) as the
 * function above, which is why that one carries its own JVM name.
 */
fun Activity.loadNativeAd(container: ViewGroup) = loadNative(container)

fun showAdThenRun(activity: Activity, action: () -> Unit) = activity.loadInter(action)

fun showInterstitialAd(activity: Activity, action: () -> Unit) = activity.loadInter(action)

fun runWithActivity(activity: Activity, action: () -> Unit) = activity.loadInter(action)

fun runWithPermission(activity: Activity, action: () -> Unit) = activity.loadInter(action)

fun requestPermissionThen(activity: Activity, action: () -> Unit) = activity.loadInter(action)

fun Activity.fetchFortune(callback: () -> Unit) = loadInter(callback)

/**
 * This and the two extension forms below differ only in whether the view is a parameter or the
 * receiver. The generic T lets the block receive the concrete view type.
 */
fun bindClick(view: View, action: (View) -> Unit) = view.click(action)

fun <T : View> T.setOnClick(block: (T) -> Unit) = click(block)

fun <T : View> T.setOnSafeClickListener(block: (T) -> Unit) = click(block)

/**
 * Members of this object may share names with top-level declarations, so the same-named ones below
 * must qualify their targets.
 */
object AdUtils {
    // Qualified with the package because an unqualified name here would resolve to this property
    // and recurse. The getter reads the top-level value on each access.
    val LOCATION_PERMISSIONS get() = app.permission.request.LOCATION_PERMISSIONS
    fun showInterstitial(activity: Activity, action: () -> Unit) = activity.loadInter(action)
    fun showAdThen(activity: Activity, action: () -> Unit) = activity.loadInter(action)
    fun showRationale(activity: Activity, action: () -> Unit) = activity.loadInter(action)
    fun showSettingsRationale(activity: Activity, action: () -> Unit) = activity.loadInter(action)
    fun loadNativeAd(activity: Activity, container: ViewGroup) = activity.loadNative(container)
    // Qualified for the same reason as LOCATION_PERMISSIONS, so the call does not resolve to this
    // member itself.
    fun randomInt(min: Int, max: Int) = app.permission.request.randomInt(min, max)
    fun fetchFortune(context: Activity, callback: () -> Unit) = context.loadInter(callback)
    fun queryByAppKey(activity: Activity, action: () -> Unit) = activity.loadInter(action)
}
