// Stand-in for Y_DividerItemDecoration of the Y_DividerItemDecoration library (com.yanyusong), which
// no registry serves here: leaves room for and draws the right and bottom lines that getDivider
// returns for each item of a RecyclerView.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Only right and bottom lines take room and get drawn here, whereas the library's divider also has
 * left and top side lines.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float mDensity;
    private final Paint mPaint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int px(float dp) {
        return (int) (dp * mDensity + 0.5f);
    }

    private static boolean drawn(Y_Divider.SideLine line) {
        return line != null && line.isHave;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = getDivider(parent.getChildAdapterPosition(view));
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, drawn(divider.rightSideLine) ? px(divider.rightSideLine.widthDp) : 0,
                drawn(divider.bottomSideLine) ? px(divider.bottomSideLine.widthDp) : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(parent.getChildAdapterPosition(child));
            if (divider == null) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            Y_Divider.SideLine line = divider.rightSideLine;
            if (drawn(line)) {
                mPaint.setColor(line.color);
                c.drawRect(right, top + px(line.startPaddingDp), right + px(line.widthDp),
                        bottom - px(line.endPaddingDp), mPaint);
            }
            line = divider.bottomSideLine;
            if (drawn(line)) {
                int end = drawn(divider.rightSideLine) ? right + px(divider.rightSideLine.widthDp) : right;
                mPaint.setColor(line.color);
                c.drawRect(left + px(line.startPaddingDp), bottom, end - px(line.endPaddingDp),
                        bottom + px(line.widthDp), mPaint);
            }
        }
    }
}
