/*
 * Holds one ad's display and request settings in a mutable bean: text, links, bitmaps, sizes,
 * flags and loosely typed maps. Each is reached only through plain getters and setters, with no
 * checks and no derived values. Fields declared with an initializer start at that value, and the
 * rest start as null or 0. Setters store the very reference they receive, so a list, map or bitmap
 * passed in stays shared with the caller. Nothing is synchronized, so a write on one thread has no
 * visibility guarantee for a reader on another.
 */
package app.util;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

public class AdConfig3 {
    /**
     * Object fields without an initializer, such as description, clickUrl or placementId, read
     * back as null until their setter runs. Plain ints such as width, height and priority read
     * back as 0, so callers must handle both.
     */
    private String description;
    private Map<String, Object> params;
    private int sizeType;
    private int columns;
    private Bitmap iconBitmap;
    /**
     * Kept as a Long wrapper, so it can hold null, which it does until setTimestamp is called.
     */
    private Long timestamp;
    private Bitmap coverBitmap;
    private String imageUrl;
    private String clickUrl;
    private List<String> tags;
    private Bitmap backgroundBitmap;
    private String appName;
    private String label;
    private String extraUrl;
    private String packageName;
    private int delay;
    private String adType;
    private int width;
    /**
     * Each element is a String-keyed map of untyped values; nothing here checks the keys, the
     * value types or whether the list is empty.
     */
    private List<Map<String, Object>> items;
    private int priority;
    private String placementId;
    private int pageCount;
    private Map<String, Object> extras;
    private Map<String, Object> headers;
    private String deeplink;
    private int height;
    private int orientation;
    private Map<String, Object> extraParams;
    /**
     * From here on fields carry initializers, so a fresh instance returns these values instead of
     * null; a setter given null still overwrites them.
     */
    private String title = "";
    private String coverUrl = "";
    /**
     * The default version is the text "1", not a number, so it compares and sorts as a string.
     */
    private String version = "1";
    private String remark = "";
    private String extraText = "";
    private String shareText = "";
    private String buttonText = "";
    /**
     * Starts as white in hex form; setColorHex stores whatever string it is given without parsing
     * or checking it.
     */
    private String colorHex = "#FFFFFF";
    /**
     * Defaults to 5000; setTimeout accepts any int, including 0 or a negative number, without a
     * range check.
     */
    private int timeout = 5000;
    /**
     * showType defaults to the String "0" rather than an int, so any comparison against it is
     * textual.
     */
    private String showType = "0";
    private String customData = "";
    private String coverColor = "";
    /**
     * These Boolean wrappers start non-null, but their setters accept null, after which unboxing
     * the value into a boolean throws NullPointerException.
     */
    private Boolean premium = Boolean.FALSE;
    private Boolean repeat = Boolean.FALSE;
    private Boolean visible = Boolean.TRUE;
    private Boolean skippable = Boolean.FALSE;
    private Boolean autoPlay = Boolean.FALSE;
    private int index = 0;
    /**
     * showCloseBtn and autoClose default to true, unlike the other primitive flags declared here,
     * which start false.
     */
    private boolean showCloseBtn = true;
    /**
     * hint is explicitly initialized to null, so getHint returns null until setHint runs, unlike
     * title or subtitle, which start empty.
     */
    private String hint = null;
    private boolean preload = false;
    /**
     * Starts at 0, and setAdCount stores any value, negative ones included.
     */
    private int adCount = 0;
    private String subtitle = "";
    private boolean rewarded = false;
    /**
     * closable is a Boolean wrapper like premium, yet its setter takes a primitive boolean.
     */
    private Boolean closable = Boolean.FALSE;
    private boolean autoClose = true;
    private boolean fullScreen = false;
    private boolean logoHidden = false;

    public int getAdCount() {
        return adCount;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getCustomData() {
        return customData;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public int getTimeout() {
        return timeout;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Passing null replaces the empty-string default, so getTitle can then return null.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public int getIndex() {
        return index;
    }

    public void setCoverColor(String coverColor) {
        this.coverColor = coverColor;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    /**
     * Returns the wrapper object, which stays non-null because it starts at Boolean.FALSE and
     * setClosable can only box a primitive into it.
     */
    public Boolean getClosable() {
        return closable;
    }

    public void setPremium(Boolean premium) {
        this.premium = premium;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTitle() {
        return title;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through getTags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getColumns() {
        return columns;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAdType() {
        return adType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public void setRepeat(Boolean repeat) {
        this.repeat = repeat;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getHeight() {
        return height;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The map passed in is the same object getParams later returns, so edits on either side are
     * shared.
     */
    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public int getPriority() {
        return priority;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<Map<String, Object>> getItems() {
        return items;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setLogoHidden(boolean logoHidden) {
        this.logoHidden = logoHidden;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public String getRemark() {
        return remark;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    /**
     * The primitive argument is autoboxed into the Boolean field, so this setter can never store
     * null.
     */
    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getSizeType() {
        return sizeType;
    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getLabel() {
        return label;
    }

    public String getShareText() {
        return shareText;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShowType() {
        return showType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public void setHeaders(Map<String, Object> headers) {
        this.headers = headers;
    }

    public void setAutoPlay(Boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getButtonText() {
        return buttonText;
    }

    /**
     * Replaces the 5000 default with the given value as is.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public String getAppName() {
        return appName;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Stores the list reference directly; passing null makes getItems return null again.
     */
    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
    }

    public String getHint() {
        return hint;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setSkippable(Boolean skippable) {
        this.skippable = skippable;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getCoverColor() {
        return coverColor;
    }
}
