package app.util;

/**
 * Receives the outcome of UnZipHelper.unzipAsync, on the worker thread that unpacked the zip.
 */
public interface UnZipCallback {

    /** outInfo is the caller's mark, fileOrDirPath what was unpacked. */
    void onSuccess(String outInfo, String fileOrDirPath);

    /** outInfo is the caller's mark, errorMsg says what failed. */
    void onFailure(String outInfo, String errorMsg);
}
