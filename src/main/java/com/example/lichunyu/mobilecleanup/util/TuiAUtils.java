/*
 * Holds ad addresses as public static, non-final strings that any code can read or reassign at
 * runtime. They are grouped by placement: floating layer, splash and native feed. Each placement
 * has an image URL and a landing-page URL per device vendor; the splash placement has one vendor
 * only.
 */
package com.example.lichunyu.mobilecleanup.util;

public class TuiAUtils {
    //浮层广告
    // 1.Icon
    public static String floatVivoIconUrl = "";
    /**
     * The image slots left as empty strings have no address.
     */
    public static String floatOPPOIconUrl = "";
    public static String floatXiaomiIconUrl = "";
    public static String floatHuaweiIconUrl = "http://engine.tuicoco.com/index/image?appKey=YOUR_APP_KEY&adslotId=200356";

    // 2.Web
    public static String floatVivoWebUrl = "http://engine.tuicoco.com/index/activity?appKey=YOUR_APP_KEY&adslotId=273944";
    public static String floatOPPOWebUrl = "http://engine.tuicoco.com/index/activity?appKey=YOUR_APP_KEY&adslotId=273945";
    public static String floatXiaomiWebUrl = "http://engine.tuicoco.com/index/activity?appKey=YOUR_APP_KEY&adslotId=273946";
    public static String floatHuaweiWebUrl = "http://engine.tuicoco.com/index/activity?appKey=YOUR_APP_KEY&adslotId=200356";





    //开屏广告
    // 1.Icon
    // Stand-in for the TuiA ad server's splash image (no app key, no network): the app's own launch image.
    public static String splashHuaweiIconUrl = "android.resource://com.example.chenxiang.mobilephonecleaning/drawable/launch_image";

    // 2.Web
    public static String splashHuaweiWebUrl = "http://engine.tuicoco.com/index/activity?appKey=YOUR_APP_KEY&adslotId=200355";





    //原生信息流广告
    //1.Icon

    public static String nativeHuaweiIconUrl = "http://engine.tuicoco.com/index/image?appKey=YOUR_APP_KEY&adslotId=200357";

    /**
     * Three of the four native-feed image slots are empty, while all four landing pages below are
     * set.
     */
    public static String nativeVivoIconUrl = "";
    public static String nativeOPPOIconUrl = "";
    public static String nativeXiaomiIconUrl = "";

    //2.Web

    public static String nativeHuaweiWebUrl = "http://engine.tuicoco.com/index/activity?appKey=YOUR_APP_KEY&adslotId=200357";
    public static String nativeVivoWebUrl = "http://engine.tuicoco.com/index/activity?appKey=YOUR_APP_KEY&adslotId=274134";
    public static String nativeOPPOWebUrl = "http://engine.tuicoco.com/index/activity?appKey=YOUR_APP_KEY&adslotId=274135";
    public static String nativeXiaomiWebUrl = "http://engine.tuicoco.com/index/activity?appKey=YOUR_APP_KEY&adslotId=274136";
}
