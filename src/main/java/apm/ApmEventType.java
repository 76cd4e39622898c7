package apm;

/**
 * Kinds of APM events. typeCode is the crash type handed to the report callback (0 Java crash,
 * 1 caught Java exception, 2 native crash, 3 engine exception, 4 ANR, as the crash-type values
 * the app already checks) and names the event's log file; businessType goes into the uploaded
 * fields.
 */
public enum ApmEventType {
    CRASH_JAVA(0, "java_crash"),
    EXCEPTION_JAVA(1, "java_exception"),
    CRASH_NATIVE(2, "native_crash"),
    EXCEPTION_U3D(3, "u3d_exception"),
    ANR(4, "anr"),
    BIG_IMAGE(5, "big_image");

    public final int typeCode;
    public final String businessType;

    ApmEventType(int typeCode, String businessType) {
        this.typeCode = typeCode;
        this.businessType = businessType;
    }
}
