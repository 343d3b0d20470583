/*
 * Home-screen widget provider whose layout opens SplashActivity when its image is tapped. onUpdate
 * builds the RemoteViews and click PendingIntent only while remoteViews is still null, caches them
 * in that field, then pushes the view to every widget of this provider through a ComponentName
 * rather than to each id in appWidgetIds.
 */
package com.welteren.widget

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.xy.bigfont.yjdzb.R
import com.xy.bigfont.ui.splash.SplashActivity

class WgWidgetProvider : AppWidgetProvider() {

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
    }

    var remoteViews: RemoteViews? = null

    @SuppressLint("RemoteViewLayout", "SuspiciousIndentation")
    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        if (remoteViews == null) {
            val packageName = context!!.packageName
            remoteViews = RemoteViews(packageName, R.layout.layout_app_wg_s)

            val intent = Intent(context, SplashActivity::class.java)
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later, and
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
            val pi = PendingIntent.getActivity(
                context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            remoteViews!!.setOnClickPendingIntent(R.id.img_wg_o, pi)
        }
        val componentName = if (context != null) ComponentName(context, WgWidgetProvider::class.java) else null
        appWidgetManager!!.updateAppWidget(componentName, remoteViews)
    }
}
