package app.util;

/**
 * The older name of OnlineConfig: the same statics, inherited.
 */
public class OnlineConfigParams extends OnlineConfig {
}
