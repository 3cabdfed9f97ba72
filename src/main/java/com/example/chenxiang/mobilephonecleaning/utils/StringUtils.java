package com.example.chenxiang.mobilephonecleaning.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /**
     * Today's date as the backup screen shows it, e.g. 2024-05-01.
     */
    public static String backupDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
