/*
 * Builds a feedback email with app and device details and hands it to a chooser so the user picks
 * a mail client. getInstance returns one shared object; the context given on the first call is
 * stored and reused, and later calls ignore their argument. The public sendEmail fills the version
 * fields and composes the subject, then the private overload builds the ACTION_SEND intent.
 */
package com.example.chenxiang.mobilephonecleaning.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.example.chenxiang.mobilephonecleaning.R;

public class SendMailUtility {
    private static final String MAIL_ADDRESS = "feedback@mail.example";
    private String appID = "";
    private String systemVersion = "";
    private String deviceModel = "";
    private String deviceSystemVersion;
    private static SendMailUtility instance = null;
    private Context c;

    private SendMailUtility(Context context) {
        c = context;
    }

    public static SendMailUtility getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each building an instance.
        if (instance == null) {
            synchronized (SendMailUtility.class) {
                if (instance == null) {
                    instance = new SendMailUtility(context);
                }
            }
        }
        return instance;
    }

    /**
     * 发送反馈邮件
     */
    public void sendEmail() {
        systemVersion = getAppVersionName(c);
        deviceModel = Build.MODEL;
        deviceSystemVersion = Build.VERSION.RELEASE;

        // The subject joins the feedback label, app name, app version, model, OS release and SDK
        // level, e.g. Label - App(1.2)(Model, 9, 28).
        String subject = c.getResources().getString(R.string.setting_group_zero_child_zero) + " - " +
                c.getResources().getString(R.string.app_name) + "(" + systemVersion + ")(" +
                deviceModel + ", " + deviceSystemVersion + ", " + Build.VERSION.SDK + ')';
        String[] address = {MAIL_ADDRESS};
        String chooserTitle = c.getResources().getString(R.string.CHOOSE_CLIENT_TO_SENDMESSAGE);
        sendEmail(address, subject, c.getResources().getString(R.string.MESSAGE_ISSUES_DESCRIPTION), chooserTitle);
    }

    private String getHandSetInfo() {
        String handSetInfo = "手机型号:" + Build.MODEL + ",SDK版本:" + Build.VERSION.SDK
                + ",系统版本:" + Build.VERSION.RELEASE + ",软件版本:"
                + getAppVersionName(c);
        return handSetInfo;
    }

    private String getAppVersionName(Context context) {
        // Stays empty when the package lookup throws, so the subject then shows empty parentheses
        // for the version.
        String versionName = "";
        try {
            String pkName = c.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void sendEmail(String[] address, String subject,
                          String text, String chooserTitle) {
        // prepare the email message for sending
        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type asks for apps that accept email messages.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, address);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, text);
        c.startActivity(Intent.createChooser(email, chooserTitle));
    }
}
