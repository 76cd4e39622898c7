/*
 * Resolves resource ids against the application's Resources, which are cached in static fields on
 * first use. getResIdByName asks Resources.getIdentifier and, when that gives 0, searches the
 * nested classes of the app's generated R class by reflection. getResIdFromUri parses an optional
 * package and a type in front of the name, and getStringByUri builds such a string for a string
 * resource and loads its text.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

import com.common.common.utils.Logger;

public class ResourceUtils {
    /**
     * Set together with resources, once, by initResources, and only while an application is
     * available; this is the default package for getResIdFromUri.
     */
    private static String packageName = "";
    private static Resources resources;

    /**
     * str is the resource type and str2 the name. The result is -1 when no Resources can be
     * obtained, 0 when neither lookup finds the name or the reflection throws, and the id
     * otherwise. It looks up the application's current package name, not the cached one.
     */
    public static int getResIdByName(String str, String str2) {
        if (resources == null) {
            initResources();
        }
        int i = -1;
        if (resources == null) {
            return -1;
        }
        String packageName2 = UserAppHelper.getApplication().getPackageName();
        try {
            i = resources.getIdentifier(str2, str, packageName2);
            if (i != 0) {
                return i;
            }
            // Fall back to reflecting over the app's R inner classes
            Class cls = null;
            Class[] classes = Class.forName(packageName2 + ".R").getClasses();
            int length = classes.length;
            int i2 = 0;
            while (true) {
                if (i2 >= length) {
                    break;
                } else if (classes[i2].getName().split("\\$")[1].equals(str)) {
                    cls = classes[i2];
                    break;
                } else {
                    i2++;
                }
            }
            if (cls != null) {
                // The field is static, so the object passed to getInt is ignored and the
                // constant's value is read.
                i = cls.getField(str2).getInt(cls);
            }
            return i;
        } catch (Exception e) {
            Logger.LogD("COM-CtUrlHelper", "getIdByName error:" + e.getLocalizedMessage());
            return i;
        }
    }

    public static void initResources() {
        if (resources == null && UserAppHelper.getApplication() != null) {
            resources = UserAppHelper.getApplication().getResources();
            packageName = UserAppHelper.getApplication().getPackageName();
        }
    }

    // Resolves "res://[package:]type/name"
    public static int getResIdFromUri(String str) {
        if (str == null || str.length() == 0) {
            return 0;
        }
        String trim = str.trim();
        if (trim == null || trim.length() == 0) {
            return 0;
        }
        if (resources == null) {
            initResources();
        }
        if (resources == null || !trim.startsWith("res://")) {
            return 0;
        }
        String substring = trim.substring(6);
        int indexOf = substring.indexOf(58);
        String str2 = packageName;
        if (indexOf > 0) {
            String substring2 = substring.substring(0, indexOf);
            indexOf++;
            substring = substring.substring(indexOf);
            str2 = substring2;
        }
        int indexOf2 = substring.indexOf(47);
        String str3 = null;
        if (indexOf2 > 0) {
            str3 = substring.substring(0, indexOf2);
            substring = substring.substring(indexOf2 + 1);
        }
        return resources.getIdentifier(substring, str3, str2);
    }

    public static String getStringByUri(Context context, String str) {
        int resIdFromUri = getResIdFromUri("res://string/" + str);
        String string = resIdFromUri > 0 ? (context == null ? UserAppHelper.getApplication() : context).getResources().getString(resIdFromUri) : null;
        return string == null ? "" : string;
    }
}
