/*
 * A lazily created singleton that looks up a TestDeviceUploadProvider from ProviderRegistry once,
 * in its constructor, and forwards uploadTestDevice to it. If no provider was registered at that
 * moment, every upload call is skipped.
 */
package app.util;

import com.common.route.device.TestDeviceUploadProvider;

/**
 * 测试设备上传处理器
 */
public class TestDeviceUploader {

    private final TestDeviceUploadProvider uploadProvider;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile TestDeviceUploader instance;

    private TestDeviceUploader() {
        uploadProvider = ProviderRegistry.getInstance().getProvider(TestDeviceUploadProvider.class);
    }

    public static TestDeviceUploader getInstance() {
        if (instance == null) {
            synchronized (TestDeviceUploader.class) {
                if (instance == null) {
                    instance = new TestDeviceUploader();
                }
            }
        }
        return instance;
    }

    /**
     * 上传设备（转发给实现了 TestDeviceUploadProvider 接口的提供者）
     */
    public void uploadTestDevice() {
        if (uploadProvider != null) {
            uploadProvider.uploadDevice();
        }
    }
}
