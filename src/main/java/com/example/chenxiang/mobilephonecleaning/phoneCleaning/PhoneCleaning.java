package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

/**
 * 手机清理: the shared instance tells its listener which kind of cleaning starts.
 */
public class PhoneCleaning {
    public static PhoneCleaning phoneCleaning = new PhoneCleaning();

    private PhoneCleaningListener phoneCleaningListener;

    public void setPhoneCleaningListener(PhoneCleaningListener phoneCleaningListener) {
        this.phoneCleaningListener = phoneCleaningListener;
    }

    public void startCleaning(int pos) {
        if (phoneCleaningListener != null) {
            phoneCleaningListener.startCleaning(pos);
        }
    }
}
