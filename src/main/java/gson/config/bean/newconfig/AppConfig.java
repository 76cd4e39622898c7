package gson.config.bean.newconfig;

import java.util.List;

/**
 * The asset app config (app.json) read on first launch: the app-level values and, per adz, the
 * rules that pick its rota and its custom parameters.
 */
public class AppConfig {
    private String appId;
    private String cfgVer;
    private int checkMedia;
    private String adsUpMoreDtl;
    private String storeUrl;
    private String category;
    private String admobAppid;
    private List<AdzList> adzList;

    public String getAppId() {
        return appId;
    }

    public String getCfgVer() {
        return cfgVer;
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

    public List<AdzList> getAdzList() {
        return adzList;
    }
}
