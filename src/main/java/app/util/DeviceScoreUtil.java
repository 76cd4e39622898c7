/*
 * Rates device performance as a small integer score and builds a JSON summary of CPU and memory
 * figures. Both results are cached in static fields and in shared preferences, under keys that
 * include the device key from SystemInfo. loadDeviceScore adds points for core count, total RAM
 * and highest CPU frequency, then subtracts points for some chip families matched in
 * Build.HARDWARE. It divides the sum by nine and stores it; -1 marks a device whose frequency
 * cannot be read or a failed computation. readCpuMaxFreq tries per-core sysfs files, then
 * /proc/cpuinfo, then all_time_in_state, using helpers that pull numbers out of raw bytes.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public
class
DeviceScoreUtil
{

private static final String COM_DeviceScoreUtil = "COM-DeviceScoreUtil";

// 1.0 基础配置
    //[1.1] 手机hardware
    public static String getHardware()
    {
        return Build.HARDWARE;
    }

    /**
     * Set only by cpuFreqScore during a fresh score computation, and -1 until then or when reading
     * failed; getPerformanceJson reads the frequency itself and leaves this field untouched.
     */
    private static int cpuMaxFreq = -1;
    // 获取上次读取到的 CPU 最大频率（KHz）
    // 1000 --> 1 MHz.
    public static int getCpuMaxFreq()
    {
        return cpuMaxFreq;
    }

    /**
     * Derives used memory as totalMem minus availMem from one MemoryInfo snapshot, in bytes; for
     * example 6 GiB total with 2 GiB available gives 4 GiB.
     */
    public
    static
    long
    getUsedRam(Context context)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(outInfo);
        // 已使用运行内存 = 总运行内存 - 可用运行内存，单位为 byte
        long totalMem =
                (outInfo.totalMem - outInfo.availMem);
        logDebug("..获取当前设备已使用运行内存.>" + totalMem);
        return totalMem;
    }

    /**
     * 获取当前可用内存，返回数据以字节为单位。 *
     * @param context 可传入应用程序上下文。
     * @return 当前可用内存。
     */
    public
    static
    long
    getAvailableRam(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        long availableRam =
                // 可用运行内存的大小，单位为 byte。
                outInfo.availMem;
        logDebug("..获取当前设备可用运行内存.>" + availableRam);
        return availableRam;
    }

    /**==============分数计算参数===================== */
    private static final long RAM_8G = 0x200000000L; // [8,589,934,592]
    /**
     * 7 GiB, that is 7,516,192,768 bytes; together with RAM_8G and RAM_4G it sets the tiers used
     * by ramScore.
     */
    private static final long RAM_7G = 0x1c0000000L;
    private static final long RAM_4G = 0x100000000L;

    // 总运行内存得分
    private static int ramScore(Context mContext)
    {
        // Tiers are exclusive and checked from the highest: at least 8 GiB gives 30, at least 7
        // GiB gives 20, at least 4 GiB gives 10 and less gives 0, so a device reporting 7.5 GiB
        // gets 20.
        int totalRamScore = 0;
        long totalRam = getTotalRam(mContext);
        if (totalRam >= RAM_8G) {
            totalRamScore += 30;
        } else if (totalRam >= RAM_7G) {
            totalRamScore += 20;
        } else if (totalRam >= RAM_4G) {
            totalRamScore += 10;
        }
        return totalRamScore;
    }

    // 是否已缓存设备得分.
    public static boolean hasCachedScore(Context mContext)
    {
        // Uses the same key as loadDeviceScore, with -255 as the absent sentinel, so a stored -1
        // for an unsupported device still counts as cached.
        String key = "Device_score_" + SystemInfo.getInstance().getDeviceKey(mContext);
        int result = SharedPreferencesUtil.getInstance().getInt(mContext, key, -255);
        return result != -255;
    }

    // 查找以 key 开头的行，并读取其后的第一个数字
    private static int readValueAfterKey(String key, FileInputStream fis)
    {
        // Only one read of up to 1024 bytes is made, so a key whose line lies beyond that first
        // chunk is not found and -1 is returned.
        byte[] buffer = new byte[1024];
        int length;
        try {
            if ((length = fis.read(buffer)) > 0) {
                for (int i = 0; i < length; i++) {
                    // A key is matched only at a line start, meaning position 0 or the byte after
                    // a newline, which the increment steps past.
                    if (buffer[i] == '\n' || i == 0) {
                        if (buffer[i] == '\n') {
                            i++;
                        }
                        for (int j = i; j < length; j++) {
                            int k = j - i;
                            if (buffer[j] != key.charAt(k)) {
                                break;
                            }
                            if (k == key.length() - 1) {
                                // On a full match, parsing starts at the last key byte; a line
                                // such as "cpu MHz : 1804.000" yields 1804 because digit
                                // collection stops at the dot.
                                return parseDigitsAt(buffer, j);
                            }
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException ignored) {
        }
        // -1 covers no matching line, an empty stream, a read failure and an unparsable number
        // alike.
        return -1;
    }

    // 读取字符串中的第一个数字
    private static int parseFirstNumber(String hardware)
    {
        // 使用正则表达式来匹配数字
        Pattern pattern = Pattern.compile("\\d+");
        // Returns the first run of decimal digits: "mt6765" gives 6765, "kirin970" gives 970, and
        // a string with no digits gives -1.
        Matcher matcher = pattern.matcher(hardware);

        // 查找第一个匹配的数字
        if (matcher.find()) {
            String numberStr = matcher.group(0);
            if (!TextUtils.isEmpty(numberStr)) {
                return Integer.parseInt(numberStr);
            }
            return -1;
        }

        return -1;
    }

    /**============= 分数计算
     *
     * */
    private static int cachedScore = -255;
    /**
     * Both caches last for the process: cachedScore uses -255 to mean not computed and
     * cachedPerformance uses the empty string, and each is filled from shared preferences before
     * anything is measured.
     */
    private static String cachedPerformance = "";

    /**
     * Looks in memory first, then shared preferences, then measures; freshly built JSON is written
     * to both caches, so later launches reuse the RAM figures from the moment it was first built.
     */
    public static String getPerformanceJson(Context mContext)
    {
        //性能信息
        if (!TextUtils.isEmpty(cachedPerformance)) {
            return cachedPerformance;
        }

        String key = "Device_performance_" + SystemInfo.getInstance().getDeviceKey(mContext);
        cachedPerformance = SharedPreferencesUtil.getInstance().getString(mContext, key, "");
        if (!TextUtils.isEmpty(cachedPerformance)) {
            return cachedPerformance;
        }

        //性能信息
        double ram = getTotalRam(mContext) / (1024.0 * 1024 * 1024);
        double used = getUsedRam(mContext) / (1024.0 * 1024 * 1024);
        double free = getAvailableRam(mContext) / (1024.0 * 1024 * 1024);
        // Bytes are converted to GiB and rounded half-up to two decimals; for example
        // 5,905,580,032 bytes becomes 5.50.
        BigDecimal ramBig = BigDecimal.valueOf(ram).setScale(2, RoundingMode.HALF_UP);
        BigDecimal usedBig = BigDecimal.valueOf(used).setScale(2, RoundingMode.HALF_UP);
        BigDecimal freeBig = BigDecimal.valueOf(free).setScale(2, RoundingMode.HALF_UP);

        // Map to store performance data.
        HashMap<String, Object> performance = new HashMap<>();
        // Add performance info to the map.
        performance.put("cpu_core_num", DevicesUtils.dBT());
        // Read directly here, so the cpuMaxFreq field is not updated; -1 is stored when all three
        // reading methods fail.
        performance.put("cpu_max_freq", readCpuMaxFreq());
        performance.put("os_version", android.os.Build.VERSION.SDK_INT);
        performance.put("device_ram", ramBig.floatValue());
        performance.put("device_used_ram", usedBig.floatValue());
        performance.put("device_free_ram", freeBig.floatValue());

        // Convert the map to JSON string and return it.
        cachedPerformance = GsonHolder.gson.toJson(performance);
        logDebug("performance json..>" + cachedPerformance);
        SharedPreferencesUtil.getInstance().setString(mContext, key, cachedPerformance);
        return cachedPerformance;
    }

    private
    static
    void
    logDebug(String s)
    {
        Logger.LogD(COM_DeviceScoreUtil, s);
    }

    /**
     * 获取设备总 RAM
     *
     * @return 设备总 RAM
     */
    public
    static
    long
    getTotalRam(Context mContext)
    {
        // Returns MemoryInfo.totalMem in bytes; both ramScore and the device_ram value in
        // getPerformanceJson are based on it.
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(outInfo);
        // 总运行内存，单位为 byte
        long totalMem =
                outInfo.totalMem;
        logDebug("..当前设备总运行内存.>" + totalMem);
        return totalMem;
    }

    public static int getDeviceScore(Context mContext)
    {
        return loadDeviceScore(mContext, true);
    }

    public static int loadDeviceScore(Context mContext, boolean mal32)
    {
        logDebug("loadDeviceScore...start>");
        // Checked first, so repeated calls within one process skip both the preferences lookup and
        // the measurement.
        if (cachedScore != -255) {
            return cachedScore;
        }

        String key = "Device_score_" + SystemInfo.getInstance().getDeviceKey(mContext);

        try {
            // A stored -1 is returned as it is, so an unsupported device is not measured again on
            // later launches.
            cachedScore = SharedPreferencesUtil.getInstance().getInt(mContext, key, -255);
            if (cachedScore != -255) {
                return cachedScore;
            }

            // 核心因子进入计算
            // [1] cpu core number.
            int cpuScore = cpuCoreScore();
            // [2] 总运行内存得分.
            int totalRamScore = ramScore(mContext);
            int totalScore = 0;

            // [3] CPU 最大频率得分
            int cpuMaxFreq = cpuFreqScore();
            // A frequency failure overrides the other factors: the score becomes -1 and is
            // persisted below.
            if (cpuMaxFreq == -1) {
                // 设备不支持 .
                cachedScore = -1;
            } else {
                // The largest possible sum is 10 for cores plus 30 for RAM plus 50 for frequency,
                // which is 90.
                totalScore += cpuScore;
                totalScore += totalRamScore;
                totalScore += cpuMaxFreq;

                // [4] 按芯片型号降分
                if (totalScore > 0) {
                    String hd = getHardware().toLowerCase();
                    logDebug("hardware " + hd + " totalScore before reduce..>" + totalScore);

                    if (!TextUtils.isEmpty(hd)) {
                        boolean isMtk = false;
                        boolean isHuawei = false;
                        int i = -1;
                        // With "mt" present, the penalty applies only when the first number is
                        // below 6833, so "mt6765" is penalised and "mt6893" is not. Without "mt",
                        // any "helio" or "hi" is penalised outright, while "kirin" needs a number
                        // below 960.
                        if (hd.contains("mt")) {
                            i = parseFirstNumber(hd);
                            if (i != -1 && i < 6833) {
                                isMtk = true;
                            }
                        } else if (hd.contains("helio") || hd.contains("hi")) {
                            isMtk = true;
                        } else if (hd.contains("kirin")) {
                            i = parseFirstNumber(hd);
                            if (i != -1 && i < 960) {
                                isHuawei = true;
                            }
                        }

                        if (isHuawei || isMtk) {
                            totalScore -= 10;
                        }
                    }
                }

                // Integer division: 8 cores, 8 GiB and 2,995,000 kHz give 90, which becomes 10;
                // the same figures on "mt6765" give 80, which becomes 8.
                cachedScore = totalScore / 9;
                logDebug("lastScore..>" + cachedScore
                        + "\ntotalScore after reduce..>" + totalScore
                        + "\ncpuScore..>" + cpuScore
                        + "\ntotalRamScore..>" + totalRamScore
                        + "\ncpuMaxFreq..>" + cpuMaxFreq
                );
            }
        } catch (Exception e) {
            // Any exception during measurement yields -1, which is then persisted like a real
            // score.
            cachedScore = -1;
        }

        // Reached only after a fresh computation, since cached values return earlier.
        SharedPreferencesUtil.getInstance().setInt(mContext, key, cachedScore);

        return cachedScore;
    }

    // CPU 核数得分
    private static int cpuCoreScore()
    {
        /**========获取cpu 核数=== */
        int cpuCoreNum = DevicesUtils.dBT();
        // Eight or more cores give 10 points; fewer give 0.
        logDebug("..获取CPU核数.>" + cpuCoreNum);
        // 8核及以上，10分
        return cpuCoreNum >= 8 ? 10 : 0;
    }

    // CPU 最大频率得分，读取失败返回 -1
    private static int cpuFreqScore()
    {
        // Stored in the static field so that getCpuMaxFreq can report it later.
        int cpuMaxFreq = readCpuMaxFreq();
        DeviceScoreUtil.cpuMaxFreq = cpuMaxFreq;
        if (cpuMaxFreq == -1) {
            return -1;
        }

        // ===========cpu核心频率== 50 分
        int cpuScoreFreq = 0;
        /// kHZ
        if (cpuMaxFreq >= 2995000) {
            cpuScoreFreq += 50;
        } else if (cpuMaxFreq >= 2800000) {
            cpuScoreFreq += 40;
        } else if (cpuMaxFreq >= 2450000) {
            cpuScoreFreq += 30;
        } else if (cpuMaxFreq >= 2340000) {
            cpuScoreFreq += 20;
        } else if (cpuMaxFreq >= 2000000) {
            cpuScoreFreq += 10;
        }

        return cpuScoreFreq;
    }

    /**
     * 从 start 开始读取当前行中的第一个数字，没有则返回 -1
     */
    private static int parseDigitsAt(byte[] buffer, int start)
    {
        // Scans from start up to the next newline for the first digit, then extends over the
        // digits that follow it; -1 means the line held no digit.
        int position = start;
        while (position < buffer.length) {
            if (buffer[position] == '\n') {
                break;
            }
            if (Character.isDigit(buffer[position])) {
                int num = 1;
                while (position + num < buffer.length && Character.isDigit(buffer[position + num])) {
                    num++;
                }
                // Uses the String constructor that takes a high byte; with high byte 0 it turns
                // num bytes starting at position into one character each.
                String temp = new String(buffer, 0, position, num);
                return Integer.parseInt(temp);
            }
            position += 1;
        }
        return -1;
    }

    // cpu最大频率 kHZ，依次尝试三种方案，失败返回 -1
    private static int readCpuMaxFreq()
    {
        int maxFreq = -1;
        try {
            // Each core index from 0 up to the count is probed, and the highest readable value
            // across all of them is kept.
            int cpuCount = DevicesUtils.dBT();
            FileInputStream fileInputStream;
            // 循环每个 CPU 并获取最大频率
            for (int i = 0; i < cpuCount; i++) {
                String path = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File file = new File(path);
                if (file.exists() && file.canRead()) {
                    byte[] buffer = new byte[128];
                    fileInputStream = new FileInputStream(file);
                    try {
                        if (fileInputStream.read(buffer) > 0) {
                            int num = 0;
                            // Counts the leading digits of the file content, so "2841600\n" gives
                            // 7; content that starts with a non-digit gives an empty string,
                            // parsing throws, and that core is skipped.
                            while (Character.isDigit(buffer[num])) {
                                num++;
                            }

                            // 数字 String, 会有字符:\f\n值等
                            String temp = new String(buffer, 0, num);
                            int freq = Integer.parseInt(temp);
                            if (freq > maxFreq) {
                                maxFreq = freq;
                            }
                        }
                    } catch (NumberFormatException ignored) {
                        // 内容不是数字时跳过该 CPU
                    } finally {
                        fileInputStream.close();
                    }
                }
            }

            // The second method runs only when no per-core file produced a number.
            if (maxFreq == -1) {
                logDebug("..cpu 频率获取方案1失败，采用方案2..>");
                FileInputStream fis = new FileInputStream("/proc/cpuinfo");
                try {
                    // 读取 "cpu MHz" 后的数值, 换算为 KHz
                    int freq = readValueAfterKey("cpu MHz", fis) * 1000;
                    if (freq > maxFreq) {
                        maxFreq = freq;
                    }
                } finally {
                    fis.close();
                }
            }

            // The third method parses the first tab-separated field of each data line as a
            // frequency, skipping blank lines and the header that starts with "freq". The first
            // non-numeric field ends the loop, keeping the maximum found so far.
            if (maxFreq == -1) {
                logDebug("..cpu 频率获取方案2失败，采用方案3..>");
                BufferedReader reader = null;
                FileInputStream fis = null;
                InputStreamReader isr = null;
                try {
                    String path = "/sys/devices/system/cpu/cpufreq/all_time_in_state";
                    fis = new FileInputStream(path);
                    isr = new InputStreamReader(fis);
                    reader = new BufferedReader(isr);
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (TextUtils.isEmpty(line) || line.startsWith("freq")) {
                            continue;
                        }

                        // 按\t分割所配置的频率
                        String[] freq = line.split("\t");
                        int curFreq = Integer.parseInt(freq[0]);
                        if (curFreq > maxFreq) {
                            maxFreq = curFreq;
                        }
                    }
                } catch (NumberFormatException e) {
                    logDebug("..方式3 获取cpu 频率最大值失败>" + e.toString());
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                    if (isr != null) {
                        isr.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                }
            }
            logDebug("..cpu 频率最大值..>" + maxFreq);
        } catch (IOException e) {
            logDebug("..获取cpu 频率最大值失败>" + e.toString());
            // Any I/O failure discards values already found and returns -1, including a missing
            // /proc/cpuinfo or all_time_in_state file.
            return -1;
        }

        return maxFreq;
    }

}
