package app.util;

/**
 * One icon of the house ads' icon view: its id, title, icon image URL, the link a tap opens, the
 * app it promotes and its place in the grid (lowest priority first).
 */
public class AdsInfoItem {
    private String id;
    private String title;
    private String url;
    private String actionUrl;
    private String packageName;
    private int priority;
    private boolean inlineInstall;

    public String getIconId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The icon image's URL. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The link a tap on the icon opens. */
    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getSortOrder() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** Whether the promoted app installs from inside this app. */
    public boolean isOnlineInstallable() {
        return inlineInstall;
    }

    public void setInlineInstall(boolean inlineInstall) {
        this.inlineInstall = inlineInstall;
    }
}
