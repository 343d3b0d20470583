/*
 * Draws a horizontally scrolled hourly weather chart: a spline-smoothed temperature curve with a
 * gradient fill, a deeper fill under the selected hour's weather run, one weather icon per run of
 * equal weather, one wind bar per run of equal wind level, time labels, fixed axis labels, and an
 * indicator dot with a text bubble. setHourItems finds the temperature range, gives each hour a
 * point through pointForTemperature and records where the weather changes. updateScroll stores the
 * parent's scroll state and picks selectedIndex. onDraw reads all of this state, so updateScroll
 * must have set a nonzero range before any frame with items is drawn. getScrollBarX divides by
 * that range, and the indicator code reads hours 0 to 24.
 */
package com.cynevel.calendar.widget;

import com.xy.bigfont.yjdzb.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.seltatix.model.HourWeather;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import app.text.format.log.LogTextUtils;

import lib.graphics.curve.spline.SplineSegment;

public class HourlyWeatherView extends View {
    /**
     * Kept as a copy of the caller's list; each item's temperature point is filled in by
     * setHourItems before it is added here.
     */
    public List<HourWeather> hourItems;
    public Paint curvePaint;
    public Paint whitePaint;
    public Paint strokePaint;
    public Paint whiteStrokePaint;
    public TextPaint labelTextPaint;
    public TextPaint windTextPaint;
    public TextPaint whiteTextPaint;
    public Paint bitmapPaint;
    public Paint pointPaint;
    public int paddingLeft;
    public int paddingTop;
    /**
     * Horizontal distance between consecutive hours; every x position and run width is a multiple
     * of it, counted from paddingLeft.
     */
    public int columnWidth;
    public int iconSize;
    public int labelHeight;
    public int bottomMargin;
    /**
     * Y of the highest temperature; a smaller y sits higher on screen.
     */
    public int graphTopY;
    /**
     * Y of the lowest temperature; it also anchors the weather icon row just below the curve.
     */
    public int graphBottomY;
    /**
     * Fixed size reported by onMeasure, whatever the parent offers.
     */
    public int measuredWidth;
    public int measuredHeight;
    public int minTemperature;
    public int maxTemperature;
    /**
     * Zero until updateScroll runs, and getScrollBarX divides by it.
     */
    public int scrollRange = 0;
    public int scrollOffset = 0;
    public Rect textBounds;
    public Paint glowPaint;
    public Paint dotPaint;
    public Paint centerDotPaint;
    /**
     * Index of the hour under the indicator. updateScroll keeps it between 0 and 24, and onDraw
     * uses it for both the highlighted run and the bubble text.
     */
    public int selectedIndex = 0;
    /**
     * Run-length counters for the icon and wind loops in onDraw. They are fields, so each loop
     * must set them back to 1 after drawing a run.
     */
    public int windNum = 1, weatherNum = 1;
    /**
     * Scratch knot lists, cleared and refilled before each spline pass in onDraw.
     */
    public List<Integer> xPointTemp = new ArrayList<>();
    public List<Integer> yPointTemp = new ArrayList<>();
    /**
     * Holds i - 1 for each hour i whose weather differs from hour i - 1, which is the last hour of
     * each weather run; onDraw draws a white divider at the end of those segments.
     */
    public List<Integer> weatherChangedList = new ArrayList<>();

    public HourlyWeatherView(Context context) {
        this(context, null);
    }

    public HourlyWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HourlyWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化参数
        paddingLeft = AutoSizeUtils.dp2px(getContext(), 40);
        paddingTop = AutoSizeUtils.dp2px(getContext(), 20);
        columnWidth = AutoSizeUtils.dp2px(getContext(), 30);
        iconSize = AutoSizeUtils.dp2px(getContext(), 24);
        labelHeight = AutoSizeUtils.dp2px(getContext(), 16);
        bottomMargin = AutoSizeUtils.dp2px(getContext(), 25);

        // Room for 25 hourly columns, plus paddingLeft and the 20 dp paddingTop value as margins.
        measuredWidth = paddingLeft + paddingTop + columnWidth * 25;
        measuredHeight = AutoSizeUtils.dp2px(getContext(), 160);

        // 计算曲线图的顶部和底部Y坐标
        int chartHeight = measuredHeight - labelHeight - bottomMargin;
        // Example at one pixel per dp: chartHeight is 160 - 16 - 25 = 119, so graphTopY is 39 and
        // graphBottomY is 357 / 4 = 89.
        graphTopY = chartHeight / 3 ;
        graphBottomY = 3 * chartHeight/4;

