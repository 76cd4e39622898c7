package app.util;

/**
 * The build's generated ad configuration, which DisplayUtil.getDauAppId asks by reflection for the
 * ads app id when the manifest has none. This build generates none, so it answers nothing.
 */
public class AdConfig {
}
