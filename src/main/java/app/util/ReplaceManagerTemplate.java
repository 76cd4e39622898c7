/*
 * Resolves a permissions provider by reflection. getInstance loads the class named by
 * ReplaceClassName, calls its static no-argument getInstance and casts the result. If any step
 * throws, it falls back to one lazily created ReplaceManagerTemplate whose getPermissions returns
 * a new empty set.
 */
package app.util;

import com.common.common.utils.Logger;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class ReplaceManagerTemplate {
  public static volatile ReplaceManagerTemplate instance = null;
  public final static String TAG = "ReplaceManagerTemplate";
  public static final String ReplaceManagerTest = "com.common.common.permission.ReplaceManagerTest";
  public static final String ReplaceManager = "com.common.common.permission.ReplaceManager";
  public static String ReplaceClassName = ReplaceManager;

  public static ReplaceManagerTemplate getInstance() {
    try {
      // Reset to ReplaceManager on every call; the test class name is chosen only if the logging
      // line throws.
      ReplaceClassName = ReplaceManager;
      Logger.LogD(TAG, "ReplaceManager加载成功");
    } catch (Exception e) {
      ReplaceClassName = ReplaceManagerTest ;
    }

    try {
      Class<?> replaceManagerClass = Class.forName(ReplaceClassName);
      Method getInstanceMethod = replaceManagerClass.getMethod("getInstance");
      return (ReplaceManagerTemplate) getInstanceMethod.invoke(null);
    } catch (Exception e) {
      e.printStackTrace();

      // Double-checked locking on the volatile field means concurrent failed lookups still share
      // one fallback object.
      if (instance == null) {
        synchronized (ReplaceManagerTemplate.class) {
          if (instance == null) {
            instance = new ReplaceManagerTemplate();
          }
        }
      }
      return instance;
    }
  }

  public Set<String> getPermissions() {
    return new HashSet<>();
  }
}
