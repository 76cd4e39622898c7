/*
 * Static facade that answers device and network identity queries by delegating to a
 * DeviceInfoProvider obtained from ProviderRegistry. The provider is looked up on first use and
 * kept in a static field. Each public getter falls back to an empty string when no provider is
 * registered, so a missing provider yields "" rather than an exception.
 */
package app.util;

import com.common.route.deviceinfo.DeviceInfoProvider;

/**
 * 디바이스 정보 관련 동작
 * 
 */
public class DeviceInfoHelper {

    /**
     * Cached provider. It stays null while the registry has none, so each call repeats the lookup
     * until a provider is registered; after that, the same provider is reused.
     */
    private static DeviceInfoProvider provider;

    private static DeviceInfoProvider getProvider() {
        if (provider == null) {
            provider = ProviderRegistry.getInstance().getProvider(DeviceInfoProvider.class);
        }
        return provider;
    }

    /**
     * Shows the pattern every getter follows: with a provider present, its return value is passed
     * straight through; otherwise the result is "".
     */
    public static String getNetworkOperatorName(){
        DeviceInfoProvider provider = getProvider();
        if(provider != null){
            return provider.getNetworkOperatorName();
        }
        return "";
    }

    public static String getSimOperatorName(){
        DeviceInfoProvider provider = getProvider();
        if(provider != null){
            return provider.getSimOperatorName();
        }
        return "";
    }

    public static String getSimOperator(){
        DeviceInfoProvider provider = getProvider();
        if(provider != null){
            return provider.getSimOperator();
        }
        return "";
    }

    public static String getOsCountryCode(){
        DeviceInfoProvider provider = getProvider();
        if(provider != null){
            return provider.getOsCountryCode();
        }
        return "";
    }

    /**
     * As in the other getters, nothing catches exceptions around the provider call, so anything
     * the provider throws reaches the caller.
     */
    public static String getSimSerialNumber(){
        DeviceInfoProvider provider = getProvider();
        if(provider != null){
            return provider.getSimSerialNumber();
        }
        return "";
    }

    public static String getHardwareSerialNumber(){
        DeviceInfoProvider provider = getProvider();
        if(provider != null){
            return provider.getHardwareSerialNumber();
        }
        return "";
    }

    public static String getSubscriberId(){
        DeviceInfoProvider provider = getProvider();
        if(provider != null){
            return provider.getSubscriberId();
        }
        return "";
    }

    public static String getMac(){
        DeviceInfoProvider provider = getProvider();
        if(provider != null){
            return provider.getMac();
        }
        return "";
    }

    public static String getAndroidId(){
        DeviceInfoProvider provider = getProvider();
        if(provider != null){
            return provider.getAndroidId();
        }
        return "";
    }

    public static String getDeviceId(){
        DeviceInfoProvider provider = getProvider();
        if(provider != null){
            return provider.getDeviceId();
        }
        return "";
    }

    public static String getIpAddress(){
        DeviceInfoProvider provider = getProvider();
        if(provider != null){
            return provider.getIpAddress();
        }
        return "";
    }

}
