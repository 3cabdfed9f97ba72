/*
 * Static, app-wide lists of scanned file entries, one list per category, plus integer codes for
 * the category kinds. The clean screens bind their adapters to these list instances and change
 * them in place. They toggle each entry's select flag and remove deleted entries, so any screen
 * that shows the same list sees those changes.
 */
package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

import java.util.ArrayList;

public class FileClean {
    /**
     * Integer codes for file categories, numbered from 1000.
     */
    public static final int RECENT_FILE = 1000;
    public static final int BIG_FILE = 1001;
    public static final int QQ_FILE = 1002;
    public static final int WX_FILE = 1003;
    public static final int APK_FILE = 1004;
    public static final int AUDIO_FILE = 1005;
    public static final int VIDEO_FILE = 1005;


    /**
     * Each list is a plain ArrayList: callers that share one across threads synchronize on it.
     * The fields are not final; reassigning one would leave an
     * already-built adapter on the old list while handlers read the new one.
     */
    public static ArrayList<RecentFileInfo> recentPhotoFileInfos = new ArrayList<RecentFileInfo>();
    public static ArrayList<RecentFileInfo> recentVideoFileInfos = new ArrayList<RecentFileInfo>();
    public static ArrayList<RecentFileInfo> recentScreenFileInfos = new ArrayList<RecentFileInfo>();
    public static ArrayList<RecentFileInfo> recentDownloadFileInfos = new ArrayList<RecentFileInfo>();

    /**
     * bigFileInfos, apkFileInfos and audioFileInfos back the clean screens, which index them by
     * adapter position, so row order and list order are the same sequence.
     */
    public static ArrayList<RecentFileInfo> bigFileInfos = new ArrayList<RecentFileInfo>();

    public static ArrayList<RecentFileInfo> qqLajiFileInfos = new ArrayList<RecentFileInfo>();
    public static ArrayList<RecentFileInfo> qqVideoFileInfos = new ArrayList<RecentFileInfo>();
    public static ArrayList<RecentFileInfo> qqImageFileInfos = new ArrayList<RecentFileInfo>();
    public static ArrayList<RecentFileInfo> qqVoiceFileInfos = new ArrayList<RecentFileInfo>();
    public static ArrayList<RecentFileInfo> qqDownloadFileInfos = new ArrayList<RecentFileInfo>();

    public static ArrayList<RecentFileInfo> wxLajiFileInfos = new ArrayList<RecentFileInfo>();
    public static ArrayList<RecentFileInfo> wxFriendFileInfos = new ArrayList<RecentFileInfo>();
    public static ArrayList<RecentFileInfo> wxVideoFileInfos = new ArrayList<RecentFileInfo>();
    public static ArrayList<RecentFileInfo> wxImageFileInfos = new ArrayList<RecentFileInfo>();
    public static ArrayList<RecentFileInfo> wxVoiceFileInfos = new ArrayList<RecentFileInfo>();

    public static ArrayList<RecentFileInfo> apkFileInfos = new ArrayList<RecentFileInfo>();
    public static ArrayList<RecentFileInfo> audioFileInfos = new ArrayList<RecentFileInfo>();
    public static ArrayList<RecentFileInfo> videoFileInfos = new ArrayList<RecentFileInfo>();



}
