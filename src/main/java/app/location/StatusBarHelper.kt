package app.location

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarHelper {

    /** Pads a screen's top bar by the status bar's height, so the bar can draw behind it. */
    fun setTopPadding(activity: Activity?, view: View) {
        // Looks up the platform dimen by name; if it is not found, id is 0 and the padding is 0.
        val id = view.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) view.resources.getDimensionPixelSize(id) else 0
        // Sets rather than adds to the top padding, so calling this twice does not double it.
        view.setPadding(view.paddingLeft, height, view.paddingRight, view.paddingBottom)
    }

    /** Dark status-bar icons on a light screen (light = true), or light icons. */
    fun setLightMode(activity: Activity, light: Boolean) = setLightMode(activity.window, light)

    @Suppress("DEPRECATION")
    fun setLightMode(window: Window, light: Boolean) {
        // Keeps every other visibility flag and toggles only the light-status-bar bit.
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility =
            if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /** Draws the layout behind a status bar of the given colour and alpha. */
    @Suppress("DEPRECATION")
    fun setStatusBarAlpha(window: Window, color: Int, alpha: Float) {
        // statusBarColor is ignored while the translucent flag is set and while the window does
        // not draw system bar backgrounds, so both flags change first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // alpha runs 0–1 and is scaled to 0–255, e.g. 0.5 gives 127.
        window.statusBarColor = Color.argb((alpha * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Case-insensitive, so "XIAOMI" also matches.
     */
    fun isMiuiRom() = Build.MANUFACTURER.equals("Xiaomi", true)

    fun isFlymeRom() = Build.MANUFACTURER.equals("Meizu", true)
}
