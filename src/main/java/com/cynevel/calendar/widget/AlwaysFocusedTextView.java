/*
 * A text view that reports itself as focused at all times, whatever its real focus state.
 */
package com.cynevel.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AlwaysFocusedTextView extends AppCompatTextView {
    public AlwaysFocusedTextView(Context context) {
        super(context);
    }

    public AlwaysFocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysFocusedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true unconditionally makes any TextView logic that checks isFocused act as if the
     * view had focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
