/*
 * Checks configured column rules against local values and the current clock. matchRule picks a
 * matcher by column id. Each matcher walks the rule list and sends every comparison through
 * matchOperator, which maps an operator id to a ValueComparator call. Rules are combined with AND,
 * except where matchIntRange and matchString return early.
 */
package app.util;

import com.jh.utils.CollectionUtil;
import com.jh.utils.DAULogger;

import gson.config.bean.newconfig.ColumnRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("all")
public class RuleMatcher {
  /**
   * Columns 1, 3 and 6 force string comparison, while the others let ValueComparator compare by
   * type. The timestamp serves two columns: 2 compares the elapsed time in the rule's unit, and 19
   * compares the raw value. An unknown column id gives false.
   */
  public static boolean matchRule(LocalParam lk, int i2, List<ColumnRule> list) {
    try {
      switch (i2) {
        case 1:
          return matchAll(lk.getColumn1Value(), list, true);

        case 2:
          return matchTimestamp(lk.getTimestamp(), list);

        case 3:
          return matchAll(lk.getColumn3Value(), list, true);

        case 4:
          return matchAll(lk.getColumn4Value(), list, false);

        case 6:
          return matchAll(lk.getColumn6Value(), list, true);

        case 8:
          return matchAll(lk.getColumn8Value(), list, false);

        case 9:
          return matchAll(lk.getColumn9Value(), list, false);

        case 10:
          return matchAll(lk.getColumn10Value(), list, false);

        case 12:
          return matchWeekday(list);

        case 13:
          return matchAll(lk.getColumn13Value(), list, false);

        case 14:
          return matchTimeRange(list);

        case 15:
          return matchString(lk.getColumn15Value(), list);

        case 17:
          return matchAll(lk.getColumn17Value(), list, false);

        case 19:
          return matchAll(lk.getTimestamp(), list, false);

        case 34:
          return matchAll(lk.getColumn34Value(), list, false);

        case 36:
          return matchAll(lk.getColumn36Value(), list, false);

        case 23:
          return matchIntRange(lk.getColumn23Value(), list);

        case 28:
          return matchAll(lk.getColumn28Value(), list, false);

        case 30:
          return matchAll(lk.getColumn30Value(), list, false);
        case 37:
          return matchAll(lk.getColumn37Value(), list, false);
        default:
          return false;
      }
    } catch (Exception e) {
      DAULogger.LogDByDebug("规则匹配异常 " + e.getMessage());
      return false;
    }
  }

  // 处理返回整型的方法
  private static boolean matchIntRange(Integer intValue, List<ColumnRule> rules) {
    // Each operate value n names the bucket [(n-1)*1024, n*1024). Operator 5 needs the value
    // inside it, 6 outside it, 7 inside any listed bucket and 8 outside every listed bucket; other
    // operators are skipped. For example, 1500 with n = 2 gives [1024, 2048), so 5 passes and 6
    // fails. A null value fails all four, and n above 2097151 overflows the int product.
    for (ColumnRule rule : rules) {
      int operateId = rule.getOperateId();
      List<String> opVal = rule.getOperateValue();
      if (operateId == 5) {
        Integer num = Integer.valueOf(opVal.get(0));
        Integer left = ((num - 1) * 1024);
        Integer right = (num * 1024);

        List<String> leftList = new ArrayList<>();
        leftList.add(String.valueOf(left));
        if (!matchOperator(intValue, 3, leftList, false)) {
          return false;
        }
        List<String> rightList = new ArrayList<>();
        rightList.add(String.valueOf(right));
        if (!matchOperator(intValue, 2, rightList, false)) {
          return false;
        }
      } else if (operateId == 7) {
        // Operators 7 and 6 return at once, so rules after them are never checked; 5 and 8 stop
        // early only on failure.
        for (String valueStr : opVal) {
          Integer num = Integer.valueOf(valueStr);
          Integer left = ((num - 1) * 1024);
          Integer right = (num * 1024);
          List<String> leftList = new ArrayList<>();
          leftList.add(String.valueOf(left));

          List<String> rightList = new ArrayList<>();
          rightList.add(String.valueOf(right));
          boolean leftResult = matchOperator(intValue, 3, leftList, false);
          boolean rightResult = matchOperator(intValue, 2, rightList, false);
          if (leftResult && rightResult) {
            return true;
          }
        }
        return false;
      } else if (operateId == 6) {
        Integer num = Integer.valueOf(opVal.get(0));
        Integer left = ((num - 1) * 1024);
        Integer right = (num * 1024);
        List<String> leftList = new ArrayList<>();
        leftList.add(String.valueOf(left));
        boolean leftResult = matchOperator(intValue, 2, leftList, false);
        List<String> rightList = new ArrayList<>();
        rightList.add(String.valueOf(right));
        boolean rightResult = matchOperator(intValue, 3, rightList, false);
        return leftResult || rightResult;
      } else if (operateId == 8) {
        for (String valueStr : opVal) {
          Integer num = Integer.valueOf(valueStr);
          Integer left = ((num - 1) * 1024);
          Integer right = (num * 1024);
          List<String> leftList = new ArrayList<>();
          leftList.add(String.valueOf(left));
          boolean leftResult = matchOperator(intValue, 2, leftList, false);
          List<String> rightList = new ArrayList<>();
          rightList.add(String.valueOf(right));
          boolean rightResult = matchOperator(intValue, 3, rightList, false);
          if (!leftResult && !rightResult) {
            return false;
          }
        }
      }
    }
    return true;
  }

