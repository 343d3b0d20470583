/*
 * Arranges children left to right and wraps them onto a new row when the next one would not fit in
 * the width inside the padding. onMeasure measures each non-GONE child, groups the children into
 * rows and records each row's tallest height in rows and rowHeights. onLayout then places the
 * children from those two lists, so it depends on a measure pass having run first. The center flag
 * chooses whether rows are packed from the left padding or centred.
 */
package com.cynevel.calendar.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * When true, onLayout centres each row horizontally; when false, each row starts at the left
     * padding.
     */
    public boolean center = false;
    /**
     * 水平间距
     */
    public int horizontalSpacing = dp2px(8);
    /**
     * 每一行集合
     */
    public List<List<View>> rows = new ArrayList<>();
    /**
     * 垂直间距
     */
    public int verticalSpacing = dp2px(4);

    /**
     * Holds the tallest measured child height of each row, at the same index as rows; onMeasure
     * rebuilds both lists.
     */
    public List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Converts dp to pixels with the system display metrics, not the view's own resources; the
     * spacing fields call it at construction, so at density 3 the 8dp default becomes 24px.
     */
    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public int getmHorizontalSpacing() {
        return this.horizontalSpacing;
    }

    public int getmVerticalSpacing() {
        return this.verticalSpacing;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int allRow = this.rows.size();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (this.center) {
            for (int i = 0; i < allRow; i++) {
                List<View> columnViewList = this.rows.get(i);
                int maxShowRowHeight = this.rowHeights.get(i).intValue();
                int columnsNum = columnViewList.size();
                int tempLeft = getPaddingLeft();
                for (int j = 0; j < columnsNum; j++) {
                    tempLeft += columnViewList.get(j).getMeasuredWidth() + this.horizontalSpacing;
                }
                // Each child adds its width plus horizontalSpacing, so the trailing spacing is
                // taken off: two 40px children with 8px spacing give a row 88 wide.
                int rowWidth = tempLeft - getPaddingLeft() - this.horizontalSpacing;
                // Centring uses the whole measured width and ignores padding: a width of 200 and a
                // row 88 wide give left = 100 - 44 = 56.
                left = (getMeasuredWidth() / 2) - (rowWidth / 2);
                for (int j = 0; j < columnViewList.size(); j++) {
                    View childView = columnViewList.get(j);
                    int widthChild = childView.getMeasuredWidth();
                    int heightChild = childView.getMeasuredHeight();
                    // Children are aligned to the row's top edge, so shorter ones leave empty
                    // space below them within the row height.
                    childView.layout(left, top, left + widthChild, top + heightChild);
                    left += widthChild + this.horizontalSpacing;
                }
                // The next row starts below this row's tallest child plus verticalSpacing.
                top += maxShowRowHeight + this.verticalSpacing;
                left = getPaddingLeft();
            }
            return;
        }
        // In packed mode each row starts at the left padding, and children follow one another with
        // horizontalSpacing between them.
        for (int i = 0; i < allRow; i++) {
            List<View> columnViewList = this.rows.get(i);
            int maxShowRowHeight = this.rowHeights.get(i).intValue();
            for (int j = 0; j < columnViewList.size(); j++) {
                View childView = columnViewList.get(j);
                int widthChild = childView.getMeasuredWidth();
                int heightChild = childView.getMeasuredHeight();
                childView.layout(left, top, left + widthChild, top + heightChild);
                left += widthChild + this.horizontalSpacing;
            }
            top += maxShowRowHeight + this.verticalSpacing;
            left = getPaddingLeft();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both lists are cleared first so that repeated measure passes do not append duplicate
        // rows.
        this.rows.clear();
        this.rowHeights.clear();
        int childCount = getChildCount();
        int selfWidth = 0;
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // realWidth and realHeight are the spec sizes whatever the mode; realHeight is replaced
        // below unless the height mode is EXACTLY.
        int realWidth = MeasureSpec.getSize(widthMeasureSpec);
        int realHeight = MeasureSpec.getSize(heightMeasureSpec);
        List<View> rowViewList = new ArrayList<>();
        int maxWidthRow = 0;
        int rowSpaceHasUsed = 0;
        int rowHeight = 0;
        int childTotalHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            LayoutParams layoutParams = childView.getLayoutParams();
            // GONE children are neither measured nor added to any row, so onLayout never positions
            // them.
            if (childView.getVisibility() != View.GONE) {
                // getChildMeasureSpec takes the padding out of the parent spec and combines the
                // result with the child's width or height layout param.
                childView.measure(getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, layoutParams.width),
                        getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, layoutParams.height));
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                // Padding is subtracted from realWidth, and the spacing after the child counts
                // toward the limit. With 100 left inside the padding, 60px already used and 8px
                // spacing, a 33px child wraps because 33 + 60 + 8 = 101.
                if (!rowViewList.isEmpty() && childWidth + rowSpaceHasUsed + this.horizontalSpacing > realWidth - paddingLeft - paddingRight) {
                    // A child wider than the layout starts a row of its own; no empty row is
                    // added before it.
                    this.rows.add(rowViewList);
                    this.rowHeights.add(rowHeight);
                    childTotalHeight = childTotalHeight + rowHeight + this.verticalSpacing;
                    // The recorded row width drops the trailing spacing: children of 30, 50 and 20
                    // with 8px spacing leave rowSpaceHasUsed at 124, which is recorded as 116.
                    maxWidthRow = Math.max(maxWidthRow, rowSpaceHasUsed - this.horizontalSpacing);
                    rowViewList = new ArrayList<>();
                    rowHeight = 0;
                    rowSpaceHasUsed = 0;
                }
                rowViewList.add(childView);
                // The spacing is counted after every child, including the last child in a row.
                rowSpaceHasUsed += childWidth + this.horizontalSpacing;
                rowHeight = Math.max(rowHeight, childHeight);
            }
            // The last row is closed after the last child, whether that child is visible or GONE.
            if (i == childCount - 1 && !rowViewList.isEmpty()) {
                this.rows.add(rowViewList);
                this.rowHeights.add(rowHeight);
                // One verticalSpacing is added per row, including after the last row; the padding
                // is added below.
                childTotalHeight = childTotalHeight + rowHeight + this.verticalSpacing;
                maxWidthRow = Math.max(maxWidthRow, rowSpaceHasUsed - this.horizontalSpacing);
            }
        }
        // With EXACTLY, the given width is used even when every row is narrower.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            selfWidth = realWidth;
        } else {
            // For any mode other than EXACTLY, the widest row is used, without its trailing
            // spacing, plus the padding.
            selfWidth = maxWidthRow + paddingLeft + paddingRight;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Two rows of heights 30 and 20 with 4px spacing give 30+4+20+4 = 58, plus top and
            // bottom padding; with no visible children only the padding remains.
            realHeight = childTotalHeight + paddingTop + paddingBottom;
        }
        setMeasuredDimension(selfWidth, realHeight);
    }

    public void setCenter(boolean center) {
        this.center = center;
    }

    /**
     * Only stores the spacing; the new value is used on the next measure and layout pass.
     */
    public void setmHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setmVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }
}
