/*
 * Fills the provider registry at startup: registerRoutes pairs each route interface class with an
 * implementation instance and hands the pair to app.util.ProviderRegistry, fetching the registry
 * through getInstance() afresh for every entry. This method is where the document chooses route
 * implementations, so swapping one means changing the instance passed for its interface. Every
 * instance is built inside the method, in source order, so any constructor work runs during
 * registration and in that sequence. The two upgrade routes share one object, every other route
 * gets its own new object, and BuglyProvider alone receives two implementations through
 * registerAlternate instead of registerProvider.
 */
package com.fendarel.routes;

import app.util.FeedBackProviderImpl;
import app.util.ForceUpdateChecker;
import app.util.GdprProviderImpl;
import app.util.InstallReferrerProviderImpl;
import app.util.OnlineSensitiveWordProvider;
import app.util.ShareProviderImpl;
import app.util.PrivacyPolicyManager;
import app.util.RateDialogProvider;
import app.util.AgeProviderImpl;

import com.renralin.core.AdsManagerImp;
import com.common.common.LogCaptureProviderImp;
import com.common.route.account.AccountLoginProvider;
import com.common.route.account.AccountLoginProviderImpl;
import com.common.route.account.ThirdLoginOffProvider;
import com.common.route.account.ThirdLoginOffProviderImpl;
import com.common.common.permission.PermissionRequestProviderImp;
import com.common.route.ads.AdsManagerProvider;
import com.common.route.ads.meta.MetaProvider;
import com.common.route.ads.meta.MetaProviderImpl;
import com.common.route.age.AgeProvider;
import com.common.route.appwidget.AppWidgetProvider;
import com.common.route.appwidget.AppWidgetProviderImpl;
import com.common.route.announcement.AnnouncementProvider;
import com.common.route.bluetooth.BlueToothProvider;
import com.common.route.bluetooth.BlueToothProviderImpl;
import com.common.route.certification.CertificationProvider;
import com.common.route.certification.CertificationProviderImpl;
import com.common.route.deviceinfo.DeviceInfoProvider;
import com.common.route.eligibleage.EligibleAgeProvider;
import com.common.route.eligibleage.EligibleAgeProviderImpl;
import com.common.route.feedback.FeedBackProvider;
import com.common.route.gaid.GaidProvider;
import com.common.route.givengift.GivenGiftProvider;
import com.common.route.installreferrer.InstallReferrerProvider;
import com.common.route.log.LogCaptureProvider;
import com.common.route.log.GameLogCollectProvider;
import com.common.route.log.GameLogCollectProviderImpl;
import com.common.route.log.LogRecordProvider;
import com.common.route.miit.MiitProvider;
import com.common.route.miit.MiitProviderImpl;
import com.common.route.notification.NotificationProvider;
import com.common.route.notification.NotificationProviderImpl;
import com.common.route.logcat.LogcatProvider;
import com.common.route.onesignal.OneSignalProvider;
import com.common.route.onesignal.OneSignalProviderImpl;
import com.common.route.oss.OSSProvider;
import com.common.route.other.GoogleGameServiceProvider;
import com.common.route.other.GoogleGameServiceProviderImpl;
import com.common.route.pay.PayProvider;
import com.common.route.pay.PayProviderImpl;
import com.common.route.other.GoogleAssetDeliveryProvider;
import com.common.route.other.GoogleAssetDeliveryProviderImpl;
import com.common.route.permission.PermissionRequestProvider;
import com.common.route.photopick.PhotoPickProvider;
import com.common.route.photopick.PhotoPickProviderImpl;
import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.qrcode.QRCodeProvider;
import com.common.route.qrcode.QRCodeProviderImpl;
import com.common.route.ranklist.RankListProvider;
import com.common.route.ranklist.RankListProviderImpl;
import com.common.route.privacy.PrivacyProvider;
import com.common.route.privacy.PrivacyProviderImpl;
import com.common.route.rate.RateProvider;
import com.common.route.redeem.RedeemProvider;
import com.common.route.redeem.RedeemProviderImpl;
import com.common.route.report.ReportAppPurchaseProvider;
import com.common.route.sensitiveword.SensitiveWordProvider;
import com.common.route.share.ShareProvider;
import com.common.route.statistic.af.AppsFlyerProvider;
import com.common.route.statistic.bugly.BuglyProvider;
import com.common.route.statistic.firebase.FCMProvider;
import com.common.route.statistic.firebase.FCMProviderImpl;
import com.common.route.statistic.firebase.FIAMProvider;
import com.common.route.statistic.firebase.FIAMProviderImpl;
import com.common.route.statistic.firebase.FirebaseProvider;
import com.common.route.task.TaskProvider;
import com.common.route.upgrade.ForceUpdateProvider;
import com.common.route.upgrade.ForeignUpgradeProvider;
import com.common.route.upgrade.UpgradeProvider;
import com.common.route.upgrade.UpgradeProviderImpl;
import com.common.route.voicecontrol.VoiceControlProvider;
import com.common.route.voicecontrol.VoiceControlProviderImpl;
import com.common.route.watch.WatchProvider;
import com.common.route.watch.WatchProviderImpl;
import com.common.tasks.manager.TaskProviderImpl;
import com.common.third.manager.AnnouncementProviderImp;
import com.common.third.manager.ApmProviderImp;
import com.common.third.manager.BuglyProviderImp;
import com.common.third.manager.DeviceInfoProviderImp;
import com.common.third.manager.FirebaseProviderImp;
import com.common.third.manager.GaidProviderImp;
import com.common.third.manager.GivenGiftProviderImp;
import com.common.third.manager.LogRecordProviderImp;
import com.common.third.manager.LogcatProviderImp;
import com.common.third.manager.OSSProviderImpl;
import com.common.third.manager.oss.OssS3Uploader;
import com.common.third.manager.oss.OssUploaderProvider;
import com.utils.PurchaseRevenueReport;

