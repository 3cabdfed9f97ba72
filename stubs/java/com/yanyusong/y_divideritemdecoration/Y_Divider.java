// Stand-in for Y_Divider of the Y_DividerItemDecoration library (com.yanyusong), which no registry
// serves here: the side lines (right and bottom) drawn around one RecyclerView item.
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {
    final SideLine rightSideLine;
    final SideLine bottomSideLine;

    Y_Divider(SideLine rightSideLine, SideLine bottomSideLine) {
        this.rightSideLine = rightSideLine;
        this.bottomSideLine = bottomSideLine;
    }

    /** One line: whether it is drawn, its colour, width and the paddings at its two ends (dp). */
    static class SideLine {
        final boolean isHave;
        final int color;
        final float widthDp;
        final float startPaddingDp;
        final float endPaddingDp;

        SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.isHave = isHave;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}
