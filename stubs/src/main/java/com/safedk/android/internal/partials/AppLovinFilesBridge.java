// Stand-in for the ad SDK's build-time instrumentation bridge: it hands each call on to the plain
// java.io call it wraps.
package com.safedk.android.internal.partials;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * File calls routed through the instrumentation bridge; each one does the plain call.
 */
public class AppLovinFilesBridge {

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }

    public static FileOutputStream fileOutputStreamCtor(String name) throws FileNotFoundException {
        return new FileOutputStream(name);
    }
}
