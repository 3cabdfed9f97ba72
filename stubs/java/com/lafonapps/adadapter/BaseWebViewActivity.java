// Stand-in for the lafonapps ad adapter's web page screen (com.lafonapps.adadapter.BaseWebViewActivity):
// not served here. Plain stand-in, no web fetch: shows the extras "title" and "webUrl"; opened from a
// splash screen (extra "splash"), leaving it goes on into the app's launcher screen.
package com.lafonapps.adadapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(page(this, getIntent().getStringExtra("title"), getIntent().getStringExtra("webUrl")));
    }

    /** A padded column with a title and, when given, a line of text; the SDK's plain screens build on it. */
    public static LinearLayout page(Activity activity, String title, String text) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(activity);
        titleView.setTextSize(20);
        titleView.setText(title);
        root.addView(titleView);
        if (text != null) {
            TextView textView = new TextView(activity);
            textView.setText(text);
            root.addView(textView);
        }
        return root;
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("splash", false)) {
            Intent main = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (main != null) {
                startActivity(main);
            }
        }
        super.onBackPressed();
    }
}
