package app.util;

/**
 * Key names of the statistics payloads that are shared by several builders.
 */
public class NdsKeys {
    /** Key of the app key (or sdk version) in every event's common properties. */
    public static final String EVENT_APP_KEY = "_app_key";
    /** Key of the app key (or sdk version) in the user-info payload. */
    public static final String USER_INFO_APP_KEY = "_app_key";
}
