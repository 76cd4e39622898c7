/*
 * Evaluates rule-style checks of an actual value against expected values given as strings:
 * emptiness, equality, ordering, inclusive ranges and list membership. Each comparison branches on
 * the runtime type of the actual value (String, Double, Integer or Long) and parses the expected
 * strings into that type, so malformed input throws NumberFormatException. String operands are
 * compared as plain text, as decimals or as dot-separated versions through compareVersions,
 * depending on sortEnabled or on how many dots the strings hold. Any other actual type, including
 * null, makes each comparison method return false.
 */
package app.util;

import java.util.List;
import java.util.Objects;

public class ValueComparator {

    /**
     * 判断空值或者为空
     */
    public static boolean isNullOrEmpty(Object actualValue) {
        // Counts null, or any object whose string form has length zero, as empty. A blank " " or
        // the number 0 is present, because each string form has length 1.
        if (actualValue == null) {
            return true;
        }
        if (String.valueOf(actualValue).isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * The exact negation of isNullOrEmpty, using the same null and string-form tests.
     */
    public static boolean isPresent(Object actualValue) {
        if (actualValue == null) {
            return false;
        }
        if (String.valueOf(actualValue).isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * 判断等于
     */
    public static boolean isEqual(Object actualValue, String expectedValue, boolean sortEnabled) {
        // With sortEnabled, "1.0" equals "1": compareVersions matches the shared segment, and the
        // extra 0 is not above zero, giving 0. Without it, the match is exact text. Double uses
        // Double.equals, so NaN matches NaN but 0.0 does not match -0.0. An expected "1.5" against
        // an Integer throws NumberFormatException rather than returning false.
        if (actualValue instanceof String) {
            if (sortEnabled) {
                return ValueComparator.compareVersions(String.valueOf(actualValue), expectedValue) == 0;
            }
            return String.valueOf(actualValue).equals(expectedValue);
        }
        if (actualValue instanceof Double) {
            return Objects.equals((Double) actualValue, Double.parseDouble(expectedValue));
        }
        if (actualValue instanceof Integer) {
            return Objects.equals((Integer) actualValue, Integer.parseInt(expectedValue));
        }
        if (actualValue instanceof Long) {
            return Objects.equals((Long) actualValue, Long.parseLong(expectedValue));
        }
        return false;
    }

    /**
     * Inverts isEqual for the four supported types. An unsupported or null actual value still
     * yields false, so this is not always the negation of isEqual.
     */
    public static boolean isNotEqual(Object actualValue, String expectedValue, boolean sortEnabled) {
        if (actualValue instanceof String) {
            if (sortEnabled) {
                return ValueComparator.compareVersions(String.valueOf(actualValue), expectedValue) != 0;
            }
            return !String.valueOf(actualValue).equals(expectedValue);
        }
        if (actualValue instanceof Double) {
            return !Objects.equals((Double) actualValue, Double.parseDouble(expectedValue));
        }
        if (actualValue instanceof Integer) {
            return !Objects.equals((Integer) actualValue, Integer.parseInt(expectedValue));
        }
        if (actualValue instanceof Long) {
            return !Objects.equals((Long) actualValue, Long.parseLong(expectedValue));
        }
        return false;
    }


    /**
     * 大于
     */
    public static boolean isGreaterThan(Object actualValue, String expectedValue) {
        // For strings, version comparison applies only when either side splits into more than two
        // dot-separated parts; otherwise both sides are parsed as doubles. "1.10" against "1.9"
        // compares 1.1 > 1.9 and returns false. "1.10.0" against "1.9" goes through
        // compareVersions, finds 10 > 9 and returns true.
        if (actualValue instanceof String) {
            String actualStringValue = String.valueOf(actualValue);
            if (actualStringValue.split("\\.").length > 2 || expectedValue.split("\\.").length > 2) {
                return ValueComparator.compareVersions(actualStringValue, expectedValue) == 1;
            } else {
                return Double.parseDouble(actualStringValue) > Double.parseDouble(expectedValue);
            }
        }
        if (actualValue instanceof Double) {
            return (Double) actualValue > Double.parseDouble(expectedValue);
        }
        if (actualValue instanceof Integer) {
            return (Integer) actualValue > Integer.parseInt(expectedValue);
        }
        if (actualValue instanceof Long) {
            return (Long) actualValue > Long.parseLong(expectedValue);
        }
        return false;
    }

    /**
     * 大于等于
     */
    public static boolean isGreaterOrEqual(Object actualValue, String expectedValue) {
        // Uses the same string dispatch as isGreaterThan, where a version result of 1 or 0 passes.
        // In decimal mode, "2" >= "2.0" is true because both parse to 2.0.
        if (actualValue instanceof String) {
            String actualStringValue = String.valueOf(actualValue);
            if (actualStringValue.split("\\.").length > 2 || expectedValue.split("\\.").length > 2) {
                int actural = ValueComparator.compareVersions(actualStringValue, expectedValue);
                return actural == 1 || actural == 0;
            } else {
                return Double.parseDouble(actualStringValue) >= Double.parseDouble(expectedValue);
            }
        }
        if (actualValue instanceof Double) {
            return (Double) actualValue >= Double.parseDouble(expectedValue);
        }
        if (actualValue instanceof Integer) {
            return (Integer) actualValue >= Integer.parseInt(expectedValue);
        }
        if (actualValue instanceof Long) {
            return (Long) actualValue >= Long.parseLong(expectedValue);
        }
        return false;
    }

    /**
     * 小于等于
     */
    public static boolean isLessOrEqual(Object actualValue, String expectedValue) {
        // Uses the same string dispatch as isGreaterThan, written without an else, where a version
        // result of -1 or 0 passes.
        if (actualValue instanceof String) {
            String actualStringValue = String.valueOf(actualValue);
            if (actualStringValue.split("\\.").length > 2 || expectedValue.split("\\.").length > 2) {
                int actural = ValueComparator.compareVersions(actualStringValue, expectedValue);
                return actural == -1 || actural == 0;
            }
            return Double.parseDouble(actualStringValue) <= Double.parseDouble(expectedValue);
        }
        if (actualValue instanceof Double) {
            return (Double) actualValue <= Double.parseDouble(expectedValue);
        }
        if (actualValue instanceof Integer) {
            return (Integer) actualValue <= Integer.parseInt(expectedValue);
        }
        if (actualValue instanceof Long) {
            return (Long) actualValue <= Long.parseLong(expectedValue);
        }
        return false;
    }

    /**
     * 小于
     */
    public static boolean isLessThan(Object actualValue, String expectedValue) {
        if (actualValue instanceof String) {
            String actualStringValue = String.valueOf(actualValue);
            if (actualStringValue.split("\\.").length > 2 || expectedValue.split("\\.").length > 2) {
                int actural = ValueComparator.compareVersions(actualStringValue, expectedValue);
                return actural == -1;
            } else {
                return Double.parseDouble(actualStringValue) < Double.parseDouble(expectedValue);
            }
        }
        if (actualValue instanceof Double) {
            return (Double) actualValue < Double.parseDouble(expectedValue);
        }
        if (actualValue instanceof Integer) {
            return (Integer) actualValue < Integer.parseInt(expectedValue);
        }
        if (actualValue instanceof Long) {
            return (Long) actualValue < Long.parseLong(expectedValue);
        }
        return false;
    }

    public static int compareVersions(String version1, String version2) {
        // 如果两个版本号相等，直接返回0
        if (version1.equals(version2)) {
            return 0;
        }

        // 将版本号分割成数组
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        // 获取最短的数组长度
        int length = Math.min(parts1.length, parts2.length);
        // 从前向后逐段比较
        for (int i = 0; i < length; i++) {
            // 如果当前段不同，返回1或-1
            if (Integer.parseInt(parts1[i]) - Integer.parseInt(parts2[i]) > 0) {
                return 1;
            } else if (Integer.parseInt(parts1[i]) - Integer.parseInt(parts2[i]) < 0) {
                return -1;
            }
        }

        // 如果前面几段都相同，较长版本号多出的段中有非零值则较大
        if (parts1.length > parts2.length) {
            for (int i = length; i < parts1.length; i++) {
                if (Integer.parseInt(parts1[i]) > 0) {
                    return 1;
                }
            }
        } else {
            // This branch also runs when both arrays have the same length; the loop then runs zero
            // times and the method returns 0.
            for (int i = length; i < parts2.length; i++) {
                if (Integer.parseInt(parts2[i]) > 0) {
                    return -1;
                }
            }
        }
        // 如果前面所有段都相同，则版本号相等
        return 0;
    }


    /**
     * Both bounds are inclusive, and version mode applies when any of the three strings has more
     * than two parts. With actual "2.5", min "1.0.0" and max "3", the min forces version mode,
     * giving 1 against min and -1 against max, so the result is true. If min is above max, no
     * value passes.
     */
    public static boolean isInRange(Object actualValue, String minValue, String maxValue) {
        if (actualValue instanceof String) {
            String actualStringValue = String.valueOf(actualValue);
            if (actualStringValue.split("\\.").length > 2 || minValue.split("\\.").length > 2 || maxValue.split("\\.").length > 2) {
                int min = ValueComparator.compareVersions(String.valueOf(actualValue), minValue);
                int max = ValueComparator.compareVersions(String.valueOf(actualValue), maxValue);
                return (min == 1 || min == 0) && (max == -1 || max == 0);
            } else {
                return Double.parseDouble(actualStringValue) >= Double.parseDouble(minValue) && Double.parseDouble(actualStringValue) <= Double.parseDouble(maxValue);
            }
        }
        if (actualValue instanceof Double) {
            return (Double) actualValue >= Double.parseDouble(minValue) && (Double) actualValue <= Double.parseDouble(maxValue);
        }
        if (actualValue instanceof Integer) {
            return (Integer) actualValue >= Integer.parseInt(minValue) && (Integer) actualValue <= Integer.parseInt(maxValue);
        }
        if (actualValue instanceof Long) {
            return (Long) actualValue >= Long.parseLong(minValue) && (Long) actualValue <= Long.parseLong(maxValue);
        }
        return false;
    }

    /**
     * With sortEnabled, the first expected string that version-compares to 0 returns true, and no
     * match falls through to false. Otherwise, and for Integer and Long, matching is on exact
     * text: 7 matches "7" but not "07" or "7.0". For Double, each element is parsed, so 7.0
     * matches "7.00".
     */
    public static boolean isInList(Object actualValue, List<String> expectedValues, boolean sortEnabled) {
        if (actualValue instanceof String) {
            String actualStringValue = String.valueOf(actualValue);
            if (sortEnabled) {
                for (String expectedValue : expectedValues) {
                    int actural = ValueComparator.compareVersions(actualStringValue, expectedValue);
                    if (actural == 0) {
                        return true;
                    }
                }
            } else {
                return expectedValues.contains(actualStringValue);
            }
        } else if (actualValue instanceof Double) {
            Double actualStringValue = (Double) actualValue;
            for (String expectedValue : expectedValues) {
                if (Objects.equals(actualStringValue, Double.parseDouble(expectedValue))) {
                    return true;
                }
            }
        } else if (actualValue instanceof Integer) {
            return expectedValues.contains(String.valueOf(actualValue));
        } else if (actualValue instanceof Long) {
            return expectedValues.contains(String.valueOf(actualValue));
        }
        return false;
    }

    /**
     * Inverts isInList with the same rules. Any other actual type, including null, returns false
     * here as well, so such a value is neither in nor not in the list.
     */
    public static boolean isNotInList(Object actualValue, List<String> expectedValues, boolean sortEnabled) {
        if (actualValue instanceof String) {
            String actualStringValue = String.valueOf(actualValue);
            if (sortEnabled) {
                for (String expectedValue : expectedValues) {
                    int actural = ValueComparator.compareVersions(actualStringValue, expectedValue);
                    if (actural == 0) {
                        return false;
                    }
                }
                return true;
            } else {
                return !expectedValues.contains(actualStringValue);
            }
        } else if (actualValue instanceof Double) {
            Double actualStringValue = (Double) actualValue;
            for (String expectedValue : expectedValues) {
                if (Objects.equals(actualStringValue, Double.parseDouble(expectedValue))) {
                    return false;
                }
            }
            return true;
        } else if (actualValue instanceof Integer) {
            return !expectedValues.contains(String.valueOf(actualValue));
        } else if (actualValue instanceof Long) {
            return !expectedValues.contains(String.valueOf(actualValue));
        }
        return false;
    }
}
