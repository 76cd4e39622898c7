/*
 * Reverses the input, Base64-decodes it through AesDecryptor and builds a UTF-8 string from the
 * bytes; any exception returns null instead of propagating.
 */
package app.util;

import com.safedk.android.internal.partials.AppLovinNetworkBridge;

/**
 * 资源字符串解码器
 */
public class ResourceStringDecoder {
  
  /**
   * 解码资源文本
   */
  public static String decodeText(String encodedText) {
    try {
      String reversed = DisplayUtil.reverseString(encodedText);
      byte[] bytes = AesDecryptor.base64Decode(reversed);
      return AppLovinNetworkBridge.stringInit(bytes, "UTF-8");
    } catch (Exception e) {
      return null;
    }
  }
}
