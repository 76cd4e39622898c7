package app.util;

/**
 * The age level used in the age-rating tip text; the same level UnderAgeHelper reads.
 */
public class UnderAgeConfig {

    public static int getUnderAgeLimitLevel() {
        return UnderAgeHelper.getLimitLevel();
    }
}
