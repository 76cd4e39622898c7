/*
 * The static block reads field a of another class when this class initializes; the init() method
 * itself is empty.
 */
package app.util;

public final class VideoSdkInit { static { /* 触发类初始化 */ com.maticoo.sdk.video.exo.drm.x instance = com.maticoo.sdk.video.exo.drm.x.a; } public static void init() { } }
