/*
 * Assembles the bid-token signal sources into one composite provider of BidTokenSignals. The
 * factory pulls each dependency from the service locator's groups at call time and passes eleven
 * providers, in a fixed order, to CompositeBidTokenProvider. The ILRD provider gets a callback
 * instead of a source, so its source is looked up through the locator only when that callback
 * runs, not when the providers are built.
 */
package com.moloco.sdk.internal.services.bidtoken.providers;

import com.moloco.sdk.internal.ilrd.IlrdSource;
import com.moloco.sdk.internal.services.bidtoken.PrivacySettingsReader;
import com.moloco.sdk.publisher.privacy.InternalMolocoPrivacySettingsImpl;
import com.moloco.sdk.service_locator.ServiceLocator;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface BidTokenProviders extends BidTokenProvider<BidTokenSignals> {

    /**
     * This field points at the same single factory instance that the nested class holds.
     */
    @NotNull
    public static final BidTokenProvidersFactory factory = BidTokenProvidersFactory.instance;

    public static final class BidTokenProvidersFactory {
        public static final BidTokenProvidersFactory instance = new BidTokenProvidersFactory();

        /**
         * Asks the ILRD module for its source on every call; nothing is cached here.
         */
        public static final IlrdSource getIlrdSource() {
            return ServiceLocator.IlrdServices.instance.getIlrdModule().getSource();
        }

        @NotNull
        public final BidTokenProviders createProviders() {
            // Each call builds a fresh set of providers, including a new privacy settings reader
            // over the locator's context. The array goes through kotlin.collections.bcZP.WzPyC
            // before wrapping. Screen signals take two services, both from the device group.
            return new CompositeBidTokenProvider(kotlin.collections.bcZP.WzPyC(new BidTokenProvider[]{new SdkSignalProvider(), new PrivacySignalProvider(new PrivacySettingsReader(new InternalMolocoPrivacySettingsImpl(ServiceLocator.instance.getContext()))), new ActivityManagerSignalProvider(ServiceLocator.SystemServices.instance.getActivityManager()), new ContextSignalProvider(ServiceLocator.instance.getContext()), new AppInfoSignalProvider(ServiceLocator.AppServices.instance.getAppInfoService()), new DeviceInfoSignalProvider(ServiceLocator.DeviceServices.instance.getDeviceInfoService()), new NetworkSignalProvider(ServiceLocator.SystemServices.instance.getNetworkInfoService()), new ScreenSignalProvider(ServiceLocator.DeviceServices.instance.getScreenInfoService(), ServiceLocator.DeviceServices.instance.getDisplayStateService()), new AudioSignalProvider(ServiceLocator.DeviceServices.instance.getAudioService()), new BatterySignalProvider(ServiceLocator.DeviceServices.instance.getBatteryService()), new IlrdSignalProvider(new Function0<IlrdSource>() {
                public final IlrdSource invoke() {
                    return BidTokenProviders.BidTokenProvidersFactory.getIlrdSource();
                }
            })}));
        }
    }
}
