/*
 * Exposes one shared composable overlay function. It is fetched once at class load from the
 * singleton holder, and the getter returns that same object. Its type parameters list BoxScope,
 * Boolean, a no-argument callback, Composer, Integer and Unit.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import app.util.FiveArgFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class NativeOverlay {
    @NotNull
    public static final FiveArgFunction<BoxScope, Boolean, Function0<Unit>, Composer, Integer, Unit> overlayContent = OverlayComposableSingletons.instance.overlayContent();

    @NotNull
    public static final FiveArgFunction<BoxScope, Boolean, Function0<Unit>, Composer, Integer, Unit> getOverlayContent() {
        return overlayContent;
    }
}
