/*
 * Draws a dial gauge made of a gradient arc, nine scale labels around an inner circle, and a wedge
 * pointer turned to the current value. setCreditValue divides its input by 1024 and animates
 * create_likelihood toward the result, invalidating on every frame. onDraw maps that value
 * piecewise onto the arc, giving each pair of neighbouring labels one equal segment. onMeasure
 * must run before drawing, because it fills the centre, arcRect, dialRect and radius that onDraw
 * and labelPosition read. onDraw reads labels[0] to labels[8], so the array needs at least nine
 * entries.
 */
package com.cynevel.calendar.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CreditGaugeView extends View {


    public int strokeWidth;      // 仪表盘圆弧的宽度
    public int thinWidth;
    public int textColor;       // 数值文字的颜色
    /**
     * Opaque white, used for the arc's base colour and for labels the pointer has not yet reached.
     */
    public static final int trackColor = Color.parseColor("#ffffff"); // 仪表盘圆弧的颜色

    static {
        Color.parseColor("#ff5894f0");
    }

    public Paint arcPaint;              // 圆弧画笔
    public Paint textPaint;             // 数值画笔

    /**
     * Android canvas degrees, clockwise from three o'clock, so the arc runs from 150° to 390° and
     * leaves a 120° gap centred on the bottom.
     */
    public int startAngle = 150;
    public int sweepAngle = 240;


    public int padding;                   // 四周内边距的最大值
    public RectF arcRect;                // 仪表盘最外层的圆弧的矩形
    public RectF innerRect;             // 仪表盘两条圆弧中间的圆弧的矩形
    public float inset;                   // 仪表盘最外层圆弧矩形到视图上左下右的距离
    public float centerX, centerY;   //  仪表盘中心坐标

    /**
     * SweepGradient spreads these over a full 360°, so along the 240° arc the alpha climbs only
     * about two thirds of the way from 0x4b toward 0xb3.
     */
    public int[] gradientColors = new int[]{0x4bffffff, 0xb3ffffff};   // 进度条渐变颜色
    public int minValue = 0;
    /**
     * Holds the scaled value, not the raw input; each animation frame overwrites it and onDraw
     * reads it.
     */
    public float create_likelihood = 0;    // 当前刻度

    public String[] labels = new String[]{"0", "1", "2", "5", "10", "25", "50", "75", "100"}; // 仪表盘刻度


    /**
     * Degrees left free at each arc end; the usable span is 240 - 2 = 238°, which integer-divides
     * by 8 into 29° segments.
     */
    public int tickOffset = 1;

    public Path pointerPath;
    public RectF dialRect;
    public int radius;


    public CreditGaugeView(Context context) {
        this(context, null);

    }

    public CreditGaugeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Uses the system display metrics rather than the view's context and truncates; at density
     * 2.0, dp(8) gives 16 px.
     */
    public final int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }


    public CreditGaugeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dp(93);
        dp(93);
        textColor = Color.parseColor("#1affffff");
        Color.parseColor("#ffffffff");
        setLayerType(LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        strokeWidth = dp(8);
        thinWidth = dp(1);

        // 圆弧画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeCap(Paint.Cap.BUTT);          // 设置画笔笔触为平头
        arcPaint.setColor(Color.WHITE);                 // 设置画笔颜色

        // 数值画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(10));

        arcRect = new RectF();
        innerRect = new RectF();
        pointerPath = new Path();
        dialRect = new RectF();
    }


    /**
     * Returns the scaled value, e.g. 5.0 once a setCreditValue(5120) animation ends, and an
     * in-between value while it runs.
     */
    public double getCreditValue() {
        return create_likelihood;
    }

    public ValueAnimator animator;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the update listener would keep writing the field and invalidating a
        // detached view until the 300 ms run ended.
        if (animator != null && animator.isRunning()) animator.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制外层圆弧
        arcPaint.setColor(trackColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        // A new shader is built each frame around the gauge centre; rotating by startAngle - 1 =
        // 149° moves the gradient's start from three o'clock to just before the arc's start, so
        // the faint end sits at the beginning.
        SweepGradient shader = new SweepGradient(centerX, centerY, gradientColors, null);
        Matrix matrix = new Matrix();
        matrix.setRotate(startAngle - 1, centerX, centerY);
        shader.setLocalMatrix(matrix);
        arcPaint.setShader(shader);  // Paint 填充一个渐层
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);

        // Degrees along the arc from its start: each branch adds the whole 29° segments already
        // passed plus a fraction of the current one, e.g. 7.5 in the 5–10 branch gives 1 + 87 +
        // (2.5 / 5) * 29 = 102.5; zero or less gives 0 and above 100 gives 238.
        float angle;
        if (create_likelihood <= 0) {
            angle = 0;
        } else if (create_likelihood <= 1) {
            angle = (float) (tickOffset + create_likelihood / 1.0 * ((sweepAngle - 2 * tickOffset) / 8));
        } else if (create_likelihood <= 2) {
            angle = (float) (tickOffset + (sweepAngle - 2 * tickOffset) / 8 + (create_likelihood - 1) / 1.0 * ((sweepAngle - 2 * tickOffset) / 8));
        } else if (create_likelihood <= 5) {
            angle = (float) (tickOffset + (sweepAngle - 2 * tickOffset) / 8 * 2 + (create_likelihood - 2) / 3.0 * ((sweepAngle - 2 * tickOffset) / 8));
        } else if (create_likelihood <= 10) {
            angle = (float) (tickOffset + (sweepAngle - 2 * tickOffset) / 8 * 3 + (create_likelihood - 5) / 5.0 * ((sweepAngle - 2 * tickOffset) / 8));
        } else if (create_likelihood <= 25) {
            angle = (float) (tickOffset + (sweepAngle - 2 * tickOffset) / 8 * 4 + (create_likelihood - 10) / 15.0 * ((sweepAngle - 2 * tickOffset) / 8));
        } else if (create_likelihood <= 50) {
            angle = (float) (tickOffset + (sweepAngle - 2 * tickOffset) / 8 * 5 + (create_likelihood - 25) / 25.0 * ((sweepAngle - 2 * tickOffset) / 8));
        } else if (create_likelihood <= 75) {
            angle = (float) (tickOffset + (sweepAngle - 2 * tickOffset) / 8 * 6 + (create_likelihood - 50) / 25.0 * ((sweepAngle - 2 * tickOffset) / 8));
        } else if (create_likelihood <= 100) {
            angle = (float) (tickOffset + (sweepAngle - 2 * tickOffset) / 8 * 7 + (create_likelihood - 75) / 25.0 * ((sweepAngle - 2 * tickOffset) / 8));
        } else {
            angle = sweepAngle - 2 * tickOffset;
        }

        arcPaint.setAlpha(255);

        arcPaint.setColor(trackColor);
        // The same 29° segment width, reused to place labels and to set their colour thresholds.
        int a = (sweepAngle - 2 * tickOffset) / 8;
        arcPaint.setStrokeWidth(thinWidth);
        arcPaint.setShader(null);
        canvas.save();
        arcPaint.setStyle(Paint.Style.FILL);
        // "10" sits at the top, the start of the fifth segment, so it turns white once the pointer
        // reaches it, as the other labels do.
        textPaint.setColor(angle >= tickOffset + 4 * a ? Color.WHITE : trackColor);

        // labelPosition takes mathematical angles, counter-clockwise from three o'clock with y
        // upward, so 90.0 is straight above the centre.
        PointF point = labelPosition(90.0, labels[4]);

        canvas.drawText(labels[4], point.x, point.y, textPaint);
        //绘制刻度0 1 2 5
        for (int i = 0; i < 4; i++) {
            // Thresholds come out as 1, 30, 59 and 88, the angles the pointer has at values 0, 1,
            // 2 and 5.
            float angel1 = i * a + tickOffset;
            arcPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(angle >= angel1 ? Color.WHITE : trackColor);
            // Gives 206°, 177°, 148° and 119° for i = 0 to 3, stepping from the lower left up
            // toward the top.
            PointF piont = labelPosition(360.0 - (270 - (4 - i) * a), labels[i]);

            canvas.drawText(labels[i], piont.x, piont.y, textPaint);
        }
        canvas.restore();
        canvas.save();
        //绘制刻度 25 50 75 100

        float sweepAngle_half = tickOffset + 4 * a;
        // Labels 25–100 go clockwise from the top, in 29° steps to the right. The white threshold
        // starts at the "10" mark and grows by one segment per label.
        for (int i = 0; i < 4; i++) {
            sweepAngle_half += a;
            textPaint.setColor(angle >= sweepAngle_half ? Color.WHITE : trackColor);
            // Positions are 61°, 32°, 3° and -26°; the negative one falls into labelPosition's
            // last branch, and the thresholds run 146, 175, 204 and 233.
            PointF ptf = labelPosition(360.0 - (a * (i + 1) + 270), labels[i + 5]);
            canvas.drawText(labels[i + 5], ptf.x, ptf.y, textPaint);
        }
        canvas.restore();
        canvas.save();
        // 绘制指针
        canvas.rotate(angle - sweepAngle / 2.0f, centerX, centerY);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(Color.WHITE);
        pointerPath.reset();
        // The tip edge lies 63 dp above the centre and the 8 dp base spans from centreX - 6 dp to
        // centreX + 2 dp; with a 220 dp view this stays inside the 81 dp label circle.
        pointerPath.moveTo(centerX, centerY - dp(63));
        pointerPath.rLineTo(-dp(3), 0);
        pointerPath.rLineTo(-dp(3), dp(63));
        pointerPath.rLineTo( dp(8), 0);
        pointerPath.rLineTo(-dp(3), -dp(63));
        pointerPath.close();
        canvas.drawPath(pointerPath, arcPaint);

        arcPaint.setShader(null);

        canvas.restore();
    }

    public SimpleDateFormat dateFormat;

    /**
     * Builds the formatter on first use and reuses it, returning today's date as yyyy-MM-dd after
     * a fixed Chinese prefix.
     */
    private String getFormatTimeStr() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
        return String.format("评估时间:%s", dateFormat.format(new Date()));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Using the largest side on all four keeps the square arc rectangle evenly inset.
        padding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()), Math.max(getPaddingRight(), getPaddingBottom()));
        setPadding(padding, padding, padding, padding);


        inset = padding;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = Math.abs(metrics.top);

        int inscribeRectWidth = dp(220);

        // Resolves to 220 dp unless the spec forces otherwise; the height is width - 50 dp,
        // cutting off the bottom of the square. With 220 dp and no padding, the arc ends sit near
        // 110 + 106 / 2 = 163 dp, inside the 170 dp height.
        int width = (int) View.resolveSize(inscribeRectWidth, widthMeasureSpec);

        int marginH = dp(50);

        int realWidth = width - padding * 2;

        setMeasuredDimension(width, width - marginH);
        centerX = centerY = getMeasuredWidth() / 2f;

        // 计算最外层圆弧矩形四条边（左上右下）到视图的距离
        arcRect.set(inset + strokeWidth / 2, inset + strokeWidth / 2, getMeasuredWidth() - inset - strokeWidth / 2, getMeasuredWidth() - inset - strokeWidth / 2);
        innerRect.set(inset + strokeWidth, inset + strokeWidth, getMeasuredWidth() - inset - strokeWidth, getMeasuredWidth() - inset - strokeWidth);
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, Resources.getSystem().getDisplayMetrics());
        arcPaint.setTextSize(textSize);

        // dialRect sits 25 dp further in and carries the labels: at 220 dp with no padding it
        // spans 29 dp to 191 dp, giving radius 81 dp.
        dialRect.set(inset + strokeWidth / 2 + dp(25), inset + strokeWidth / 2 + dp(25), getMeasuredWidth() - inset - strokeWidth / 2 - dp(25), getMeasuredWidth() - inset - strokeWidth / 2 - dp(25));
        radius = (int) (dialRect.width() / 2);

    }

    public void setCreditValue(float creditValue) {

        float oldValue = this.create_likelihood;
        // The comparison uses the scaled value, so repeating the same input does nothing; the
        // minValue check runs on the raw input and rejects negatives.
        if (oldValue == (float) (creditValue / 1024.0)) return; // 相同的值,不做处理
        if (creditValue < minValue) return;
        final float newValue = (float) (creditValue / 1024.0);

        if (animator != null && animator.isRunning()) animator.cancel();

        // Starts from the field's current value, which after a cancel is the last frame drawn, so
        // rapid updates carry on from where the pointer stands.
        animator = ObjectAnimator.ofFloat(oldValue, newValue).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CreditGaugeView.this.create_likelihood = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }


    /**
     * Returns the baseline point for centred text on dialRect's circle. For the angles onDraw
     * passes, every branch works out to x = centre + radius * cos(angle), because the sign before
     * abs matches cos in that quadrant. y subtracts radius * sin because screen y grows downward,
     * then adds the text bounds height to push the baseline below the point.
     */
    public final PointF labelPosition(double angle, String text) {
        PointF res;
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        float x, y;
        if (angle <= 90 && angle >= 0) {
            x = dialRect.left + dialRect.width() / 2 + (float) (Math.abs(radius * Math.cos(Math.toRadians(angle))));
            y = dialRect.top + dialRect.width() / 2 - (float) (radius * Math.sin(Math.toRadians(angle)));
            y = y + rect.height();
        } else if (angle > 90 && angle <= 180) {
            x = dialRect.left + dialRect.width() / 2 - (float) (Math.abs(radius * Math.cos(Math.toRadians(angle))));
            y = dialRect.top + dialRect.width() / 2 - (float) (radius * Math.sin(Math.toRadians(angle)));
            y = y + rect.height();
        } else if (angle > 180 && angle <= 270) {
            x = dialRect.left + dialRect.width() / 2 - (float) (Math.abs(radius * Math.cos(Math.toRadians(angle))));
            y = dialRect.top + dialRect.width() / 2 - (float) (radius * Math.sin(Math.toRadians(angle)));
            y = y + rect.height();
        } else {
            x = dialRect.left + dialRect.width() / 2 + (float) (Math.abs(radius * Math.cos(Math.toRadians(angle))));
            y = dialRect.top + dialRect.width() / 2 - (float) (radius * Math.sin(Math.toRadians(angle)));
            y = y + rect.height();
        }
        res = new PointF(x, y);
        return res;
    }




}
