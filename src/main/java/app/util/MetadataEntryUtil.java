/*
 * Placeholder helpers for Metadata entries. toFormat and getRawData always return null whatever
 * the entry, and populateMediaMetadata leaves the builder untouched.
 */
package app.util;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.media3.common.Metadata;

/**
 * Metadata 条目工具
 */
public final class MetadataEntryUtil {

  /**
   * 转换为格式
   */
  @Nullable
  public static Format toFormat(Metadata.Entry entry) {
    return null;
  }
  
  /**
   * 获取原始数据
   */
  @Nullable
  public static byte[] getRawData(Metadata.Entry entry) {
    return null;
  }
  
  public static void populateMediaMetadata(Metadata.Entry entry, MediaMetadata.Builder builder) {
  }
}