/**
 * Holds no fields, so nothing carries over between calls and each call to registerRoutes builds
 * every implementation anew.
 */
public final class Router$$Route$$module_dl {

    /**
     * Makes one registry call per route and returns nothing. Nothing here stops a second call from
     * constructing a fresh instance for every interface and registering it again; how a repeated
     * key is treated is decided inside registerProvider.
     */
    public void registerRoutes() {

        // Because each new expression runs its constructor before registerProvider is called, any
        // setup done by AdsManagerImp happens here, ahead of every implementation registered below
        // it.
        app.util.ProviderRegistry.getInstance().registerProvider(AdsManagerProvider.class, new AdsManagerImp());

        // GDPRProvider gets its own GdprProviderImpl, separate from the PrivacyBaseProvider and
        // PrivacyProvider objects registered further down.
        app.util.ProviderRegistry.getInstance().registerProvider(GDPRProvider.class, new GdprProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(LogCaptureProvider.class, new LogCaptureProviderImp());

        app.util.ProviderRegistry.getInstance().registerProvider(PermissionRequestProvider.class, new PermissionRequestProviderImp());

        // The no-op Router$$SensitiveWordProviderImp$$module_dl is not registered: its callback
        // never fires, and SensitiveWordHelper's callers wait on it.
        app.util.ProviderRegistry.getInstance().registerProvider(SensitiveWordProvider.class, new OnlineSensitiveWordProvider());

        app.util.ProviderRegistry.getInstance().registerProvider(ShareProvider.class, new ShareProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(FeedBackProvider.class, new FeedBackProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(InstallReferrerProvider.class, new InstallReferrerProviderImpl());

        // PrivacyBaseProvider is served by PrivacyPolicyManager rather than a class named after
        // the interface. It is a separate object from the GDPRProvider and PrivacyProvider
        // instances, so state held in one is not visible through the others unless those classes
        // share it themselves.
        app.util.ProviderRegistry.getInstance().registerProvider(PrivacyBaseProvider.class, new PrivacyPolicyManager());

        app.util.ProviderRegistry.getInstance().registerProvider(TaskProvider.class, new TaskProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(AnnouncementProvider.class, new AnnouncementProviderImp());

        app.util.ProviderRegistry.getInstance().registerProvider(DeviceInfoProvider.class, new DeviceInfoProviderImp());

        app.util.ProviderRegistry.getInstance().registerProvider(FirebaseProvider.class, new FirebaseProviderImp());

        app.util.ProviderRegistry.getInstance().registerProvider(GaidProvider.class, new GaidProviderImp());

        app.util.ProviderRegistry.getInstance().registerProvider(GivenGiftProvider.class, new GivenGiftProviderImp());

        app.util.ProviderRegistry.getInstance().registerProvider(LogcatProvider.class, new LogcatProviderImp());

        app.util.ProviderRegistry.getInstance().registerProvider(LogRecordProvider.class, new LogRecordProviderImp());

        // The uploader is its own route: OssS3Uploader answers OssUploaderProvider, and nothing in
        // this method links it to the OSSProviderImpl instance registered on the next line.
        app.util.ProviderRegistry.getInstance().registerProvider(OssUploaderProvider.class, new OssS3Uploader());

        app.util.ProviderRegistry.getInstance().registerProvider(OSSProvider.class, new OSSProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(AgeProvider.class, new AgeProviderImpl());

        // Forced updates get their own ForceUpdateChecker, not the shared upgrade object built
        // just below, so the forced-update route and the two upgrade routes are backed by
        // different instances.
        app.util.ProviderRegistry.getInstance().registerProvider(ForceUpdateProvider.class, new ForceUpdateChecker());

        // One implementation answers both upgrade routes, so both share one upgrade check.
        UpgradeProviderImpl upgradeProvider = new UpgradeProviderImpl();
        app.util.ProviderRegistry.getInstance().registerProvider(UpgradeProvider.class, upgradeProvider);

        // The same reference is passed here as on the line above, so replacing it changes both
        // routes at once; giving them separate behavior would need two instances.
        app.util.ProviderRegistry.getInstance().registerProvider(ForeignUpgradeProvider.class, upgradeProvider);

        app.util.ProviderRegistry.getInstance().registerProvider(EligibleAgeProvider.class, new EligibleAgeProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(CertificationProvider.class, new CertificationProviderImpl());

        // PrivacyProvider is a third privacy-related route with a fresh PrivacyProviderImpl,
        // distinct from the GDPRProvider and PrivacyBaseProvider objects.
        app.util.ProviderRegistry.getInstance().registerProvider(PrivacyProvider.class, new PrivacyProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(RateProvider.class, new RateDialogProvider());

        // Purchase revenue reporting is answered by PurchaseRevenueReport from com.utils; look
        // there rather than for a class named after the interface.
        app.util.ProviderRegistry.getInstance().registerProvider(ReportAppPurchaseProvider.class, new PurchaseRevenueReport());

        app.util.ProviderRegistry.getInstance().registerProvider(PayProvider.class, new PayProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(AccountLoginProvider.class, new AccountLoginProviderImpl());

        // Third-party login-off is a separate interface from AccountLoginProvider above, each with
        // its own instance, so the two share no object through this method.
        app.util.ProviderRegistry.getInstance().registerProvider(ThirdLoginOffProvider.class, new ThirdLoginOffProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(GoogleGameServiceProvider.class, new GoogleGameServiceProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(RedeemProvider.class, new RedeemProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(RankListProvider.class, new RankListProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(QRCodeProvider.class, new QRCodeProviderImpl());
        app.util.ProviderRegistry.getInstance().registerProvider(BlueToothProvider.class, new BlueToothProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(WatchProvider.class, new WatchProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(VoiceControlProvider.class, new VoiceControlProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(PhotoPickProvider.class, new PhotoPickProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(NotificationProvider.class, new NotificationProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(AppWidgetProvider.class, new AppWidgetProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(GameLogCollectProvider.class, new GameLogCollectProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(MiitProvider.class, new MiitProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(GoogleAssetDeliveryProvider.class, new GoogleAssetDeliveryProviderImpl());

        // The FCM, FIAM and OneSignal messaging routes are registered independently of the
        // FirebaseProvider entry above, each with a new instance of its own.
        app.util.ProviderRegistry.getInstance().registerProvider(FCMProvider.class, new FCMProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(FIAMProvider.class, new FIAMProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(OneSignalProvider.class, new OneSignalProviderImpl());

        app.util.ProviderRegistry.getInstance().registerProvider(MetaProvider.class, new MetaProviderImpl());

        // BuglyProvider is the only interface registered through registerAlternate, and it
        // receives two implementations: ApmProviderImp here, then BuglyProviderImp on the next
        // call. Which one a lookup returns, or whether both are used, is decided inside
        // ProviderRegistry, so keep this order unless that method has been checked.
        app.util.ProviderRegistry.getInstance().registerAlternate(BuglyProvider.class, new ApmProviderImp());

        // Swapping this call with the one above changes the order in which the two alternates
        // reach the registry. That order is the only thing this file controls about them.
        app.util.ProviderRegistry.getInstance().registerAlternate(BuglyProvider.class, new BuglyProviderImp());

    }
}
