package gson.config.bean.local;

import gson.config.bean.newconfig.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole ad config of the app, as the config server answers it and as AdzConfig.json keeps it:
 * the answer code, app ids, config version, country, global switches and the list of adz.
 */
public class AdzConfig {
    private String code;
    private String appId;
    private String cfgVer;
    private String country;
    private int checkMedia;
    private String adsUpMoreDtl;
    private String storeUrl;
    private String category;
    private String admobAppid;
    private List<Adzs> adzs = new ArrayList<>();

    public AdzConfig() {
    }

    /**
     * Takes the app-level values of an asset app config. The adz list starts empty: the chosen
     * adz are added to it afterwards.
     */
    public AdzConfig(AppConfig appConfig) {
        this.appId = appConfig.getAppId();
        this.cfgVer = appConfig.getCfgVer();
        this.checkMedia = appConfig.getCheckMedia();
        this.adsUpMoreDtl = appConfig.getAdsUpMoreDtl();
        this.storeUrl = appConfig.getStoreUrl();
        this.category = appConfig.getCategory();
        this.admobAppid = appConfig.getAdmobAppid();
    }

    public String getCode() {
        return code;
    }

    public String getAppId() {
        return appId;
    }

    public String getCfgVer() {
        return cfgVer;
    }

    public String getCountry() {
        return country;
    }

    public int getCheckMedia() {
        return checkMedia;
    }

    public String getAdsUpMoreDtl() {
        return adsUpMoreDtl;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getAdmobAppid() {
        return admobAppid;
    }

    public List<Adzs> getAdzs() {
        return adzs;
    }
}
