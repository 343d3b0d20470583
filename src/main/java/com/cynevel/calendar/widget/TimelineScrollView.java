/*
 * A horizontal scroll view that reports its scroll position to an attached HourlyWeatherView each
 * time it draws.
 */
package com.cynevel.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TimelineScrollView extends HorizontalScrollView {
    public HourlyWeatherView scrollListener;

    public TimelineScrollView(Context context) {
        this(context, null);
    }

    public TimelineScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int scrollX = computeHorizontalScrollOffset();
        // The maximum offset uses the screen width minus 24dp, not the view width: a 2000px range
        // on a 1080px screen at density 3 gives 2000 - (1080 - 72) = 992.
        int maxScrollX = computeHorizontalScrollRange() - (getContext().getResources().getDisplayMetrics().widthPixels
                - AutoSizeUtils.dp2px(getContext(), 24.0F));
        if (this.scrollListener != null) {
            this.scrollListener.updateScroll(scrollX, maxScrollX, getWidth());
        }
    }

    public void setToday24HourView(HourlyWeatherView listener) {
        this.scrollListener = listener;
        // invalidate forces a draw, so the new listener gets a first update without waiting for a
        // scroll.
        invalidate();
    }
}
