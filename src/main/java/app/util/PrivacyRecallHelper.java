/*
 * Looks up the privacy recall provider in ProviderRegistry on each call. When no provider is
 * registered, opening does nothing and the shown check returns false.
 */
package app.util;

import com.common.route.privacy.PrivacyRecallProvider;

public class PrivacyRecallHelper {
   public static void openPrivacyRecall() {
      PrivacyRecallProvider proxy = ProviderRegistry.getInstance().getProvider(PrivacyRecallProvider.class);
      if (proxy != null) {
         proxy.openPrivacyRecallAct();
      }

   }

   public static boolean isPrivacyRecallShown() {
      PrivacyRecallProvider proxy = ProviderRegistry.getInstance().getProvider(PrivacyRecallProvider.class);
      return proxy != null ? proxy.showPrivacyRecall() : false;
   }
}