  // 处理时间段逻辑
  private static boolean matchTimeRange(List<ColumnRule> rules) {
    // Minutes are zero-padded, so 9:05 gives "9.05". It is compared as a string with rule
    // values whose ":" becomes ".".
    Calendar calendar = Calendar.getInstance();
    int minute = calendar.get(Calendar.MINUTE);
    String currentHour =
        calendar.get(Calendar.HOUR_OF_DAY) + "." + (minute < 10 ? "0" : "") + minute;
    for (ColumnRule rule : rules) {
      int operateId = rule.getOperateId();
      List<String> opVal = rule.getOperateValue();
      // Values go into a fresh list so the rule's own list stays unchanged; "18:30" becomes
      // "18.30".
      List<String> tempOpVal = new ArrayList<>();
      for (String s : opVal) {
        tempOpVal.add(s.replace(":", "."));
      }
      if (!matchOperator(currentHour, operateId, tempOpVal, true)) {
        return false;
      }
    }
    return true;
  }

  // 所有比较都一样的话可以走这一个方法
  private static boolean matchAll(
      Object value, List<ColumnRule> rules, boolean forceStringCompare) {
    // The first failing rule ends the loop, and an empty rule list matches.
    for (ColumnRule rule : rules) {
      int operateId = rule.getOperateId();
      List<String> opVal = rule.getOperateValue();
      if (!matchOperator(value, operateId, opVal, forceStringCompare)) {
        return false;
      }
    }
    return true;
  }

  // 支持OTHER全局匹配
  private static boolean matchString(String value, List<ColumnRule> rules) {
    // A rule with operator 5 or 7 whose values include "OTHER" matches any value and is checked
    // before all other rules, so it overrides them. Without one, every rule must pass under
    // type-based comparison.
    for (ColumnRule rule : rules) {
      int operateId = rule.getOperateId();
      List<String> opVal = rule.getOperateValue();
      if ((operateId == 5 || operateId == 7)
          && opVal != null
          && (opVal.contains("OTHER"))) {
        return true;
      }
    }
    return matchAll(value, rules, false);
  }

  // 处理周几逻辑
  private static boolean matchWeekday(List<ColumnRule> rules) {
    // 1/2/3/4/5/6/7 周几
    Calendar calendar = Calendar.getInstance();
    // Maps DAY_OF_WEEK, where Sunday = 1 in every locale, to 1 = Monday through 7 = Sunday.
    int value = calendar.get(Calendar.DAY_OF_WEEK);
    // Sunday: 1 becomes 0 and wraps to 7; Monday: 2 becomes 1.
    value = --value;
    if (value == 0) {
      value = 7;
    }
    for (ColumnRule rule : rules) {
      int operateId = rule.getOperateId();
      List<String> opVal = rule.getOperateValue();
      if (!matchOperator(value, operateId, opVal, false)) {
        return false;
      }
    }
    return true;
  }

