/*
 * Creates an InMemoryDexClassLoader that loads dex code from the buffer and uses parent as its
 * parent loader.
 */
package app.util;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public final class InMemoryLoaderFactory {
    public static InMemoryDexClassLoader createInMemoryLoader(ByteBuffer dexBuffer, ClassLoader parent) {
        return new InMemoryDexClassLoader(dexBuffer,parent);
    }
}
