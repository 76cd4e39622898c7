/*
 * Gathers device, SIM and network identifiers for the DeviceInfoProvider interface, reading them
 * from Android system services, network interfaces, system properties and shell commands. Every
 * public getter catches its own failures and falls back to a default such as an empty string or
 * false instead of throwing. IMEI, ICCID and IMSI are read only when PrivacyHelper reports support
 * and accepted consent, and are held in static fields shared by all instances. The MAC lookup
 * depends on the SDK level: a background shell read cached through UserAppHelper, an interface
 * scan chain, or a fixed constant. The country code tries the SIM, then the CDMA property or the
 * network, then the configured locale.
 */
package com.common.third.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.util.LogUtil;
import app.util.PrivacyHelper;
import app.util.UserAppHelper;

import com.common.common.utils.Logger;
import com.common.route.deviceinfo.DeviceInfoProvider;
import com.wedobest.dl.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class DeviceInfoProviderImp implements DeviceInfoProvider {

    /**
     * Formats each byte as two uppercase hex digits joined by colons; for example {0x0A, 0x1B}
     * gives "0A:1B". A null or empty array gives null, which getMachineHardwareAddress uses to
     * skip interfaces without a hardware address.
     */
    private static String bytesToString(byte[] address) {
        if (address == null || address.length == 0) {
            return null;
        }

        StringBuilder buf = new StringBuilder();
        for (byte b : address) {
            buf.append(String.format(Locale.ENGLISH, "%02X:", b));
        }
        // Removes the trailing colon left by the last "%02X:" append.
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    /**
     * Runs cmd and reads its output line by line until a line contains filter. That matching line
     * is returned, or null when the output ends without a match. If exec or reading throws, the
     * exception is logged and the value gathered so far is returned, which starts as an empty
     * string.
     */
    private static String callCmd(String cmd, String filter) {
        String result = "";
        String line = "";
        try {
            Process proc = Runtime.getRuntime().exec(cmd);
            InputStreamReader is = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(is);
            while ((line = br.readLine()) != null && line.contains(filter) == false) {
                result += line;
            }
            result = line;
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return result;
    }


    @SuppressLint("PrivateApi")
    private static String getCDMACountryIso() {
        String countryIso = null;

        try {
            // SystemProperties is a hidden class, so its static get(String) is reached by
            // reflection; invoke's first argument is ignored for a static method.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String operator = (String) get.invoke(c, "ro.cdma.home.operator.numeric");
            // The mobile country code is the first three digits of the numeric operator. A missing
            // property or a value shorter than three characters throws here, and the catch below
            // leaves countryIso null.
            int mcc = Integer.parseInt(operator.substring(0, 3));

            // Only the listed codes map to a country; any other code leaves null, so
            // getOsCountryCode falls back to the locale.
            switch (mcc) {
                case 434:
                    countryIso = "UZ";
                    break;
                case 232:
                    countryIso = "AT";
                    break;
                case 455:
                    countryIso = "MO";
                    break;
                case 204:
                    countryIso = "NL";
                    break;
                case 255:
                    countryIso = "UA";
                    break;
                case 247:
                    countryIso = "LV";
                    break;
                case 330:
                    countryIso = "PR";
                    break;
                case 310:
                case 311:
                case 312:
                case 316:
                    countryIso = "US";
                    break;
                case 283:
                    countryIso = "AM";
                    break;
                case 262:
                    countryIso = "DE";
                    break;
                case 414:
                    countryIso = "MM";
                    break;
                case 634:
                    countryIso = "SD";
                    break;
                case 450:
                    countryIso = "KR";
                    break;
                case 460:
                    countryIso = "CN";
                    break;
                case 619:
                    countryIso = "SL";
                    break;
                default:
                    break;
            }

        } catch (Exception ignored) {
        }

        return countryIso;
    }

    /**
     * Returns the first non-loopback address whose text has no colon, which keeps IPv4 and skips
     * IPv6. Returns null when no interface has one or enumeration fails.
     */
    private static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {

                NetworkInterface ni = en_netInterface.nextElement();
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    // A non-matching address is reset to null, so ip is non-null after the inner
                    // loop only on a match, and the outer break below fires only then.
                    if (!ip.isLoopbackAddress()
                            && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }

                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * Extracts the text after "HWaddr" from the first matching busybox ifconfig line and drops its
     * last character. For " eth0 HWaddr 00:11:22:33:44:55 " this leaves " 00:11:22:33:44:55". With
     * no match, callCmd gives null and the net_error string resource is returned instead.
     */
    private static String getLocalMacAddressFromBusybox() {
        String result = "";
        String Mac = "";
        result = callCmd("busybox ifconfig", "HWaddr");

        if (result == null) {
            return UserAppHelper.getApplication().getString(R.string.net_error);
        }

        if (result.length() > 0 && result.contains("HWaddr") == true) {
            Mac = result.substring(result.indexOf("HWaddr") + 6,
                    result.length() - 1);
            result = Mac;
        }

        return result;
    }

    /**
     * Asks WifiManager for the connected network's MAC text; any failure is logged and an empty
     * string is returned.
     */
    private static String getLocalMacAddressFromWifiInfo() {
        String macAddress = "";
        try {
            WifiManager wifi = (WifiManager) UserAppHelper.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress();
        } catch (Exception e) {
            UserAppHelper.logInfo("----->NetInfoManager", "getLocalMacAddressFromWifiInfo:" + e.toString());
        }
        return macAddress;
    }

    /**
     * Returns the first address that is neither loopback nor link-local. There is no IPv4 filter
     * here, so the text may be an IPv6 address. Returns "" when none is found.
     */
    private static String getLocalMobileIp() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                        String sAddr = addr.getHostAddress();
                        return sAddr;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Finds the interface that owns getLocalInetAddress's address and formats its hardware address
     * as uppercase colon-separated hex. A null address, a missing interface or a missing hardware
     * address all throw inside the try, and null is returned.
     */
    private static String getMacAddress() {
        String macSerial = null;
        NetworkInterface netInterface = null;
        try {
            netInterface = NetworkInterface.getByInetAddress(getLocalInetAddress());
            byte[] addr = netInterface.getHardwareAddress();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < addr.length; i++) {
                if (i != 0)
                    buf.append(':');
                String s = Integer.toHexString(addr[i] & 0xFF);
                // Pads single hex digits, because 0 + s concatenates as text: byte 0x0A gives "a",
                // then "0a", then "0A" after upper-casing.
                buf.append(s.length() == 1 ? 0 + s : s);
            }
            macSerial = buf.toString().toUpperCase();

        } catch (Exception e) {
        } // exceptions are ignored

        return macSerial;
    }

    /**
     * The first call with nothing stored schedules the read on UserAppHelper's executor and
     * returns "" at once. Later calls return the value that the task saved under "MacAddress".
     */
    private static String getMacAddressExec() {

        String mMacAddress = UserAppHelper.getStringValue("MacAddress", "");
        if(!TextUtils.isEmpty(mMacAddress)){
            return mMacAddress;
        }
        UserAppHelper.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                LineNumberReader input = null;
                InputStreamReader ir = null;
                try {
                    // Reads only the first line of the wlan0 address file. If that line is missing
                    // or blank, eth0's address file is used instead.
                    Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
                    ir = new InputStreamReader(process.getInputStream());
                    input = new LineNumberReader(ir);

                    String line = "";
                    String mac = "";
                    while (line != null) {
                        line = input.readLine();
                        if (line != null) {
                            mac = line.trim();
                            break;
                        }
                    }

                    // For the eth0 fallback, the first 17 characters are kept, the length of six
                    // hex pairs with five colons. A shorter or unreadable file throws into the
                    // catch, and nothing is saved, so the next call schedules another read.
                    UserAppHelper.saveString("MacAddress",TextUtils.isEmpty(mac)?loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17):mac);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Each reader is closed in its own try so that a failure closing one does not
                    // skip closing the other.
                    try {
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (ir != null) {
                            ir.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        return "";
    }

    /**
     * Below API 24 the MAC comes from the cached shell read. From 24 through 29 the source methods
     * are tried in order and the first non-empty result is used. Above 29, or when every source is
     * empty, the fixed colon string at the end is returned.
     */
    private static String getMacFormSys() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            UserAppHelper.logInfo("MacAddress","6.0以上7.0以下");
            return getMacAddressExec();
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {//7.0以上
            UserAppHelper.logInfo("MacAddress","7.0以上");
            String mac = getMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                UserAppHelper.logInfo("MacAddress","7.0以上1");
                return mac;
            } else {
                String machineHardwareAddress = getMachineHardwareAddress();
                if (!TextUtils.isEmpty(machineHardwareAddress)) {
                    UserAppHelper.logInfo("MacAddress","7.0以上2");
                    return machineHardwareAddress;
                } else {
                    // getLocalMacAddressFromBusybox never returns null, and its net_error text is
                    // non-empty, so that text can be returned here as the MAC.
                    String localMacAddressFromBusybox = getLocalMacAddressFromBusybox();
                    if (!TextUtils.isEmpty(localMacAddressFromBusybox)) {
                        UserAppHelper.logInfo("MacAddress","7.0以上3");
                        return localMacAddressFromBusybox;
                    }
                }
            }
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 7.0以上android 部分手机得到MAC的方法
     **/
    private static String getMachineHardwareAddress() {
        // A SocketException is logged and leaves interfaces null, which returns null just below.
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        String hardWareAddress = null;
        NetworkInterface iF = null;
        if (interfaces == null) {
            return null;
        }

        // Stops at the first interface whose hardware address formats to non-null. An interface
        // whose lookup throws is logged and skipped.
        while (interfaces.hasMoreElements()) {
            iF = interfaces.nextElement();
            try {
                hardWareAddress = bytesToString(iF.getHardwareAddress());
                if (hardWareAddress == null)
                    continue;
                break;
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return hardWareAddress;
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }


    /**
     * Reads the whole file through loadReaderAsString. Read errors propagate to the caller, which
     * here is the background MAC task's catch.
     */
    private static String loadFileAsString(String filePath) throws Exception {
        FileReader reader = new FileReader(filePath);
        String text = loadReaderAsString(reader);
        reader.close();

        return text;
    }

    private static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        // read returns -1 at end of stream. A zero-length read appends nothing and the loop
        // continues.
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }

        return builder.toString();
    }

    @Override
    public String getAndroidId() {
        String androidId = "";

        try {
            androidId = Settings.Secure.getString(UserAppHelper.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        return androidId == null ? "" : androidId;
    }

    @Override
    public String getBasicServiceSetID() {
        String bssid = "";

        try {
            WifiManager wifi = (WifiManager) UserAppHelper.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            bssid = info.getBSSID();
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return bssid;
    }


    @Override
    public String getDeviceId() {
        // Returns "" from API 29 upward without touching TelephonyManager or the cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if(!PrivacyHelper.isSupported()){
            return "";
        }

        // Read only once the privacy policy is accepted, and cached once a value is found, so an
        // empty result before acceptance is read again later.
        if (TextUtils.isEmpty(mCachedIMEI)) {
            String deviceId = "";

            if (PrivacyHelper.isPrivacyAccepted()) {
                try {
                    TelephonyManager mTelephony = (TelephonyManager) UserAppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = mTelephony.getDeviceId();
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }

            // A null from TelephonyManager is stored as "", so the empty cache triggers another
            // read on the next call.
            if (deviceId == null) {
                deviceId = "";
            }

            mCachedIMEI = deviceId;
        }

        return mCachedIMEI;
    }

    /**
     * Shared by all instances; null or empty means no IMEI has been read yet.
     */
    private static String mCachedIMEI = null;



    @Override
    public String getHardwareSerialNumber() {
        if(!PrivacyHelper.isSupported()){
            return "";
        }
        String serialNumber = "";

        try {
            serialNumber = Build.SERIAL;
        } catch (Exception e) {
        }

        // Null and the text "unknown", in any case, both become "".
        if (serialNumber == null || serialNumber.equalsIgnoreCase("unknown")) {
            serialNumber = "";
        }

        return serialNumber;
    }

    @Override
    public String getIpAddress() {
        String ip = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) UserAppHelper.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfos = connectivityManager.getActiveNetworkInfo();
        if (networkInfos != null) {
            if (networkInfos.getType() == ConnectivityManager.TYPE_WIFI) {
                String ip2 = "";
                WifiManager wm = (WifiManager) UserAppHelper.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wm.getConnectionInfo();
                // The Wi-Fi address is converted by intToIp; on the mobile branch the first usable
                // interface address is taken instead.
                int ipAddress = wifiInfo.getIpAddress();
                String ip1 = intToIp(ipAddress);
                ip2 += ip1;
                ip = ip2;
                Logger.LogD("wifi_ip地址为------" + ip);
            } else if (networkInfos.getType() == ConnectivityManager.TYPE_MOBILE) {
                ip = getLocalMobileIp();
                Logger.LogD("本地ip-----" + ip);

            }
        }
        return ip;
    }

    @Override
    public String getLine1Number() {
        String number = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) UserAppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            number = telephonyManager.getLine1Number();
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return number;
    }

    @Override
    public String getMac() {

        String macAddr = getMacFormSys();

        if (macAddr != null && macAddr.length() > 17) {
            return macAddr.substring(0, 16);
        }
        return macAddr;

    }


    @Override
    public String getNetworkOperatorName() {
        String name = "";

        try {
            TelephonyManager mTelephony = (TelephonyManager) UserAppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            name = mTelephony.getNetworkOperatorName();
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return name;
    }

    @Override
    public String getOsCountryCode() {
        if(!PrivacyHelper.isSupported()){
            return "";
        }

        try {
            TelephonyManager manager = (TelephonyManager) UserAppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                String locationCountry = manager.getSimCountryIso();
                if (locationCountry != null && locationCountry.length() == 2) {
                    return locationCountry.toLowerCase();
                } else {
                    if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                        locationCountry = getCDMACountryIso();
                    } else {
                        locationCountry = manager.getNetworkCountryIso();
                    }

                    if (locationCountry != null && locationCountry.length() == 2) {
                        return locationCountry.toLowerCase();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        String localCountry;

        // From API 24 the first entry of the locale list is used; before that, the single
        // configuration locale is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            localCountry = UserAppHelper.getApplication().getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            localCountry = UserAppHelper.getApplication().getResources().getConfiguration().locale.getCountry();
        }

        // Both branches return the lowercase locale country, so a locale with no country yields
        // "".
        if (localCountry.length() == 2) {
            return localCountry.toLowerCase();
        }

        return localCountry.toLowerCase();
    }

    @Override
    public String getReceivedSignalStrengthIndicator() {

        String rssiStr = "";

        try {

            WifiManager wifi = (WifiManager) UserAppHelper.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            int rssi = info.getRssi();

            rssiStr = rssi + "";
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return rssiStr;
    }

    @Override
    public String getServiceSetID() {

        String ssid = "";

        try {
            WifiManager wifi = (WifiManager) UserAppHelper.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            ssid = info.getSSID();
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return ssid;
    }

    @Override
    public String getSimOperator() {
        if(!PrivacyHelper.isSupported()){
            return "";
        }
        String operator = "";

        try {
            TelephonyManager pTelephony = (TelephonyManager) UserAppHelper.getApplication().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            operator = pTelephony.getSimOperator();
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return operator;
    }


    @Override
    public String getSimOperatorName() {
        if(!PrivacyHelper.isSupported()){
            return "";
        }
        String name = "";

        try {
            TelephonyManager pTelephony = (TelephonyManager) UserAppHelper.getApplication().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            name = pTelephony.getSimOperatorName();
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return name;
    }


    @Override
    public String getSimSerialNumber() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if(!PrivacyHelper.isSupported()){
            return "";
        }

        // Same consent check and caching as getDeviceId.
        if (TextUtils.isEmpty(mCachedICCID)) {
            String number = "";
            if (PrivacyHelper.isPrivacyAccepted()) {
                try {
                    TelephonyManager mTelephony = (TelephonyManager) UserAppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                    number = mTelephony.getSimSerialNumber();

                    // Values longer than 20 characters are cut to their first 20.
                    if (number != null && number.length() > 20) {
                        number = number.substring(0, 20);
                    }
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }

            // A null from TelephonyManager is cached as null and returned as null.
            // TextUtils.isEmpty treats null as empty, so the next call reads again.
            mCachedICCID = number;
        }

        return mCachedICCID;
    }

    /**
     * Shared by all instances; null or empty means the ICCID still has to be read.
     */
    private static String mCachedICCID = null;

    /**
     * Shared by all instances; null or empty means the IMSI still has to be read.
     */
    private static String mCachedIMSI = null;

    @Override
    public String getSubscriberId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if(!PrivacyHelper.isSupported()){
            return "";
        }
        // Same consent check and caching as getDeviceId.
        if (TextUtils.isEmpty(mCachedIMSI)) {
            String subscriberId = "";
            if (PrivacyHelper.isPrivacyAccepted()) {
                try {
                    TelephonyManager mTelephony = (TelephonyManager) UserAppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                    subscriberId = mTelephony.getSubscriberId();
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }

            // Null is stored as "", so the subscriber ID is read again on the next call.
            if (subscriberId == null) {
                subscriberId = "";
            }

            mCachedIMSI = subscriberId;
        }

        return mCachedIMSI;
    }


    @Override
    public boolean isNetworkRoaming() {

        boolean result = false;

        try {
            TelephonyManager manager = (TelephonyManager) UserAppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            result = manager.isNetworkRoaming();
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return result;
    }



}
