// Stand-in for the lafonapps SDK's questionnaire screen (com.lafonapps.common.feedback.activity.WenJuanActivity):
// not served here. Plain stand-in, no web fetch: shows the questionnaire's url; "完成" records that
// this app version's questionnaire is done, which isCurrentVersionQuestionnaire then reports.
package com.lafonapps.common.feedback.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lafonapps.adadapter.BaseWebViewActivity;

public class WenJuanActivity extends Activity {

    private static final String PREFS = "wenjuan";
    private static final String EXTRA_URL = "url";

    public static boolean isCurrentVersionQuestionnaire(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(versionKey(context), false);
    }

    public static void present(Context context, String url) {
        Intent intent = new Intent(context, WenJuanActivity.class).putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String versionKey(Context context) {
        try {
            return "done_" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "done_";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = BaseWebViewActivity.page(this, "问卷调查", getIntent().getStringExtra(EXTRA_URL));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(versionKey(WenJuanActivity.this), true).apply();
                finish();
            }
        });
        root.addView(done);
        setContentView(root);
    }
}
