/*
 * initMiit looks up a MiitProvider and asks it to initialize ids. getOaid returns that provider's
 * OAID, or null until initMiit has found a provider.
 */
package app.util;

import android.content.Context;

import com.common.route.miit.MiitProvider;

public class MiitHelper {
    private static MiitProvider miitProvider;

    public static void initMiit(Context context){
        miitProvider = ProviderRegistry.getInstance().getProvider(MiitProvider.class);
        if(null != miitProvider){
            miitProvider.initIds(context);
        }
    }

    public static String getOaid(){
        if(null != miitProvider){
            return miitProvider.getOAID();
        }
        return null;
    }
}
