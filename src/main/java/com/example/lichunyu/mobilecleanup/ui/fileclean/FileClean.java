package com.example.lichunyu.mobilecleanup.ui.fileclean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide holders for scan results, one list per category. Activities bind their adapters
 * directly to these instances.
 */
public class FileClean {
    /**
     * Category codes start at 1000. AUDIO_FILE and VIDEO_FILE share the value 1005, so a code
     * alone does not tell those two apart.
     */
    public static final int RECENT_FILE = 1000;
    public static final int BIG_FILE = 1001;
    public static final int QQ_FILE = 1002;
    public static final int WX_FILE = 1003;
    public static final int APK_FILE = 1004;
    public static final int AUDIO_FILE = 1005;
    public static final int VIDEO_FILE = 1005;


    /**
     * Each list is a Collections.synchronizedList. Single calls are atomic, but iteration must
     * happen inside synchronized(list). The fields are not final; reassigning one would leave an
     * already-built adapter on the old list while handlers read the new one.
     */
    public static List<RecentFileInfo> recentPhotoFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());
    public static List<RecentFileInfo> recentVideoFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());
    public static List<RecentFileInfo> recentScreenFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());
    public static List<RecentFileInfo> recentDownloadFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());

    public static List<RecentFileInfo> bigFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());

    public static List<RecentFileInfo> qqLajiFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());
    public static List<RecentFileInfo> qqVideoFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());
    public static List<RecentFileInfo> qqImageFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());
    public static List<RecentFileInfo> qqVoiceFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());
    public static List<RecentFileInfo> qqDownloadFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());

    public static List<RecentFileInfo> wxLajiFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());
    public static List<RecentFileInfo> wxFriendFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());
    public static List<RecentFileInfo> wxVideoFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());
    public static List<RecentFileInfo> wxImageFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());
    public static List<RecentFileInfo> wxVoiceFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());

    public static List<RecentFileInfo> apkFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());
    public static List<RecentFileInfo> audioFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());
    public static List<RecentFileInfo> videoFileInfos = Collections.synchronizedList(new ArrayList<RecentFileInfo>());



}
