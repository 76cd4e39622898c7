/*
 * Reads two entries from an ExoPlayer ContentMetadata: the cached content length, which is -1 when
 * no length is stored, and the redirect address, which is returned as a Uri or as null when none
 * is stored.
 */
package app.util;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

// 视频资源的额外信息
public final class ContentMetadataUtil {

   // 内容缓存的数据长度
   public static long getContentLength(ContentMetadata metadata) {
      long length;
      length = metadata.get("exo_len", -1L);
      return length;
   }

   // 内容的重定向地址
   @Nullable
   public static Uri getRedirectUri(ContentMetadata metadata) {
      String redirect = metadata.get("exo_redir", (String) null);
      return redirect != null ? Uri.parse(redirect) : null;
   }
}
