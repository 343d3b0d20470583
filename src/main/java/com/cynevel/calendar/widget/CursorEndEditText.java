/*
 * An edit field that keeps its caret at the end of the text while still allowing ranged
 * selections.
 */
package com.cynevel.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public class CursorEndEditText extends AppCompatEditText {
    public CursorEndEditText(Context context) {
        super(context);
    }

    public CursorEndEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CursorEndEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed selection, a plain caret, is moved to the end; a range where selStart
        // differs from selEnd is left as the user chose it.
        if (selStart == selEnd) {
            setSelection(Objects.requireNonNull(getText()).length());
        }
    }
}
