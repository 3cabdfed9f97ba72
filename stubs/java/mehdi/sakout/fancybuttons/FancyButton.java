// Stand-in for FancyButton of the fancybuttons library (mehdi.sakout), which no registry serves here:
// a button showing its text (android:text) on a rounded background with a border, whose background,
// border and text colours can be set.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class FancyButton extends TextView {
    private GradientDrawable mShape;
    private int mBorderWidth;

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBorderWidth = (int) density;
        int fill = getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : Color.TRANSPARENT;
        mShape = new GradientDrawable();
        mShape.setCornerRadius(6 * density);
        mShape.setColor(fill);
        mShape.setStroke(mBorderWidth, getCurrentTextColor());
        setBackground(mShape);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    @Override
    public void setBackgroundColor(int color) {
        mShape.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        mShape.setStroke(mBorderWidth, color);
        invalidate();
    }
}
