/*
 * Draws a filled circle in a settable color on top of whatever the base View draws, and repaints
 * when the color changes.
 */
package com.cynevel.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ColorCircleView extends View {
    public Paint paint;
    public int color = Color.parseColor("#B6C6FE");

    public ColorCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint = new Paint();
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.FILL);
        // The radius comes from the width only, so a 100x60 view gets a circle of radius 50
        // centred at (50, 30), clipped at top and bottom.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int parseColor) {
        this.color = parseColor;
        invalidate();
    }
}
