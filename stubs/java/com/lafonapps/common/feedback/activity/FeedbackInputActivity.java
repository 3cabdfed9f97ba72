// Stand-in for the lafonapps SDK's feedback screen (com.lafonapps.common.feedback.activity.FeedbackInputActivity):
// not served here. Plain stand-in, no network: a text box and a send button that closes the screen.
package com.lafonapps.common.feedback.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lafonapps.adadapter.BaseWebViewActivity;

public class FeedbackInputActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = BaseWebViewActivity.page(this, "意见反馈", null);
        final EditText input = new EditText(this);
        input.setHint("请输入您的意见");
        input.setMinLines(4);
        Button send = new Button(this);
        send.setText("提交");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.getText().toString().trim().isEmpty()) {
                    Toast.makeText(FeedbackInputActivity.this, "请输入您的意见", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(FeedbackInputActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        root.addView(input);
        root.addView(send);
        setContentView(root);
    }
}