        hourItems = new ArrayList<>();


        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.FILL);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setStrokeJoin(Paint.Join.ROUND);
        curvePaint.setStrokeWidth(1);

        whitePaint = new Paint();
        whitePaint.setColor(Color.parseColor("#ffffff"));
        whitePaint.setAntiAlias(true);
        whitePaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#5732FF"));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 2));

        whiteStrokePaint = new Paint();
        whiteStrokePaint.setColor(Color.parseColor("#ffffff"));
        whiteStrokePaint.setAntiAlias(true);
        whiteStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        whiteStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        whiteStrokePaint.setStyle(Paint.Style.STROKE);
        whiteStrokePaint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 1.5f));

        labelTextPaint = new TextPaint();
        labelTextPaint.setColor(Color.parseColor("#333333"));
        labelTextPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 12));
        labelTextPaint.setAntiAlias(true);
        windTextPaint = new TextPaint();
        windTextPaint.setColor(Color.parseColor("#333333"));
        windTextPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 12));
        windTextPaint.setAntiAlias(true);
        whiteTextPaint = new TextPaint();
        whiteTextPaint.setColor(Color.parseColor("#ffffff"));
        whiteTextPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 12));
        whiteTextPaint.setAntiAlias(true);
        whiteTextPaint.setTextAlign(Paint.Align.CENTER);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        pointPaint = new Paint();
        pointPaint.setColor(Color.parseColor("#5732FF"));
        pointPaint.setAntiAlias(true); // 抗锯齿
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(2);

        textBounds = new Rect();
        // The bounds of this label are reused throughout onDraw to centre text vertically and to
        // centre the axis labels horizontally in the left strip.
        labelTextPaint.getTextBounds("风力", 0, 2, textBounds);

        // 初始化阴影画笔
        glowPaint = new Paint();
        // 设置颜色和模糊效果
        glowPaint.setColor(Color.parseColor("#5732FF"));
        glowPaint.setStyle(Paint.Style.FILL); // 填充样式
        // OUTER blurs only outside the shape, so the circle drawn with this paint shows as a soft
        // halo around the indicator dot.
        glowPaint.setMaskFilter(new BlurMaskFilter(AutoSizeUtils.dp2px(getContext(),3), BlurMaskFilter.Blur.OUTER)); // 模糊效果

        dotPaint = new Paint();
        dotPaint.setColor(Color.parseColor("#5732FF") ); // 蓝色
        dotPaint.setStyle(Paint.Style.FILL); // 填充颜色
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setAntiAlias(true);          // 抗锯齿

        centerDotPaint = new Paint();
        centerDotPaint.setColor(Color.WHITE);
        centerDotPaint.setStyle(Paint.Style.FILL); // 填充颜色
        centerDotPaint.setStrokeCap(Paint.Cap.ROUND);
        centerDotPaint.setAntiAlias(true);          // 抗锯齿
    }

    /**
     * Maps the scroll fraction onto the 25 columns. Example: columnWidth 30, paddingLeft 40,
     * offset 50 of range 100 gives 40 + 750 * 50 / 100 = 415. The product is formed before the
     * division, so fractional columns are kept.
     */
    private int getScrollBarX() {
        return paddingLeft + columnWidth * 25 * scrollOffset / scrollRange;
    }

    /**
     * Finds the hour column that holds the indicator's x and interpolates linearly from that
     * hour's y to the next hour's y. Example: x 415 with columns of 30 from 40 stops at index 12
     * (bound 430), p.x is 400, percent is 0.5, so the result is halfway between the y of hours 12
     * and 13. Past the last bound, or at index 24, it returns hour 24's y, so hourItems needs at
     * least 25 entries.
     */
    private int getTempBarY() {
        int index;
        int count=paddingLeft;
        Point leftP=null;
        int getX=getScrollBarX();
        for (index=0;index<25;index++) {
            count+=columnWidth;
            if(getX<count){
                leftP=hourItems.get(index).getTempPoint();
                break;
            }
        }
        if (index + 1 < 25 && leftP != null) {
            Point nextP = hourItems.get(index + 1).getTempPoint();
            Point p=hourItems.get(index).getTempPoint();
            double percent = ((getX-p.x)*1.0/columnWidth);
            return (int) (percent * ( nextP.y-leftP.y) + leftP.y);
        } else {
            return hourItems.get(24).getTempPoint().y;
        }
    }


    /**
     * Left edge of the visible plot in view coordinates, from the scroll offset past the left
     * label strip; the run labels of icons and wind bars are clamped to it.
     */
    public float getScreenLeftX(){
        return LogTextUtils.subtractDp(this, 9, scrollOffset+paddingLeft);
    }
    /**
     * Adds the screen width less 24 dp and the label strip to the left edge, then adds the 9 dp
     * back, giving the visible right edge in the same coordinates.
     */
    public float getScreenRightX(){
        Context context =getContext();
        float r= context.getResources().getDisplayMetrics().widthPixels-AutoSizeUtils.dp2px(context,24)-paddingLeft;
        return getScreenLeftX()+r+AutoSizeUtils.dp2px(getContext(),9);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every later step indexes hour 0 and builds splines, so nothing is drawn for an empty
        // list.
        if (hourItems == null || hourItems.isEmpty()) return;

        // 绘制时间标签
        for (int i = 0; i < hourItems.size(); i++) {
            // Only every other hour gets a time label, so that labels one column apart do not
            // overlap.
            if (i % 2 == 0) {
                String tempStamp = null;
                // Hour stamps must parse as integers. Single digits are zero-padded, so "7"
                // becomes "07:00" and "13" becomes "13:00".
                if (Integer.parseInt(hourItems.get(i).getTempStamp()) <= 9) {
                    tempStamp = LogTextUtils.startBuilder("0").append(hourItems.get(i).getTempStamp()).append(":00").toString();
                } else {
                    tempStamp = hourItems.get(i).getTempStamp() + ":00";
                }
                // Puts the baseline near the bottom edge by subtracting half the label row less
                // half the text height.
                canvas.drawText(tempStamp, paddingLeft + i * columnWidth, measuredHeight - (labelHeight / 2 - (textBounds.bottom - textBounds.top) / 2), labelTextPaint);
            }
        }

        // 创建曲线路径
        Path curvePath = new Path();
        Path linePath = new Path();

        // 收集所有的点-----------------------------------------------------------------------------------------
        xPointTemp.clear();
        yPointTemp.clear();
        // The last hour adds a second x one column further but repeats its y. With 25 hours this
        // gives 26 knots and 25 segments, so segment i spans hour i's column and ends flat across
        // the last one. That is why segment indexes can be mixed with hour indexes, selectedIndex
        // and weatherChangedList below.
        for (int i = 0; i < hourItems.size() && hourItems.get(i) != null; i++) {
            if (i == hourItems.size() - 1) {
                xPointTemp.add(hourItems.get(i).getTempPoint().x);
                xPointTemp.add(hourItems.get(i).getTempPoint().x + columnWidth);
                yPointTemp.add(hourItems.get(i).getTempPoint().y);
            } else {
                xPointTemp.add(hourItems.get(i).getTempPoint().x);
            }
            yPointTemp.add(hourItems.get(i).getTempPoint().y);
        }

        // x and y are splined separately, as a parametric curve; each segment runs from t = 0 at
        // knot i to t = 1 at knot i + 1.
        List<SplineSegment> my2SplinesXTemp = buildSplines(xPointTemp);
        List<SplineSegment> my2SplinesYTemp = buildSplines(yPointTemp);
        // 绘制曲线
        float scalefactor = 30;
        curvePath.moveTo((float) my2SplinesXTemp.get(0).
                valueAt(0), (float) my2SplinesYTemp.get(0).
                valueAt(0));
        linePath.moveTo((float) my2SplinesXTemp.get(0).
                valueAt(0), (float) my2SplinesYTemp.get(0).
                valueAt(0));
        for (int i = 0; i < my2SplinesXTemp.size(); i++) {
            for (int j = 1; j <= scalefactor; j++) {
                float t = (float) j / scalefactor;
                curvePath.lineTo((float) my2SplinesXTemp.get(i).
                        valueAt(t), (float) my2SplinesYTemp.get(i).
                        valueAt(t));
                linePath.lineTo((float) my2SplinesXTemp.get(i).
                        valueAt(t), (float) my2SplinesYTemp.get(i).
                        valueAt(t));
            }
            // After a segment that ends a weather run, the white line drops to the chart baseline
            // and climbs back. valueAt(1) is the x of the next run's first hour, so a vertical
            // divider splits the runs. The final segment is skipped.
            for (Integer integer : weatherChangedList) {
                if (integer == i && integer != 24) {
                    linePath.lineTo((float) my2SplinesXTemp.get(i).valueAt(1), measuredHeight - labelHeight - bottomMargin);
                    linePath.lineTo((float) my2SplinesXTemp.get(i).valueAt(1), (float) my2SplinesYTemp.get(i).valueAt(1));
                }
            }
        }
        // Closes the curve down to the baseline and back to the first knot, so the fill covers the
        // area under the curve.
        curvePath.lineTo((float) my2SplinesXTemp.get(my2SplinesXTemp.size() - 1).
                valueAt(1), (measuredHeight - labelHeight - bottomMargin));
        curvePath.lineTo((float) my2SplinesXTemp.get(0).valueAt(0), measuredHeight - labelHeight - bottomMargin);
        curvePath.lineTo((float) my2SplinesXTemp.get(0).valueAt(0), (float) my2SplinesYTemp.get(0).valueAt(0));
        curvePath.close();

        // Index of the warmest hour; a strict comparison keeps the first one on ties.
        int shOf = 0;
        for (int i = 1; i < hourItems.size(); i++) {
            if (hourItems.get(i).getTemperature() > hourItems.get(shOf).getTemperature()) {
                shOf = i;
            }
        }
        // The gradient runs from the warmest hour's y down to the baseline, so the deepest colour
        // sits at the curve's peak and fades toward the bottom; MIRROR repeats it in reverse
        // beyond those ends.
        curvePaint.setShader(new LinearGradient(hourItems.get(shOf).getTempPoint().x, hourItems.get(shOf).getTempPoint().y, hourItems.get(shOf).getTempPoint().x, measuredHeight - labelHeight - bottomMargin, Color.parseColor("#FDCAC7"), Color.parseColor("#FEF9F9"), Shader.TileMode.MIRROR));
        canvas.drawPath(curvePath, curvePaint);
        // The white line is drawn after the fill so the dividers show on top of it.
        canvas.drawPath(linePath, whiteStrokePaint);

        int startPoint = 0, endPoint = 0;

        // 绘制选中的点的曲线-----------------------------------------------------------------------------------------
        Path curveSelectPath = new Path();
        xPointTemp.clear();
        yPointTemp.clear();
        for (int i = 0; i < hourItems.size() && hourItems.get(i) != null; i++) {
            if (i == hourItems.size() - 1) {
                xPointTemp.add(hourItems.get(i).getTempPoint().x);
                xPointTemp.add(hourItems.get(i).getTempPoint().x + columnWidth);
                yPointTemp.add(hourItems.get(i).getTempPoint().y);
            } else {
                xPointTemp.add(hourItems.get(i).getTempPoint().x);
            }
            yPointTemp.add(hourItems.get(i).getTempPoint().y);
        }

        List<SplineSegment> my2SplinesXSelect = buildSplines(xPointTemp);
        List<SplineSegment> my2SplinesYSelect = buildSplines(yPointTemp);

        for (int i = 0; i < my2SplinesXSelect.size(); i++) {
            // The loop only looks for the segment equal to selectedIndex; the break ends it once
            // the run is built.
            if (i == selectedIndex) {
                int weatherStart = selectedIndex;
                // Walks back while the weather equals the selected hour's weather. Example:
                // weathers A A B B B with selection 3 step through 3, 2, 1 and stop at 1, so
                // startPoint is 2.
                while (weatherStart >= 0 && hourItems.get(weatherStart).getWeather().equals(hourItems.get(i).getWeather())) {
                    weatherStart--;
                }
                // 同一天气区间的第一个点
                startPoint = weatherStart + 1;
                curveSelectPath.moveTo((float) my2SplinesXSelect.get(startPoint).
                        valueAt(0), (float) my2SplinesYSelect.get(startPoint).
                        valueAt(0));
                // Covers the run's segments before the selected hour; the next loop draws segment i
                // and the last loop the run's segments after it.
                for (int j = startPoint; j < selectedIndex && hourItems.get(j).getWeather().equals(hourItems.get(i).getWeather()); j++) {
                    for (int k = 1; k <= scalefactor; k++) {
                        float t = (float) k / scalefactor;
                        curveSelectPath.lineTo((float) my2SplinesXSelect.get(j).
                                valueAt(t), (float) my2SplinesYSelect.get(j).
                                valueAt(t));
                    }
                }
                for (int k = 1; k <= scalefactor; k++) {
                    float t = (float) k / scalefactor;
                    curveSelectPath.lineTo((float) my2SplinesXSelect.get(i).
                            valueAt(t), (float) my2SplinesYSelect.get(i).
                            valueAt(t));
                }
                endPoint = i;
                // Extends forward through the rest of the run. endPoint ends on the run's last
                // segment, and the bound on the segment count keeps j a valid hour index.
                for (int j = selectedIndex + 1; j < my2SplinesXSelect.size() && hourItems.get(j).getWeather().equals(hourItems.get(i).getWeather()); j++) {
                    for (int k = 1; k <= scalefactor; k++) {
                        float t = (float) k / scalefactor;
                        curveSelectPath.lineTo((float) my2SplinesXSelect.get(j).
                                valueAt(t), (float) my2SplinesYSelect.get(j).
                                valueAt(t));
                    }
                    endPoint = j;
                }
                break;
            }
        }
        // Drops to the baseline under endPoint's far edge, runs back under startPoint and closes,
        // so only the run's columns are filled.
        curveSelectPath.lineTo((float) my2SplinesXSelect.get(endPoint).
                valueAt(1), (measuredHeight - labelHeight - bottomMargin));
        curveSelectPath.lineTo((float) my2SplinesXSelect.get(startPoint).valueAt(0), measuredHeight - labelHeight - bottomMargin);
        curveSelectPath.lineTo((float) my2SplinesXSelect.get(startPoint).valueAt(0), (float) my2SplinesYSelect.get(startPoint).valueAt(0));
        curveSelectPath.close();

        // Same peak search as before, so this gradient has the same geometry as the full fill,
        // with a deeper top colour.
        shOf = 0;
        for (int i = 1; i < hourItems.size(); i++) {
            if (hourItems.get(i).getTemperature() > hourItems.get(shOf).getTemperature()) {
                shOf = i;
            }
        }
        curvePaint.setShader(new LinearGradient(hourItems.get(shOf).getTempPoint().x, hourItems.get(shOf).getTempPoint().y, hourItems.get(shOf).getTempPoint().x, measuredHeight - labelHeight - bottomMargin, Color.parseColor("#FA776F"), Color.parseColor("#FEF9F9"), Shader.TileMode.MIRROR));
        canvas.drawPath(curveSelectPath, curvePaint);



        // 绘制曲线-----------------------------------------------------------------------------------------
        Path curveSelectLinePath = new Path();
      xPointTemp.clear();
      yPointTemp.clear();
      for (int i = 0; i < hourItems.size() && hourItems.get(i) != null; i++) {
          if (i == hourItems.size() - 1) {
            xPointTemp.add(hourItems.get(i).getTempPoint().x);
            xPointTemp.add(hourItems.get(i).getTempPoint().x + columnWidth);
            yPointTemp.add(hourItems.get(i).getTempPoint().y);
          } else {
            xPointTemp.add(hourItems.get(i).getTempPoint().x);
          }
          yPointTemp.add(hourItems.get(i).getTempPoint().y);
      }

      List<SplineSegment> my2SplinesX = buildSplines(xPointTemp);
      List<SplineSegment> my2SplinesY = buildSplines(yPointTemp);

      curveSelectLinePath.moveTo((float) my2SplinesX.get(0).
          valueAt(0), (float) my2SplinesY.get(0).
          valueAt(0));

        for (int j = 0; j < my2SplinesX.size(); j++) {
          for (int k = 1; k <= scalefactor; k++) {
            float t = (float) k / scalefactor;
            curveSelectLinePath.lineTo((float) my2SplinesX.get(j).
                valueAt(t), (float) my2SplinesY.get(j).
                valueAt(t));
          }
        }
        canvas.drawPath(curveSelectLinePath, strokePaint);




        // 绘制天气图标
        for (int i = 0; i < hourItems.size(); i++) {
            // weatherNum grows while the next hour has the same weather. The last hour always
            // takes the else branch, so every run, including the final one, gets one icon.
            if (i <= hourItems.size() - 2 && hourItems.get(i).getWeather().equals(hourItems.get(i + 1).getWeather())) {
                weatherNum++;
            } else if ((i <= hourItems.size() - 2 && !hourItems.get(i).getWeather().equals(hourItems.get(i + 1).getWeather())) || i == hourItems.size() - 1) {
                // The run spans weatherNum columns and ends at column i. Example: weathers A A B
                // give weatherNum 2 at i = 1, so startX is 40 and endX is 100 with 30 px columns
                // from 40.
                int startX = paddingLeft + columnWidth * (i - (weatherNum - 1)), endX = columnWidth * (weatherNum) + startX;
                int startY = graphBottomY + AutoSizeUtils.dp2px(getContext(), 5), endY = AutoSizeUtils.dp2px(getContext(), 24) + startY;
                // getIcon supplies a drawable resource id; the source rect below takes the whole
                // decoded bitmap.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), hourItems.get(i).getIcon());
                int widthBit = bitmap.getWidth();
                int heightBit = bitmap.getHeight();
                Rect src = new Rect(0, 0, widthBit, heightBit);
                RectF dst = new RectF(startX, startY, endX, endY);
                // For runs of several hours, the span is clipped to the visible window but kept at
                // least one column wide. The icon then stays centred in the part of the run on
                // screen as the chart scrolls.
                if (weatherNum > 1) {
                    if (getScreenLeftX() > startX && getScreenLeftX() < endX) {
                        startX = (int) getScreenLeftX();
                        if ((endX - startX) < columnWidth) {
                            startX = endX - columnWidth;
                        }
                    }
                    if (endX > getScreenRightX() && startX < getScreenRightX()) {
                        endX = (int) getScreenRightX();
                        if ((endX - startX) < columnWidth) {
                            endX = startX + columnWidth;
                        }
                    }
                    int centerX = LogTextUtils.divideOffset(endX, startX, 2, startX);
                    startX = centerX - iconSize / 2;
                    endX = startX + iconSize;
                    dst = new RectF(startX, startY, endX, endY);
                } else {
                    // A one-hour run centres its icon in its own column.
                    int centerX = startX + columnWidth / 2;
                    startX = centerX - iconSize / 2;
                    endX = startX + iconSize;
                    dst = new RectF(startX, startY, endX, endY);
                }
                canvas.drawBitmap(bitmap, src, dst, bitmapPaint);
                // Resets the counter for the next run; since the last hour always ends a run, the
                // field is back at 1 for the next frame.
                weatherNum = 1;
            }
        }

        // 绘制风力条---------------------------------------------------------
        for (int i = 0; i < hourItems.size(); i++) {
            HourWeather item = hourItems.get(i);
            // Same run grouping as the icons, keyed on wind level instead of weather.
            if (i <= hourItems.size() - 2 && item.getWindLevel() == hourItems.get(i + 1).getWindLevel()) {
                windNum++;
            } else if ((i <= hourItems.size() - 2 && item.getWindLevel() != hourItems.get(i + 1).getWindLevel()) || i == hourItems.size() - 1) {
                // The minus one leaves a one-pixel gap between neighbouring bars.
                int startX = paddingLeft + columnWidth * (i - (windNum - 1)), endX = columnWidth * (windNum) + startX - 1;
                // The bars sit in a band just above the time label row.
                int startY = LogTextUtils.subtractDp(this, 15, measuredHeight - labelHeight), endY = measuredHeight - labelHeight;
                Rect rect = new Rect(startX, startY, endX, endY);
                // 风力条背景
                Drawable windBg = getContext().getDrawable(R.drawable.hourly_wind_bar_bg);
                windBg.setBounds(rect);
                windBg.draw(canvas);
                String text;
                Paint.FontMetricsInt fontMetrics = windTextPaint.getFontMetricsInt();
                // Centres the text vertically in the bar. Example: rect 100 to 130 with font top
                // -14 and bottom 4 gives (230 + 10) / 2 = 120.
                int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                windTextPaint.setTextAlign(Paint.Align.CENTER);
                // Level 0 gets its own word; other levels show the number followed by a unit
                // suffix.
                if (item.getWindLevel() == 0) {
                    text = "微风";
                } else {
                    text = item.getWindLevel() + "级";
                }
                // Long bars clip their label position to the visible window, as the icons do; the
                // iconSize span is recentred so its midpoint is the text's x.
                if (windNum > 1) {
                    if (getScreenLeftX() > startX && getScreenLeftX() < endX) {
                        startX = (int) getScreenLeftX();
                        if ((endX - startX) < columnWidth) {
                            startX = endX - columnWidth;
                        }
                    }
                    if (endX > getScreenRightX() && startX < getScreenRightX()) {
                        endX = (int) getScreenRightX();
                        if ((endX - startX) < columnWidth) {
                            endX = startX + columnWidth;
                        }
                    }
                    int centerX = LogTextUtils.divideOffset(endX, startX, 2, startX);
                    startX = centerX - iconSize / 2;
                    endX = startX + iconSize;
                    canvas.drawText(text, (endX - startX) / 2 + startX, baseline, windTextPaint);
                } else {
                    canvas.drawText(text, rect.centerX(), baseline, windTextPaint);
                }
                // Reset for the next run, as in the icon loop.
                windNum = 1;
            }
        }
        //绘制风力文本-----------------------------------
        int whiteX=paddingLeft+scrollOffset;
        canvas.drawRect(new RectF(0+scrollOffset,0,whiteX, measuredHeight), whitePaint);
        // Horizontal centre of the label strip; textX centres the label text on it.
        int tempX = paddingLeft / 2 + scrollOffset;
        int textX = tempX - (textBounds.right - textBounds.left) / 2;
        int textY = measuredHeight - labelHeight - (bottomMargin / 2 - (textBounds.bottom - textBounds.top) / 2) + AutoSizeUtils.dp2px(getContext(), 3);
        canvas.drawText("风力", textX, textY, labelTextPaint);
        // The minimum is labelled at graphBottomY and the maximum at graphTopY, matching where
        // pointForTemperature puts the extremes.
        canvas.drawText(LogTextUtils.appendInt(new StringBuilder(), minTemperature, "°"), textX, LogTextUtils.subtractDp(this, 1.5f, LogTextUtils.divideOffset(textBounds.bottom, textBounds.top, 2, graphBottomY)), labelTextPaint);
        canvas.drawText(LogTextUtils.appendInt(new StringBuilder(), maxTemperature, "°"), textX, LogTextUtils.subtractDp(this, 1.5f, LogTextUtils.divideOffset(textBounds.bottom, textBounds.top, 2, graphTopY)), labelTextPaint);


        // Three stacked circles: a blurred halo, a white ring and a smaller coloured dot, all at
        // the curve's interpolated height under the indicator.
        canvas.drawCircle(getScrollBarX(),getTempBarY(), AutoSizeUtils.dp2px(getContext(),7), glowPaint);
        canvas.drawCircle(getScrollBarX(),getTempBarY(), AutoSizeUtils.dp2px(getContext(),7), centerDotPaint);
        canvas.drawCircle(getScrollBarX(),getTempBarY(), AutoSizeUtils.dp2px(getContext(),4), dotPaint);

        HourWeather item = hourItems.get(selectedIndex);
        int tempY = getTempBarY();
        // Hours in the second half put the bubble to the left of the dot and the others to the
        // right, so it stays inside the view. With 25 hours, indexes 12 to 24 go left.
        if (selectedIndex >= hourItems.size() / 2) {
            // 指示点左侧的气泡背景
            Drawable upd_bg = getContext().getDrawable(R.drawable.hourly_bubble_left);
            upd_bg.setBounds(LogTextUtils.subtractDp(this, 103, getScrollBarX()), LogTextUtils.subtractDp(this, 34-4, tempY), LogTextUtils.subtractDp(this, 4, getScrollBarX()), tempY - AutoSizeUtils.dp2px(getContext(), 8));
            upd_bg.draw(canvas);
        } else {
            // 指示点右侧的气泡背景
            Drawable upd_bg = getContext().getDrawable(R.drawable.hourly_bubble_right);
            upd_bg.setBounds(getScrollBarX() + AutoSizeUtils.dp2px(getContext(), 4), LogTextUtils.subtractDp(this, 34-4, tempY), getScrollBarX() + AutoSizeUtils.dp2px(getContext(), 99), tempY - AutoSizeUtils.dp2px(getContext(), 8));
            upd_bg.draw(canvas);
        }
        // Same zero-padding rule as the axis labels.
        String tempStamp = null;
        if (Integer.parseInt(hourItems.get(selectedIndex).getTempStamp()) <= 9) {
            tempStamp = LogTextUtils.startBuilder("0").append(hourItems.get(selectedIndex).getTempStamp()).append(":00").toString();
        } else {
            tempStamp = hourItems.get(selectedIndex).getTempStamp() + ":00";
        }
        if (selectedIndex >= hourItems.size() / 2) {
            // Text box placed over the bubble drawn above, on the same side of the dot.
            Rect rect = new Rect(LogTextUtils.subtractDp(this, 105, getScrollBarX()), LogTextUtils.subtractDp(this, 34-4, tempY), LogTextUtils.subtractDp(this, 5, getScrollBarX()), LogTextUtils.subtractDp(this, 41-34, tempY));
            Paint.FontMetricsInt fontMetrics = labelTextPaint.getFontMetricsInt();
            int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            // Time, weather and temperature as one line; whiteTextPaint centres it on the box's x,
            // and the baseline centres it vertically.
            canvas.drawText(LogTextUtils.newBuilder(tempStamp, " ").append(item.getWeather()).append(" ").append(item.getTemperature()).append("°").toString(), rect.centerX(), baseline, whiteTextPaint);
        } else {
            Rect rect = new Rect(getScrollBarX() + AutoSizeUtils.dp2px(getContext(), 5), LogTextUtils.subtractDp(this, 34-4, tempY), getScrollBarX() + AutoSizeUtils.dp2px(getContext(), 105), LogTextUtils.subtractDp(this, 41-34, tempY));
            Paint.FontMetricsInt fontMetrics = labelTextPaint.getFontMetricsInt();
            int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(LogTextUtils.newBuilder(tempStamp, " ").append(item.getWeather()).append(" ").append(item.getTemperature()).append("°").toString(), rect.centerX(), baseline, whiteTextPaint);
        }


    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size chosen by super, so the view is always measuredWidth by measuredHeight
        // whatever the parent's constraints.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * newItems must hold at least one entry, because the range starts from item 0. The list is
     * copied, but the HourWeather objects are shared and get their temperature points set here.
     */
    public void setHourItems(List<HourWeather> newItems) {
        hourItems.clear();
        weatherChangedList.clear();
        List<HourWeather> items = new ArrayList<>(newItems);

        // The range must be final before any point is mapped, since pointForTemperature reads both
        // fields.
        maxTemperature = items.get(0).getTemperature();
        minTemperature = items.get(0).getTemperature();
        for (HourWeather item : items) {
            if (item.getTemperature() > maxTemperature) {
                maxTemperature = item.getTemperature();
            }
            if (item.getTemperature() < minTemperature) {
                minTemperature = item.getTemperature();
            }
        }

        for (int i = 0; i < items.size(); i++) {
            int x = paddingLeft + i * columnWidth;
            Point point = pointForTemperature(x, items.get(i).getTemperature());
            items.get(i).setTempPoint(point);
            // Example: weathers A A B add index 1, the last hour before the change.
            if (i > 0 && !items.get(i).getWeather().equals(items.get(i - 1).getWeather())) {
                weatherChangedList.add(Integer.valueOf(i - 1));
            }
        }

        hourItems.addAll(items);
        // Requests a redraw with the new points.
        invalidate();
    }

    public final Point pointForTemperature(int x, int temperature) {
        // Maps the temperature range linearly onto graphBottomY (min) up to graphTopY (max). When
        // every hour has the same temperature the curve runs midway between them.
        double y = graphBottomY - (graphBottomY - graphTopY) * (maxTemperature == minTemperature ? 0.5 : (temperature - minTemperature) * 1.0 / (maxTemperature - minTemperature));
        // Example: bottom 89, top 39, range 10 to 20, temperature 15 gives 89 - 50 * 0.5 = 64.
        return new Point(x, (int) y);
    }


    /**
     * Needs at least two values, because index 1 and gamma[n - 1] are read. One cubic segment is
     * returned for each pair of neighbouring values.
     */
    public final List<SplineSegment> buildSplines(List<Integer> value) {
        final int n = value.size() - 1;

        float[] gamma = new float[n + 1];
        float[] delta = new float[n + 1];
        float[] D = new float[n + 1];
        int i;
        /*
         We solve the equation [2 1 ] [D[0]]   [3(x[1] - x[0])  ]
                               |1 4 1 | |D[1]|   |3(x[2] - x[0]) |
                                    |1 4 1 | | . | = | . |
                                     | ..... | | . | | . |
                                     |1 4 1| | . | |3(x[n] - x[n-2])|
                                       [   1 2] [D[n]]   [3(x[n] - x[n-1])]

        by using row operations to convert the matrix to upper triangular
        and then back sustitution.  The D[i] are the derivatives at the knots.



      This is done in O(n) time.
         */


        gamma[0] = 1f / 2f;
        // Forward elimination: gamma holds the reciprocal of each pivot once the row above has
        // been subtracted.
        for (i = 1; i < n; i++) {
            gamma[i] = 1 / (4 - gamma[i - 1]);
        }

        gamma[n] = 1 / (2 - gamma[n - 1]);

        // delta is the right-hand side transformed by the same row operations.
        delta[0] = 3 * (value.get(1) - value.get(0))*gamma[0];
        for (i = 1; i < n; i++) {
            delta[i] = (3 * (value.get(i + 1) - value.get(i - 1)) - delta[i - 1]) * gamma[i];
        }
        delta[n] = (3 * (value.get(n) - value.get(n - 1)) - delta[n - 1]) * gamma[n];

        // Back substitution from the last knot. Example: values 0, 1, 2 give gamma 0.5, 0.2857 and
        // 0.5833, delta 1.5, 1.2857 and 1.0, so D is 1 at every knot: a straight line keeps its
        // slope.
        D[n] = delta[n];
        for (i = n - 1; i >= 0; i--) {
            D[i] = delta[i] - gamma[i] * D[i + 1];
        }

         /* now compute the coefficients of the cubics */


        List<SplineSegment> splineSet = new LinkedList<SplineSegment>();


        // Coefficients of a + b·t + c·t² + d·t³ on t from 0 to 1. The cubic equals value i at t =
        // 0 and value i + 1 at t = 1, with slopes D[i] and D[i + 1].
        for (i = 0; i < value.size() - 1; i++) {
            splineSet.add(new SplineSegment(
                    value.get(i),
                    D[i],
                    3*(value.get(i + 1) - value.get(i)) - 2*D[i] - D[i + 1],
                    2*(value.get(i) - value.get(i + 1)) + D[i] + D[i + 1]
            ));
        }

        return splineSet;
    }


    /**
     * 更新滚动偏移量并重绘视图。
     *
     * @param newScrollOffset 新的滚动偏移量，决定曲线和文本的滚动位置。
     * @param maxRange        滚动的最大范围。
     * @param currentPosition 未使用。
     */
    public void updateScroll(int newScrollOffset, int maxRange, int currentPosition) {
        // Sets scrollRange first, because getScrollBarX below divides by it.
        scrollRange = maxRange;
        scrollOffset = newScrollOffset;

        // Stays 24 when the indicator lies past the last column bound.
        int indexByParentPosition = 24;
        int diff = getScrollBarX();
        int r = paddingLeft + columnWidth / 2;
        // Adding half a column to both sides makes this the same test as getTempBarY. Example: x
        // 415 with columns of 30 from 40 selects hour 12, whose bound 445 is the first one above
        // 430.
        for (int i = 0; i < 25; i++) {
            r += columnWidth;
            if (diff + columnWidth / 2 < r) {
                indexByParentPosition = i;
                break;
            }
        }
        selectedIndex = indexByParentPosition;
        invalidate();
    }

}
