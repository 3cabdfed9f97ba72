package com.example.chenxiang.mobilephonecleaning.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫描时的动点背景: white dots that drift upwards over the view's background colour while it is
 * shown.
 */
public class MovingDotView extends View {
    private static final int DOTS = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MovingDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        float radius = getResources().getDisplayMetrics().density * 3;
        for (int i = 0; i < DOTS; i++) {
            // 每个点有自己的列和速度, 从底部升到顶部后重新出现
            float x = w * (i * 7 % DOTS + 0.5f) / DOTS;
            float y = h - (now / (8 + i % 4) + i * h / DOTS) % h;
            paint.setAlpha(80 + (int) (175 * y / h));
            canvas.drawCircle(x, y, radius, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
