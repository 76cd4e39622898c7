/*
 * Turns a Throwable into a flat array of report parameters ordered key, value, key, value.
 */
package app.util;

import android.text.TextUtils;
import android.util.Pair;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/** 由异常构造错误上报参数（键、值交替排列）。 */
public abstract class ErrorReportHelper {
    public static Object[] buildErrorParams(Throwable th, com.digitalturbine.ignite.authenticator.events.c_2 errorCode) {
        // exception_name and description are always added, and description may be null.
        // stack_trace is added when the printed trace is non-empty, and error_code only when
        // errorCode is non-null.
        int i;
        ArrayList pairs = new ArrayList(3);
        pairs.add(new Pair("exception_name", th.getClass().getSimpleName()));
        pairs.add(new Pair("description", th.getMessage()));
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        String stackTrace = stringWriter.getBuffer().toString();
        if (!TextUtils.isEmpty(stackTrace)) {
            pairs.add(new Pair("stack_trace", stackTrace));
        }
        if (errorCode != null) {
            pairs.add(new Pair("error_code", errorCode.a()));
        }
        // i2 and i3 walk the even and odd slots; for example, three pairs fill a six-element array
        // as key0, value0, key1, value1, key2, value2.
        Object[] params = new Object[pairs.size() * 2];
        int i2 = 0;
        int i3 = 1;
        for (i = 0; i < pairs.size(); i++) {
            Pair pair = (Pair) pairs.get(i);
            params[i2] = pair.first;
            params[i3] = pair.second;
            i2 += 2;
            i3 += 2;
        }
        return params;
    }
}
