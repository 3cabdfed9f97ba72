/*
 * Reads device figures for display: memory and storage use, CPU load, frequency and name from
 * /proc and /sys, IP addresses, the SIM operator and build fields. The constructor stores the
 * application context in a static field. getLocalIpAddress2, getSimCardInfo, KongXianCun and
 * ZongNeiCun read that field, so an instance must be built before they are called. The /proc, /sys
 * and network reads fall back to 0 or a fixed text instead of throwing.
 */
package com.example.chenxiang.mobilephonecleaning.systemmessage;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.example.chenxiang.mobilephonecleaning.utils.Utils;
import com.example.lichunyu.mobilecleanup.util.MemoryUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 系统信息: RAM, CPU, storage, device and network readings. The static methods take no Context,
 * so the one handed to the constructor is kept for them.
 */
public class SystemMessage {
    private static Context context;

    public SystemMessage(Context context) {
        SystemMessage.context = context.getApplicationContext();
    }

    /**
     * 内存使用百分比
     */
    public static float getSystemMemory(Context context) {
        return MemoryUtil.getUsedMemoryPercent(context) * 100;
    }

    /**
     * CPU使用百分比, from two readings of /proc/stat; 0 where it cannot be read.
     */
    public float getProcessCpuRate() {
        try {
            long[] a = readCpuTimes();
            Thread.sleep(360);
            long[] b = readCpuTimes();
            long total = b[0] - a[0];
            // Load is the share of non-idle jiffies between two samples 360 ms apart, e.g. 1000
            // elapsed with 250 idle gives 75%; a zero delta or any read or parse error gives 0.
            return total <= 0 ? 0 : (total - (b[1] - a[1])) * 100f / total;
        } catch (Exception e) {
            return 0;
        }
    }

    // {all jiffies, idle jiffies} of the first "cpu" line (guest time is already in user)
    private static long[] readCpuTimes() throws IOException {
        // After the "cpu" label come user, nice, system, idle, iowait, irq, softirq and steal; up
        // to these eight are summed.
        String[] f = readLine("/proc/stat", "cpu ").trim().split("\\s+");
        long total = 0;
        for (int i = 1; i < Math.min(f.length, 9); i++) {
            total += Long.parseLong(f[i]);
        }
        // Idle counts idle plus iowait, f[4] and f[5].
        return new long[]{total, Long.parseLong(f[4]) + (f.length > 5 ? Long.parseLong(f[5]) : 0)};
    }

    /**
     * 存储使用百分比
     */
    public float getSDCardInfo() {
        StatFs sf = storage();
        long total = sf.getTotalBytes();
        // Used is total minus available, e.g. 64 GB total with 16 GB available gives 75%; a zero
        // total gives 0.
        return total == 0 ? 0 : (total - sf.getAvailableBytes()) * 100f / total;
    }

    private static StatFs storage() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * 移动网络IP: the first IPv4 address of an interface other than loopback and Wi-Fi.
     */
    public String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces named wlan* are skipped, leaving Wi-Fi to getLocalIpAddress2; the
                // first non-loopback IPv4 address of any other interface wins.
                if (ni.getName().startsWith("wlan")) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "未连接";
    }

    /**
     * Wi-Fi IP
     */
    public String getLocalIpAddress2() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ip = wm == null || wm.getConnectionInfo() == null ? 0 : wm.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return "未连接";
        }
        // The int holds the address low byte first, so 0x0101A8C0 becomes 192.168.1.1.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    /**
     * 运营商
     */
    public String getSimCardInfo() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null || name.isEmpty() ? "无SIM卡" : name;
    }

    /**
     * 存储总大小
     */
    public static String sdZongNeiCun() {
        return Utils.FormetFileSize(storage().getTotalBytes());
    }

    /**
     * 存储可用大小
     */
    public static String sdKongXian() {
        return Utils.FormetFileSize(storage().getAvailableBytes());
    }

    /**
     * 可用内存
     */
    public static String KongXianCun() {
        return Utils.FormetFileSize(MemoryUtil.getAvailMemory(context));
    }

    /**
     * 总内存
     */
    public static String ZongNeiCun() {
        return Utils.FormetFileSize(MemoryUtil.getTotalMemory(context));
    }

    /**
     * 品牌和型号
     */
    public static String getPhoneInfo() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * 系统版本
     */
    public static String XiTongBanBen() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * 处理器型号, from /proc/cpuinfo, else the board's hardware name.
     */
    public static String getCpuName() {
        // Keys are tried in order; the text after the first colon of the first matching line is
        // returned, or the whole line if it has none; if no key matches, the board hardware name
        // is used.
        for (String key : new String[]{"Hardware", "model name", "Processor"}) {
            try {
                String line = readLine("/proc/cpuinfo", key);
                return line.substring(line.indexOf(':') + 1).trim();
            } catch (IOException e) {
                // try the next key
            }
        }
        return Build.HARDWARE;
    }

    /**
     * 处理器当前频率
     */
    public static String getCurCpuFreq() {
        try {
            // An empty prefix matches the first line; the value is in kHz, so 1804800 gives "1804
            // MHz" by integer division.
            String khz = readLine("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq", "").trim();
            return Long.parseLong(khz) / 1000 + " MHz";
        } catch (Exception e) {
            return "未知";
        }
    }

    // the first line of the file that starts with prefix
    private static String readLine(String file, String prefix) throws IOException {
        // The reader is closed in finally on every path; a missing file or no matching line
        // surfaces as an IOException.
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
        } finally {
            reader.close();
        }
        throw new IOException(prefix + " not in " + file);
    }
}
