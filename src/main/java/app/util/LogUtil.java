package app.util;

public class LogUtil {
    public static void logException(Exception e){
        // Stack traces print only while LogConfig.enabled is true; otherwise the exception is
        // dropped.
        if (LogConfig.enabled){
            e.printStackTrace();
        }
    }
}
