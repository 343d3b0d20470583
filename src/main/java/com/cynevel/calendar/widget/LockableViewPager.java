/*
 * A ViewPager whose swipe paging can be switched off through setScroll; while it is locked,
 * touches are not intercepted and still reach the page content.
 */
package com.cynevel.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {
    public boolean scrollEnabled = true;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean success = false;
        try {
            if (!scrollEnabled) {
                // While locked, touches that reach the pager are consumed without calling the base
                // class, so no page drag starts.
                return true;
            }
            // If the base handler throws IllegalArgumentException, success stays false and the
            // event is reported as unhandled.
            success = super.onTouchEvent(event);
        } catch (IllegalArgumentException ignored) {
        }
        return success;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean success = false;
        try {
            // While locked, false is returned, so touches are never intercepted and child views
            // receive them.
            if (scrollEnabled) {
                success = super.onInterceptTouchEvent(event);
            }
        } catch (IllegalArgumentException ignored) {
        }
        return success;
    }

    public final void setScroll(boolean z) {
        scrollEnabled = z;
    }
}