  // 按规则的时间单位比较本地时间戳(秒)与当前时间的差值
  private static boolean matchTimestamp(Long matchValue, List<ColumnRule> rules) {
    // A missing timestamp never matches, not even under operator 10.
    if (matchValue == null) {
      return false;
    }
    // Both times are in whole seconds, and a past timestamp gives a positive difference.
    Long now = System.currentTimeMillis() / 1000;
    for (ColumnRule rule : rules) {
      // 1小时 2天 3周 4自然日
      int tagVal = Integer.parseInt(rule.getOperateTag());
      // An unknown tag leaves this null, which matchOperator rejects, so that rule fails. Tags 1
      // to 3 keep fractions: a timestamp 5400 s old gives 1.5 under tag 1.
      Double differenceVal = null;
      if (tagVal == 1) {
        differenceVal = (now - matchValue) * 1.0 / 60 / 60;
      } else if (tagVal == 2) {
        differenceVal = (now - matchValue) * 1.0 / 60 / 60 / 24;
      } else if (tagVal == 3) {
        differenceVal = (now - matchValue) * 1.0 / 60 / 60 / 24 / 7;
      } else if (tagVal == 4) {
        // Both instants are cut to local midnight before subtracting, so 23:30 yesterday and 00:10
        // today differ by exactly 1. Seconds times 1000 already have a zero millisecond field, so
        // clearing hour, minute and second is enough.
        Calendar uCalendar = Calendar.getInstance();
        uCalendar.setTimeInMillis(matchValue * 1000);
        uCalendar.set(Calendar.HOUR_OF_DAY, 0);
        uCalendar.set(Calendar.MINUTE, 0);
        uCalendar.set(Calendar.SECOND, 0);
        long uTime = uCalendar.getTimeInMillis() / 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long time = calendar.getTimeInMillis() / 1000;
        differenceVal = (time - uTime) * 1.0 / 60 / 60 / 24;
      }
      if (!matchOperator(differenceVal, rule.getOperateId(), rule.getOperateValue(), false)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Operator ids: 5 equal, 6 not equal, 1 greater, 3 greater or equal, 2 less, 4 less or equal, 7
   * in list, 8 not in list, 9 present, 10 null or empty, 11 between the first two values. Only 5
   * to 8 honor forceStringComparison.
   */
  private static boolean matchOperator(
      Object valueA, int operator, List<String> valueB, boolean forceStringComparison) {
    // This check runs before the switch, so a null value or an empty value list fails even 9 and
    // 10.
    if (valueA == null || CollectionUtil.isEmpty(valueB)) {
      return false;
    }
    switch (operator) {
      case 5:
        return ValueComparator.isEqual(valueA, valueB.get(0), forceStringComparison);
      case 6:
        return ValueComparator.isNotEqual(valueA, valueB.get(0), forceStringComparison);
      case 1:
        return ValueComparator.isGreaterThan(valueA, valueB.get(0));
      case 3:
        return ValueComparator.isGreaterOrEqual(valueA, valueB.get(0));
      case 2:
        return ValueComparator.isLessThan(valueA, valueB.get(0));
      case 4:
        return ValueComparator.isLessOrEqual(valueA, valueB.get(0));
      case 7:
        return ValueComparator.isInList(valueA, valueB, forceStringComparison);
      case 8:
        return ValueComparator.isNotInList(valueA, valueB, forceStringComparison);
      case 9:
        return ValueComparator.isPresent(valueA);
      case 10:
        return ValueComparator.isNullOrEmpty(valueA);
      case 11:
        if (valueB.size() >= 2) {
          return ValueComparator.isInRange(valueA, valueB.get(0), valueB.get(1));
        }
        return false;

      // Unknown operator ids pass, so they never block a rule.
      default:
        return true;
    }
  }
}
