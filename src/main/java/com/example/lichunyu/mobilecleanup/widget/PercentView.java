/*
 * Draws a square ring gauge of count rounded bars around a centred percentage label. The bars are
 * drawn after the child views, so they sit over the label. setPercentInfo stores the fraction and
 * sets the label text. It then requests a redraw, and drawCircle paints the first count * percent
 * bars in the reached colour and the rest in the faded colour.
 */
package com.example.lichunyu.mobilecleanup.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PercentView extends FrameLayout {

    static final String TAG = "PercentView";

    static final int REACH_COLOR = Color.WHITE;
    static final int UNREACH_COLOR = Color.parseColor("#66FFFFFF");

    /**
     * Number of bars in the ring; 360 / count must divide evenly or the ring leaves a gap, which
     * it does for 36 (10 degrees each).
     */
    int count = 36;

    /**
     * Fraction set by setPercentInfo; it is not clamped, so a value above 1 makes every bar use
     * the reached colour.
     */
    float percent = 0;

    Paint paint = new Paint();
    RectF rectF = new RectF();
    TextView percentInfo;

    public PercentView(@NonNull Context context) {
        this(context, null);
    }

    public PercentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(REACH_COLOR);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        percentInfo = new TextView(getContext());
        // The 6sp label size is converted to pixels so it scales with the user's font setting.
        percentInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2px(6));
        percentInfo.setTextColor(Color.WHITE);
        percentInfo.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(percentInfo, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both sizes, so the view is always square and drawCircle can
        // take the height from the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the bars are painted over the percentage label.
        super.dispatchDraw(canvas);
        drawCircle(canvas);
    }

    private void drawCircle(Canvas canvas) {
        canvas.save();

        //把画布的原点放置在圆心
        int halfWidth = getWidth() / 2;
        int halfHeight = halfWidth;
        canvas.translate(halfWidth, halfHeight);
        //计算单个矩形的高和宽
        int itemHeight = halfWidth / 8;
        // For a 400-pixel view: halfWidth 200, itemHeight 25, and itemWidth 25 / 3 * 2 = 16
        // (integer division first). Each bar then spans y from -200 to -175 around the centre, and
        // with 36 bars each step is 10 degrees. A percent of 0.5 gives reachCount 18.
        int itemWidth = itemHeight / 3 * 2;
        //计算每个矩形的相对于圆心的角度
        int itemDegree = 360 / count;
        //获取已经完成矩形的个数
        int reachCount = (int) (count * percent);
        //初始化矩形坐标
        rectF.set(-itemWidth / 2, -halfHeight, itemWidth / 2, -(halfHeight - itemHeight));
        //获取圆角半径
        float rx = itemWidth / 3, ry = rx;
        for (int i = 0; i < count; i++) {
            // Each bar rotates a saved canvas and restores it, so every rotation is measured from
            // the top rather than piling onto the last one.
            canvas.save();
            //把每个矩形旋转angle度
            canvas.rotate(i * itemDegree);
            //如果已经完成
            if (i < reachCount) {
                paint.setColor(REACH_COLOR);
                canvas.drawRoundRect(rectF, rx, ry, paint);
            } else {//如果未完成
                paint.setColor(UNREACH_COLOR);
                canvas.drawRoundRect(rectF, rx, ry, paint);
            }
            canvas.restore();
        }
        canvas.restore();
    }

    @SuppressLint("DefaultLocale")
    public void setPercentInfo(@FloatRange(from = 0, to = 1) float value) {
        if (percentInfo != null) {
            this.percent = value;
            percentInfo.setText(String.format("%d%%", (int) (value * 100)));
            postInvalidate();
        }
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
