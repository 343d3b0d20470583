/*
 * Top-level helpers for the permission code: location permission names, a request code, view color
 * lookup, typed click wiring, a bounded random number, a running-service check, and activity hooks
 * that run their action at once or do nothing.
 */
package app.permission.request

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.util.Random

val LOCATION_PERMISSIONS = arrayOf(
    "android.permission.ACCESS_COARSE_LOCATION",
    "android.permission.ACCESS_FINE_LOCATION",
    "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
)

const val REQUEST_CODE=1111

private val handlers = listOf(
    Handler(Looper.getMainLooper()),
    Handler(Looper.getMainLooper()),
    Handler(Looper.getMainLooper())
)
fun View.color(@ColorRes id:Int) :Int{
    return ContextCompat.getColor(context,id)
}
fun Activity.loadFull(action: () ->Unit){
    action.invoke()
}
fun <T : View>T.click(block: (T) ->Unit){
    setOnClickListener {
        // The listener receives a plain View, but it is this receiver, so casting it back to T
        // holds.
        @Suppress("UNCHECKED_CAST")
        block.invoke(it as T)
    }
}
/**
 * 获取一个随机数
 */
fun randomInt(min:Int,max:Int):Int{
    var rnd = Random()
    // Both bounds are inclusive: min 3, max 5 gives nextInt(3), which is 0 to 2, so the result is
    // 3 to 5; max below min makes nextInt throw.
    return rnd.nextInt(max-min+1)+min
}
fun isServiceRunning(context:Context, serviceClass:Class<*>):Boolean{
    val manager =context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    manager.getRunningServices(Integer.MAX_VALUE).forEach {
        // Services are matched by fully qualified class name, and the loop stops at the first
        // match.
        if (serviceClass.name == it.service.className)
            return true
    }
    return false
}
fun Activity.loadRewardvideo(action: () ->Unit){
    action.invoke()
}
fun Activity.loadInter(action: (() ->Unit)?){
        action?.invoke()
}
fun Activity.loadNative(viewGroup:ViewGroup){
}
