package app.util;

import com.common.common.utils.Logger;

public class LogUtil {
    public static void logException(Exception e){
        // Stack traces print only while Logger.showLog is true; otherwise the exception is
        // dropped.
        if (Logger.showLog){
            e.printStackTrace();
        }
    }
}
