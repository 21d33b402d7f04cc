/*
 * Runs every ad placement of the app from one class: front and back-press interstitials, app-open
 * ads, banners, inline native ads and a native exit dialog. Each is served either by the
 * Admob-named client classes or by the Facebook Audience Network SDK. Each placement walks a
 * waterfall. A first slot string names "Google", "Facebook" or "None". When the chosen network
 * fails, a counter (interAttempts, backAdAttempts, bannerAttempts or nativeAttempts) rises, and a
 * show...Ad method picks the network from the second, third and fourth slot strings on
 * ADS_SplashActivity. Within one network holding several ad ids, an index field first rotates
 * through the ids. Loaded ads are cached in fields, shown on demand and reloaded after dismissal.
 * Interstitial callers get control back through interAdListener or backInterAdListener, and
 * showInterstitial and showExitDialog first check developer settings and connectivity.
 */
package com.facebook.shimmer.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.shimmer.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.AdListenerWrapper;
import app.core.AdapterCreator;
import app.core.AdmobAdListener;
import app.core.AdmobAppOpen;
import app.core.AdmobBannerSize;
import app.core.AdmobBannerView;
import app.core.AdmobClient;
import app.core.AdmobContentCallback;
import app.core.AdmobError;
import app.core.AdmobExecutors;
import app.core.AdmobInterstitial;
import app.core.AdmobInterstitialCallback;
import app.core.AdmobLog;
import app.core.AdmobLogger;
import app.core.AdmobNativeAd;
import app.core.AdmobNativeAdImpl;
import app.core.AdmobNativeLoader;
import app.core.AdmobRequest;
import app.core.Checks;
import app.core.ClientFactory;
import app.core.DeveloperRecheckClickListener;
import app.core.DeveloperTurnOffClickListener;
import app.core.EmptyLoaderService;
import app.core.EmptyLoaderStub;
import app.core.ExitNativeListener;
import app.core.ExitOkClickListener;
import app.core.FlagClient;
import app.core.Flags;
import app.core.LoadRunnable;
import app.core.LoaderBuilderProxy;
import app.core.LoaderBuilderTask;
import app.core.NativeListenerWrapper;
import app.core.NativeOptions;
import app.core.NativeOptionsWrapper;
import app.core.NativeShowListener;
import app.core.RequestData;
import app.core.RequestParams;
import app.core.StringBuilders;
import app.core.Toggles;
import defpackage.AdCallback;

/**
 * Instances come both from the getInstance singleton and from direct new AdManager(activity)
 * calls. Each instance keeps its own counters, cached ads, dialogs and listeners. The
 * ADS_SplashActivity settings, currentActivity and instance are static and shared by all of them.
 */
public final class AdManager {

    /**
     * The shared instance behind getInstance. It is created from the first activity passed and
     * never replaced here, so its screenActivity stays that first activity, while later activities
     * only update currentActivity.
     */
    public static AdManager instance;

    /**
     * Records activity as currentActivity on every call, even when the instance already exists.
     * When appOpenEnabled is set, it also marks that activity's window FLAG_SECURE, which keeps
     * the window's content out of screenshots and off non-secure displays. The exit-dialog buttons
     * and isDeveloperMode call this too, so those calls also update currentActivity and can apply
     * the flag.
     */
    public static AdManager getInstance(Activity activity) {
        currentActivity = activity;

        if (ADS_SplashActivity.appOpenEnabled) {
            currentActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (instance == null) {
            instance = new AdManager(activity);
        }
        return instance;
    }

    /**
     * Waterfall position of the front interstitial: 0 is the first slot, 1 to 3 are adSecond to
     * adFourth, and any higher value means exhausted. showInterstitial resets it to 0 and moves it
     * to 1 before handing over to showInterAd.
     */
    public int interAttempts = 0;
    /**
     * Shared by two waterfalls, showNativeAd for inline natives and showExitAd for the exit
     * dialog. Only showExitDialog(activity) sets it back to 0, so an inline native that has run
     * through all four slots keeps hiding its container until an exit dialog resets the count.
     */
    public int nativeAttempts = 0;
    /**
     * Waterfall position of the back-press interstitial, read by showBackAd. No method here sets
     * it back to 0, so once it passes 3, every showBackAd call only closes the loading dialog and
     * calls backInterAdListener.
     */
    public int backAdAttempts = 0;

    /**
     * Preloaded Facebook native ad for inline placements. loadNativeFb and showNativeFb store each
     * new NativeAd here before its load completes, so readiness is told by isAdLoaded, not by a
     * non-null value.
     */
    public NativeAd nativeAdFb;
    /**
     * Position in secondaryNativeAdIds, used when that list holds more than one id. It wraps to 0
     * after the last id fails, and loadNativeFb and the Facebook exit dialog read it as well.
     */
    public int nativeFbIndex = 0;

    /**
     * Dialog of the latest showExitDialog call. Each call replaces it, and the close and No
     * buttons dismiss whatever this field holds at the moment their interstitial closes.
     */
    public Dialog exitDialog;
    /**
     * The loading dialog shown while an interstitial is fetched. Only the most recent one is
     * reachable through this field.
     */
    public Dialog loadingDialog;

    /**
     * Set on each showInterstitial call and read only when an ad closes or the waterfall ends. A
     * second showInterstitial before the first ad closes therefore routes the first ad's close to
     * the second listener.
     */
    public MainInterface.InterAdListener interAdListener;
    /**
     * Nothing in this class assigns this field. It has to be set before showBackAd or any back
     * interstitial path runs, because each of their close and give-up paths calls it.
     */
    public MainInterface.BackInterAdListener backInterAdListener;

    /** The screen this manager was made for; showAd runs its interstitial there. */
    public final Activity screenActivity;

    /**
     * Sets the static currentActivity as getInstance does, but applies no FLAG_SECURE and leaves
     * the singleton alone. The new instance starts with zeroed counters and indexes, no cached ads
     * and "small" as adLayoutType.
     */
    public AdManager(Activity activity) {
        currentActivity = activity;
        screenActivity = activity;
    }

    /**
     * Gate order: developer settings on shows only the developer dialog; no connection shows only
     * the no-network dialog; otherwise the interClick frequency rule decides whether an ad is
     * fetched at all. A fetched ad opens the loading dialog and tries the network named by
     * adFirst. Slot values are compared with equals, so they must match "Google", "Facebook" or
     * "None" exactly, case included.
     */
    public final void showInterstitial(Activity activity, MainInterface.InterAdListener listener) {
        this.interAdListener = listener;

        // Each call restarts the front waterfall at the first slot, whatever position an earlier
        // call reached.
        interAttempts = 0;
        if (isDeveloperMode(activity)) {
            showDeveloperDialog(activity);
        } else {
            if (isNetworkConnected(activity)) {
                // An interClick of 0 turns frequency capping off: every call fetches an ad.
                if (ADS_SplashActivity.interClick == 0) {
                    showLoadingDialog(activity);
                    if (ADS_SplashActivity.adFirst.equals("Google")) {
                        showInterAdmob(activity);
                        return;
                    }
                    if (ADS_SplashActivity.adFirst.equals("Facebook")) {
                        showInterFb(activity);
                        return;
                    }
                    if (!ADS_SplashActivity.adFirst.equals("None")) {
                        return;
                    }
                } else {
                    // interClickIndex counts calls down between ads. When it equals interClick,
                    // this call shows an ad and the count drops by one, so the next calls fall
                    // into the skip branch.
                    if (ADS_SplashActivity.interClick == ADS_SplashActivity.interClickIndex) {
                        ADS_SplashActivity.interClickIndex = ADS_SplashActivity.interClick - 1;
                        showLoadingDialog(activity);
                        if (ADS_SplashActivity.adFirst.equals("Google")) {
                            showInterAdmob(activity);
                            return;
                        }
                        if (ADS_SplashActivity.adFirst.equals("Facebook")) {
                            showInterFb(activity);
                            return;
                        }
                        if (!ADS_SplashActivity.adFirst.equals("None")) {
                            return;
                        }
                    } else {
                        // A skipped call closes at once: onAdClosed runs synchronously and no
                        // loading dialog appears. The count runs down to 0 and is then reloaded
                        // with interClick. With interClick 3 and interClickIndex starting at 3,
                        // the calls go show, skip, skip, skip, show, so one ad appears every
                        // interClick + 1 calls.
                        if (ADS_SplashActivity.interClickIndex == 0) {
                            ADS_SplashActivity.interClickIndex = ADS_SplashActivity.interClick;
                        } else {
                            ADS_SplashActivity.interClickIndex--;
                        }
                        interAdListener.onAdClosed();
                        return;
                    }
                }
                // Reached only when the first slot is "None". The first slot counts as tried, and
                // showInterAd picks up at adSecond with interAttempts 1.
                ++interAttempts;
                showInterAd(activity);

            } else {
                // No ad request or listener call follows this dialog, so interAdListener is not
                // called on this path.
                showNoNetworkDialog(activity);
            }
        }
    }

    /**
     * The form the app's screens call after new AdManager(this): runs the interstitial over the
     * screen this manager was made for and hands its close to callback.onAdClosed().
     */
    public final void showAd(AdCallback callback) {
        showInterstitial(screenActivity, new MainInterface.InterAdListener() {
            @Override
            public void onAdClosed() {
                callback.onAdClosed();
            }
        });
    }

    /**
     * Entry point of the exit flow. It zeroes nativeAttempts, which showNativeAd also uses, so
     * opening the exit dialog while an inline native waterfall is still running restarts the count
     * for both.
     */
    public final void showExitDialog(Activity activity) {
        // Resets the exit waterfall, which showExitAd then walks through the later slots.
        nativeAttempts = 0;
        showExitDialog(activity, ADS_SplashActivity.adFirst);
    }

    /** The exit dialog for the slot that names network; showExitAd calls it for the later slots. */
    public final void showExitDialog(Activity activity, String network) {
        // With developer settings on, no exit dialog is built; this method returns before the
        // shared window setup at its end.
        if (isDeveloperMode(activity)) {
            showDeveloperDialog(activity);
            return;
        } else {
            // Cancelable, so the back key closes the exit dialog without any of its buttons
            // running.
            exitDialog = new Dialog(activity);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setCancelable(true);
            if (isNetworkConnected(activity)) {
                // Google exit layout. With exitNativeEnabled, the ad area is shown and a native ad
                // is loaded into it. Otherwise the ad area is hidden and a two-button row of Ok
                // and No is laid out instead.
                if (network.equals("Google")) {
                    exitDialog.setContentView(R.layout.nativead_admob_exit);
                    FrameLayout layout = exitDialog.findViewById(R.id.native_layout);
                    FrameLayout ll_native = exitDialog.findViewById(R.id.ll_native);
                    TextView tvOk = exitDialog.findViewById(R.id.tv_Ok);
                    TextView tv_nativetext = exitDialog.findViewById(R.id.tv_nativetext);
                    ImageView img_close = exitDialog.findViewById(R.id.img_close);
                    LinearLayout ll_bottom = exitDialog.findViewById(R.id.ll_bottom);
                    tv_nativetext.setVisibility(View.GONE);
                    RelativeLayout main_view = exitDialog.findViewById(R.id.main_view);
                    RelativeLayout rl_ad = exitDialog.findViewById(R.id.rl_ad);

                    // The labeled block lets the background-loading branch jump past the direct
                    // loadAd call at its end. That way the request is started once, either on
                    // AdmobExecutors.background or on this thread.
                    exitNativeLoad:
                    {
                        if (ADS_SplashActivity.exitNativeEnabled) {
                            img_close.setVisibility(View.VISIBLE);
                            main_view.setVisibility(View.VISIBLE);
                            rl_ad.setVisibility(View.VISIBLE);
                            ll_native.setVisibility(View.GONE);
                            AdmobNativeLoader loader;
                            RequestData requestData;
                            // Both branches request nativeAdIds.get(0). They differ only in the
                            // failure listener handed to the loader: AdmobExitDialogListener for a
                            // single id, AdmobExitDialogListenerB otherwise. Both receive the
                            // dialog and the activity.
                            if (ADS_SplashActivity.nativeAdIds.size() == 1) {
                                String id = ADS_SplashActivity.nativeAdIds.get(0);
                                ClientFactory factory = AdmobClient.instance.factory;
                                AdapterCreator adapterCreator = new AdapterCreator();
                                // The builder proxy collects the loaded-ad listener, the failure
                                // listener and the native options before build(). Each setter can
                                // throw RemoteException, which is caught and skips only that
                                // setter, so the loader may be built without it.
                                LoaderBuilderProxy builderProxy = (LoaderBuilderProxy) new LoaderBuilderTask(factory, activity, id, adapterCreator).create(activity, false);
                                ExitNativeListener loadedListener = new ExitNativeListener(this, exitDialog);
                                try {
                                    builderProxy.setNativeListener(new NativeListenerWrapper(loadedListener));
                                } catch (RemoteException e) {
                                    AdmobLogger logger = AdmobLog.instance;
                                }
                                AdmobExitDialogListener failListener = new AdmobExitDialogListener(exitDialog, activity);
                                try {
                                    builderProxy.setAdListener(new AdListenerWrapper(failListener));
                                } catch (RemoteException e) {
                                    AdmobLogger logger = AdmobLog.instance;
                                }
                                NativeOptions nativeOptions = new NativeOptions(new NativeOptions.Builder());
                                try {
                                    builderProxy.setNativeOptions(new NativeOptionsWrapper(nativeOptions));
                                } catch (RemoteException e) {
                                    AdmobLogger logger = AdmobLog.instance;
                                }
                                // If build() throws, the loader wraps an EmptyLoaderService built
                                // on an EmptyLoaderStub instead, so the loadAd call further down
                                // still has a service object to call.
                                try {
                                    loader = new AdmobNativeLoader(activity, builderProxy.build());
                                } catch (RemoteException e) {
                                    AdmobLogger logger = AdmobLog.instance;
                                    loader = new AdmobNativeLoader(activity, new EmptyLoaderService(new EmptyLoaderStub()));
                                }
                                // The request params list one fixed test device id. RequestData
                                // wraps them for loader.requestMapper, which maps them into the
                                // actual ad request.
                                RequestParams requestParams = new RequestParams();
                                requestParams.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
                                requestData = new RequestData(requestParams);
                                // Flags.init runs with the loader's context before either flag is
                                // read below.
                                Flags.init(loader.context);
                                // Loading moves to the background executor only when both
                                // Toggles.backgroundLoading and the backgroundLoad flag are true.
                                // Otherwise control falls out of the block to the direct loadAd
                                // call.
                                if ((Boolean) Toggles.backgroundLoading.get()) {
                                    if ((Boolean) FlagClient.instance.flags.get(Flags.backgroundLoad)) {
                                        AdmobExecutors.background.execute(new LoadRunnable(loader, requestData));
                                        break exitNativeLoad;
                                    }
                                }
                            } else {
                                String id = ADS_SplashActivity.nativeAdIds.get(0);
                                ClientFactory factory = AdmobClient.instance.factory;
                                AdapterCreator adapterCreator = new AdapterCreator();
                                LoaderBuilderProxy builderProxy = (LoaderBuilderProxy) new LoaderBuilderTask(factory, activity, id, adapterCreator).create(activity, false);
                                ExitNativeListener loadedListener = new ExitNativeListener(this, exitDialog);
                                try {
                                    builderProxy.setNativeListener(new NativeListenerWrapper(loadedListener));
                                } catch (RemoteException e) {
                                    AdmobLogger logger = AdmobLog.instance;
                                }
                                AdmobExitDialogListenerB failListener = new AdmobExitDialogListenerB(exitDialog, activity);
                                try {
                                    builderProxy.setAdListener(new AdListenerWrapper(failListener));
                                } catch (RemoteException e) {
                                    AdmobLogger logger = AdmobLog.instance;
                                }
                                NativeOptions nativeOptions = new NativeOptions(new NativeOptions.Builder());
                                try {
                                    builderProxy.setNativeOptions(new NativeOptionsWrapper(nativeOptions));
                                } catch (RemoteException e) {
                                    AdmobLogger logger = AdmobLog.instance;
                                }
                                try {
                                    loader = new AdmobNativeLoader(activity, builderProxy.build());
                                } catch (RemoteException e) {
                                    AdmobLogger logger = AdmobLog.instance;
                                    loader = new AdmobNativeLoader(activity, new EmptyLoaderService(new EmptyLoaderStub()));
                                }
                                RequestParams requestParams = new RequestParams();
                                requestParams.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
                                requestData = new RequestData(requestParams);
                                Flags.init(loader.context);
                                if ((Boolean) Toggles.backgroundLoading.get()) {
                                    if ((Boolean) FlagClient.instance.flags.get(Flags.backgroundLoad)) {
                                        AdmobExecutors.background.execute(new LoadRunnable(loader, requestData));
                                        break exitNativeLoad;
                                    }
                                }
                            }
                            // Direct load on the calling thread. It is reached only when
                            // background loading was not chosen above.
                            try {
                                loader.service.loadAd(loader.requestMapper.map(loader.context, requestData));
                            } catch (RemoteException e) {
                                AdmobLogger logger = AdmobLog.instance;
                            }
                        } else {
                            // Without the exit native ad, the No text takes the close icon's role
                            // and the row is rebuilt. ll_bottom gets a weight sum of 2, and tvOk
                            // and tv_nativetext each get width 0 and weight 1, so the two split
                            // the row equally. Each is _35sdp high with _5sdp margins on every
                            // side.
                            tv_nativetext.setVisibility(View.VISIBLE);
                            img_close.setVisibility(View.GONE);
                            main_view.setVisibility(View.GONE);
                            rl_ad.setVisibility(View.GONE);
                            ll_native.setVisibility(View.VISIBLE);
                            int height = activity.getResources().getDimensionPixelSize(R.dimen._35sdp);
                            int padding = activity.getResources().getDimensionPixelSize(R.dimen._5sdp);
                            int marginTop = activity.getResources().getDimensionPixelSize(R.dimen._5sdp);
                            ll_bottom.setWeightSum(2.0f);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height);
                            params.weight = 1;
                            params.leftMargin = padding;
                            params.rightMargin = padding;
                            params.topMargin = marginTop;
                            params.bottomMargin = marginTop;
                            tvOk.setLayoutParams(params);
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, height);
                            params2.weight = 1;
                            params2.leftMargin = padding;
                            params2.rightMargin = padding;
                            params2.topMargin = marginTop;
                            params2.bottomMargin = marginTop;
                            // tv_nativetext receives the same LayoutParams object as tvOk, so any
                            // later change to params moves both buttons.
                            tv_nativetext.setLayoutParams(params);
                            tv_nativetext.setText("No");
                            // No first runs an interstitial through the shared instance. The exit
                            // dialog is dismissed only when that ad closes or the waterfall gives
                            // up. When the frequency rule skips the ad, the dismissal happens at
                            // once.
                            tv_nativetext.setOnClickListener(v -> {
                                getInstance(activity).showInterstitial(activity, new MainInterface.InterAdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        exitDialog.dismiss();
                                    }
                                });
                            });
                        }
                    }
                    // The close icon follows the same order as No: interstitial first, dismissal
                    // on its close. The dialog therefore stays up behind the ad and its loading
                    // dialog.
                    img_close.setOnClickListener(v -> {
                        getInstance(activity).showInterstitial(activity, new MainInterface.InterAdListener() {
                            @Override
                            public void onAdClosed() {
                                exitDialog.dismiss();
                            }
                        });
                    });

                    // ExitOkClickListener receives this manager and the activity. The Ok button's
                    // whole behaviour lives in that class.
                    tvOk.setOnClickListener(new ExitOkClickListener(this, activity));

                } else if (network.equals("Facebook")) {
                    // Facebook exit layout. It mirrors the Google branch: exitNativeEnabled
                    // decides between loading a native ad into the dialog and the two-button Ok
                    // and No row.
                    exitDialog.setContentView(R.layout.nativead_facebook_exit);
                    NativeAdLayout layout = exitDialog.findViewById(R.id.ad_unit);
                    FrameLayout fb_layout = exitDialog.findViewById(R.id.native_layout);
                    FrameLayout ll_native = exitDialog.findViewById(R.id.ll_native);
                    TextView tvOk = exitDialog.findViewById(R.id.tv_Ok);
                    TextView tv_nativetext = exitDialog.findViewById(R.id.tv_nativetext);
                    ImageView img_close = exitDialog.findViewById(R.id.img_close);
                    LinearLayout ll_bottom = exitDialog.findViewById(R.id.ll_bottom);
                    tv_nativetext.setVisibility(View.GONE);
                    RelativeLayout main_view = exitDialog.findViewById(R.id.main_view);
                    RelativeLayout rl_ad = exitDialog.findViewById(R.id.rl_ad);
                    if (ADS_SplashActivity.exitNativeEnabled) {
                        img_close.setVisibility(View.VISIBLE);
                        main_view.setVisibility(View.VISIBLE);
                        rl_ad.setVisibility(View.VISIBLE);
                        ll_native.setVisibility(View.GONE);
                        // This local variable hides the nativeAdFb field. The exit ad is never
                        // stored on the manager, so it does not disturb the inline native cache
                        // that showNativeFb and loadNativeFb keep.
                        NativeAd nativeAdFb;
                        NativeAdBase.NativeAdLoadConfigBuilder builder;
                        NativeAdListener nativeAdListener;
                        // A single id loads secondaryNativeAdIds.get(0) with ExitNativeAdListener.
                        // Several ids load the entry at nativeFbIndex with NativeAdExitListener.
                        // Both listeners receive the manager, the dialog, the activity and the ad.
                        if (ADS_SplashActivity.secondaryNativeAdIds.size() == 1) {
                            nativeAdFb = new NativeAd(activity, ADS_SplashActivity.secondaryNativeAdIds.get(0));
                            builder = nativeAdFb.buildLoadAdConfig();
                            nativeAdListener = new ExitNativeAdListener(this, exitDialog, activity, nativeAdFb);
                        } else {
                            nativeAdFb = new NativeAd(activity, ADS_SplashActivity.secondaryNativeAdIds.get(nativeFbIndex));
                            builder = nativeAdFb.buildLoadAdConfig();
                            nativeAdListener = new NativeAdExitListener(this, exitDialog, activity, nativeAdFb);
                        }
                        // Request an ad
                        nativeAdFb.loadAd(builder.withAdListener(nativeAdListener).build());
                    } else {
                        tv_nativetext.setVisibility(View.VISIBLE);
                        img_close.setVisibility(View.GONE);
                        main_view.setVisibility(View.GONE);
                        rl_ad.setVisibility(View.GONE);
                        ll_native.setVisibility(View.VISIBLE);
                        int height = activity.getResources().getDimensionPixelSize(R.dimen._35sdp);
                        int padding = activity.getResources().getDimensionPixelSize(R.dimen._5sdp);
                        int marginTop = activity.getResources().getDimensionPixelSize(R.dimen._5sdp);
                        ll_bottom.setWeightSum(2.0f);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height);
                        params.weight = 1;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        params.topMargin = marginTop;
                        params.bottomMargin = marginTop;
                        tvOk.setLayoutParams(params);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, height);
                        params2.weight = 1;
                        params2.leftMargin = padding;
                        params2.rightMargin = padding;
                        params2.topMargin = marginTop;
                        params2.bottomMargin = marginTop;
                        tv_nativetext.setLayoutParams(params);
                        tv_nativetext.setText("No");
                        tv_nativetext.setOnClickListener(v -> {
                            getInstance(activity).showInterstitial(activity, new MainInterface.InterAdListener() {
                                @Override
                                public void onAdClosed() {
                                    exitDialog.dismiss();
                                }
                            });
                        });
                    }
                    img_close.setOnClickListener(v -> {
                        getInstance(activity).showInterstitial(activity, new MainInterface.InterAdListener() {
                            @Override
                            public void onAdClosed() {
                                exitDialog.dismiss();
                            }
                        });
                    });

                    tvOk.setOnClickListener(new ExitOkClickListener(this, activity));
                } else if (network.equals("None")) {
                    // "None" in this slot hands the exit flow to showExitAd at the next step.
                    ++nativeAttempts;
                    // The nested call for the next slot builds and shows its own dialog and
                    // reassigns exitDialog. The window setup below then applies to the dialog the
                    // field holds after that call returns.
                    showExitAd(activity);
                }
            } else {
                showNoNetworkDialog(activity);
                return;
            }
        }
        // Runs after every branch that builds an exit dialog. Developer mode and no network show
        // only their own dialog and return above.
        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        exitDialog.getWindow().setGravity(Gravity.BOTTOM);
        exitDialog.show();
    }

    /**
     * Binds a loaded Admob native ad into the exit dialog's NativeAdView. Every asset view is
     * registered first, the text and visibility are set next, and setNativeAd comes last, so the
     * ad object sees the finished view.
     */
    public final void populateAdmobNativeDialog(Dialog dialog, AdmobNativeAd nativeAd) {
        TextView textView = dialog.findViewById(R.id.tv_nativetext);
        NativeAdView adView = dialog.findViewById(R.id.ad_unit);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // findViewById matches the view itself, so the call-to-action view is the whole
        // NativeAdView, and a tap anywhere on it counts as the action. The visible label for the
        // action is tv_nativetext, filled at the end.
        adView.setCallToActionView(adView.findViewById(R.id.ad_unit));

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Media content goes straight into the MediaView. No null check is made here.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing body makes the view INVISIBLE rather than GONE, so the layout keeps its space
        // and the other views do not shift.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // The icon is read from the AdmobNativeAdImpl field, so nativeAd must be that
        // implementation. Any other AdmobNativeAd fails this cast with a ClassCastException.
        AdmobNativeAdImpl nativeAdImpl = (AdmobNativeAdImpl) nativeAd;
        if (nativeAdImpl.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Price and store end up GONE in both branches. When a value exists it is still written
        // into the view, but it is not displayed.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.GONE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.GONE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Star rating shows only when present; floatValue converts the rating for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // The advertiser view is INVISIBLE when empty and GONE with its text set when present, so
        // it is never visible in either case.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.GONE);
        }

        // The call-to-action text is set on tv_nativetext, a view outside the NativeAdView that is
        // looked up on the dialog.
        textView.setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

    /**
     * Binds a loaded Facebook native ad into the exit dialog and registers it for clicks. It is
     * static and works entirely through the dialog's views and the ad passed in.
     */
    public static void populateFbNativeDialog(AdManager manager, Activity activity, Dialog dialog, NativeAd nativeAd) {
        TextView textView = dialog.findViewById(R.id.tv_nativetext);
        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.ad_unit);
        LinearLayout adChoicesContainer = dialog.findViewById(R.id.ad_choices_container);
        // The ad choices container is cleared before the AdOptionsView goes in at index 0, so
        // binding again into the same dialog leaves exactly one.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        com.facebook.ads.MediaView nativeAdIcon = dialog.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = dialog.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = dialog.findViewById(R.id.native_ad_media);
        NativeAdLayout nativeLayout = dialog.findViewById(R.id.ad_unit);
        TextView sponsoredLabel = dialog.findViewById(R.id.native_ad_sponsored_label);

        // Setting the Text
        nativeAdTitle.setText(nativeAd.getAdvertiserName());

        ((TextView) dialog.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
        ((TextView) dialog.findViewById(R.id.native_ad_social_context)).setText(nativeAd.getAdSocialContext());

        // The sponsored label uses the SDK's translated text, so its wording comes from the ad,
        // not from the layout.
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // nativeLayout is the same ad_unit layout passed to registerViewForInteraction. Making it
        // clickable lets a tap anywhere on the ad, as well as on the title, open it.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeLayout);
        // The call-to-action label is INVISIBLE, keeping its space, when the ad has no action. Its
        // text is set either way.
        textView.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        textView.setText(nativeAd.getAdCallToAction());
        // Register the clickable views to listen for clicks.
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Preloads the front Facebook interstitial after a dismissal. interAdFb must already be
     * non-null, since isAdLoaded is called on it. A loaded ad is left alone. Otherwise a new
     * InterstitialAd replaces it: with one id, secondaryInterstitialAdIds.get(0); with several,
     * the id at interFbIndex.
     */
    public final void loadInterFb(Activity activity) {
        if (!interAdFb.isAdLoaded()) {
            if (ADS_SplashActivity.secondaryInterstitialAdIds.size() == 1) {
                interAdFb = new InterstitialAd(activity, ADS_SplashActivity.secondaryInterstitialAdIds.get(0));
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The reload starts before onAdClosed, so the next request is already
                        // under way when the caller resumes. interAdListener is read at dismissal
                        // time, so it belongs to the latest showInterstitial.
                        loadInterFb(activity);
                        interAdListener.onAdClosed();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // The waterfall that showed the last ad has ended, so a failed reload is
                        // only logged; the next showInterFb loads on demand.
                        StringBuilders.of("loadInterFB: ").append(adError.getErrorMessage());
                    }

                    // Nothing happens on load. The ad waits in interAdFb until showInterFb finds
                    // isAdLoaded true and shows it without a new request.
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                interAdFb.loadAd(interAdFb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            } else {
                // interFbIndex is the same index the front and back Facebook show paths rotate, so
                // a preload uses whichever id those paths last reached.
                interAdFb = new InterstitialAd(activity, ADS_SplashActivity.secondaryInterstitialAdIds.get(interFbIndex));
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadInterFb(activity);
                        interAdListener.onAdClosed();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        StringBuilders.of("loadInterFB: ").append(adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                interAdFb.loadAd(interAdFb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            }
        }

    }

    /**
     * Admob interstitial preloaded by loadInterAdmob. showInterAdmob shows it when it is set and
     * clears it on dismissal or on a failed show. Ads loaded on demand inside showInterAdmob are
     * shown directly and never stored here.
     */
    public AdmobInterstitial interAdmob;

    /**
     * Facebook interstitials for the front and back-press flows. loadInterFb and loadBackInterFb
     * call isAdLoaded on them without a null check, while showInterFb and showBackInterFb create
     * one when the field is null.
     */
    public InterstitialAd interAdFb, backInterAdFb;

    /**
     * Preloads the back-press Facebook interstitial after a dismissal. Like loadInterFb, it needs
     * backInterAdFb to be non-null and leaves an already loaded ad alone. It always uses the id at
     * interFbIndex, even when the list holds one id.
     */
    public final void loadBackInterFb(Activity activity) {
        if (!backInterAdFb.isAdLoaded()) {
            backInterAdFb = new InterstitialAd(activity, ADS_SplashActivity.secondaryInterstitialAdIds.get(interFbIndex));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    dismissLoadingDialog();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Reload before notifying, as on the front path. A failed reload only builds a
                    // message, so the next showBackInterFb loads on demand.
                    loadBackInterFb(activity);
                    backInterAdListener.onAdClosed();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // As with the front reload, a failure is only logged: the back waterfall that
                    // showed the last ad has ended.
                    StringBuilders.of("loadBackInterFB: ").append(adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            backInterAdFb.loadAd(backInterAdFb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }
    }

    /**
     * Keeps one Facebook native ad warming in nativeAdFb for showNativeFb. A loaded ad is kept.
     * Otherwise a fresh NativeAd replaces the field before its load starts. Each of the four
     * branches hands the load to a different FbNativeLoadErrorLogger class; no branch renders
     * anything.
     */
    public final void loadNativeFb(Activity activity) {
        NativeAd nativeAd;
        NativeAdBase.NativeAdLoadConfigBuilder builder;
        NativeAdListener nativeAdListener;
        if (nativeAdFb == null) {
            if (ADS_SplashActivity.secondaryNativeAdIds.size() == 1) {
                nativeAd = new NativeAd(activity, ADS_SplashActivity.secondaryNativeAdIds.get(0));
                nativeAdFb = nativeAd;
                builder = nativeAd.buildLoadAdConfig();
                nativeAdListener = new FbNativeLoadErrorLoggerA();
            } else {
                nativeAd = new NativeAd(activity, ADS_SplashActivity.secondaryNativeAdIds.get(nativeFbIndex));
                nativeAdFb = nativeAd;
                builder = nativeAd.buildLoadAdConfig();
                nativeAdListener = new FbNativeLoadErrorLoggerB();
            }
        } else {
            // A ready ad is kept; its load is not repeated.
            if (nativeAdFb.isAdLoaded()) {
                return;
            }
            if (ADS_SplashActivity.secondaryNativeAdIds.size() == 1) {
                nativeAd = new NativeAd(activity, ADS_SplashActivity.secondaryNativeAdIds.get(0));
                nativeAdFb = nativeAd;
                builder = nativeAd.buildLoadAdConfig();
                nativeAdListener = new FbNativeLoadErrorLoggerC();
            } else {
                nativeAd = new NativeAd(activity, ADS_SplashActivity.secondaryNativeAdIds.get(nativeFbIndex));
                nativeAdFb = nativeAd;
                builder = nativeAd.buildLoadAdConfig();
                nativeAdListener = new FbNativeLoadErrorLoggerD();
            }
        }
        // Request an ad
        nativeAd.loadAd(builder.withAdListener(nativeAdListener).build());
    }

    /**
     * Each call creates a new non-cancelable dialog and overwrites loadingDialog. Only the most
     * recent one can be closed through dismissLoadingDialog, and the back key cannot close any of
     * them.
     */
    public final void showLoadingDialog(Activity activity) {
        loadingDialog = new Dialog(activity);
        loadingDialog.setContentView(R.layout.dialog_ad_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        loadingDialog.show();
    }


    /**
     * Returns false for a debuggable build, so developer builds never see the developer dialog.
     * For other builds it reports whether the system developer-options setting is on. The
     * getInstance call also updates currentActivity and may create the singleton.
     */
    public final boolean isDeveloperMode(Activity activity) {
        if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return false;
        } else {
            getInstance(activity);
            // Build.VERSION.SDK holds the API level as a string; on a device at level 33 it parses
            // to 33. Any level below 17 reports no developer mode without reading the setting.
            int sdkVersion = Integer.valueOf(Build.VERSION.SDK).intValue();
            if (sdkVersion < 17) {
                return false;
            }
            // Reads the global developer-options switch, with 0 as the default when it is absent.
            // Any non-zero value counts as enabled.
            return Settings.Secure.getInt(activity.getApplicationContext().getContentResolver(), "development_settings_enabled", 0) != 0;
        }
    }

    /**
     * Uses the active network only. A missing network gives false, and so does one that exists but
     * is not yet connected.
     */
    public final boolean isNetworkConnected(Activity activity) {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


    /**
     * Non-cancelable, so this dialog stays until the button is pressed while a connection exists.
     * Pressing it while offline does nothing.
     */
    public final void showNoNetworkDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(activity.getLayoutInflater().inflate(R.layout.networkdialog, null));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        ((Button) dialog.findViewById(R.id.wifi_buttton)).setOnClickListener
                (v -> {
                    if (isNetworkConnected(activity)) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Holds the latest developer dialog. Each showDeveloperDialog call replaces it.
     */
    public AlertDialog developerDialog;

    /**
     * A non-cancelable dialog with two buttons whose actions live in DeveloperTurnOffClickListener
     * and DeveloperRecheckClickListener, both given this manager and the activity. No ad path
     * continues after it is shown.
     */
    public final void showDeveloperDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.developer_dialog, null);
        builder.setView(dialogView);
        developerDialog = builder.create();

        developerDialog.setCancelable(false);
        AppCompatButton cancel = dialogView.findViewById(R.id.btn_recheck);
        AppCompatButton turnoff = dialogView.findViewById(R.id.btn_turnoff);

        turnoff.setOnClickListener(new DeveloperTurnOffClickListener(this, activity));
        cancel.setOnClickListener(new DeveloperRecheckClickListener(this, activity));
        developerDialog.show();
    }

    /**
     * Separate cached app-open ads for the back-press and front paths, so dismissing one does not
     * use up the other. Both load the same unit, MainInterface.ADMOB_O.get(0).
     */
    public AdmobAppOpen backAppOpenAd, appOpenAd;

    /**
     * Banner waterfall position, read by showBannerAd. Nothing here resets it, so after the fourth
     * slot has failed, every later banner failure hides its container.
     */
    public int bannerAttempts = 0;

    /**
     * Rotation index into bannerAdIds, used when that list holds several ids. It wraps to 0 after
     * the last id fails.
     */
    public int bannerAdmobIndex = 0;

    /**
     * Rotation index into secondaryBannerAdIds, with the same wrap rule as the Admob banner index.
     */
    public int bannerFbIndex = 0;

    /**
     * Renders an Admob native ad into frameLayout, replacing its children. adLayoutType chooses
     * the layout, compared case-insensitively. With nativeType 1, the big variants share one
     * layout and unknown values fall back to the small layout. Otherwise three variants without
     * full media binding go to populateAdmobNativeView, and the rest share the full binding below.
     */
    public final void inflateAdmobNativeAd(Activity activity, AdmobNativeAd nativeAd, ViewGroup frameLayout) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layoutId;
        if (ADS_SplashActivity.nativeType == 1) {
            if (adLayoutType.equalsIgnoreCase("bigmedia") ||
                    adLayoutType.equalsIgnoreCase("bignomedia") ||
                    adLayoutType.equalsIgnoreCase("bigupnomedia") ||
                    adLayoutType.equalsIgnoreCase("bigupmedia")) {
                layoutId = R.layout.nativead_admob_big;

            } else if (adLayoutType.equalsIgnoreCase("small") || adLayoutType.equalsIgnoreCase("smallup")) {
                layoutId = R.layout.nativead_admob_small;
            } else if (adLayoutType.equalsIgnoreCase("smalllong")) {
                layoutId = R.layout.nativead_admob_small_long_server;
            } else if (adLayoutType.equalsIgnoreCase("medium")) {
                layoutId = R.layout.nativead_admob_medium;
            } else if (adLayoutType.equalsIgnoreCase("smallside")) {
                layoutId = R.layout.nativead_admob_small_side;
            } else {
                layoutId = R.layout.nativead_admob_small;
            }
        } else {
            if (adLayoutType.equalsIgnoreCase("bigmedia")) {
                layoutId = R.layout.nativead_admob_big;
            } else if (adLayoutType.equalsIgnoreCase("bignomedia")) {
                populateAdmobNativeView(frameLayout, inflater.inflate(R.layout.nativead_admob_big_no_media, null), nativeAd);
                return;
            } else if (adLayoutType.equalsIgnoreCase("bigupnomedia")) {
                populateAdmobNativeView(frameLayout, inflater.inflate(R.layout.nativead_admob_big_up_no_media, null), nativeAd);
                return;
            } else if (adLayoutType.equalsIgnoreCase("bigupmedia")) {
                layoutId = R.layout.nativead_admob_big_up_server;
            } else if (adLayoutType.equalsIgnoreCase("small")) {
                layoutId = R.layout.nativead_admob_small;
            } else if (adLayoutType.equalsIgnoreCase("smallup")) {
                layoutId = R.layout.nativead_admob_small_up;
            } else if (adLayoutType.equalsIgnoreCase("smalllong")) {
                populateAdmobNativeView(frameLayout, inflater.inflate(R.layout.nativead_admob_small_long, null), nativeAd);
                return;
            } else if (adLayoutType.equalsIgnoreCase("medium")) {
                layoutId = R.layout.nativead_admob_medium;
            } else if (adLayoutType.equalsIgnoreCase("smallside")) {
                layoutId = R.layout.nativead_admob_small_side;
            } else {
                layoutId = R.layout.nativead_admob_small;
            }
        }

        // Inflating with no parent drops the layout_* attributes of the XML root; addView then
        // gives the view the container's default layout params.
        View nav = inflater.inflate(layoutId, null);
        frameLayout.removeAllViews();
        nav.setBackgroundResource(MainInterface.native_bg_main);
        frameLayout.addView(nav);
        NativeAdView adView = nav.findViewById(R.id.ad_unit);
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // findViewById matches the view itself, so the call-to-action view is the whole
        // NativeAdView. The separate ad_call_to_action TextView only carries the label and its
        // styling.
        adView.setCallToActionView(adView.findViewById(R.id.ad_unit));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        // Since the call-to-action view is the whole ad view, an ad without a call to action
        // leaves the entire NativeAdView INVISIBLE, not just the button.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nav.findViewById(R.id.ad_call_to_action)).setTextColor(MainInterface.native_text_color);
            ((TextView) nav.findViewById(R.id.ad_call_to_action)).setBackgroundResource(MainInterface.native_drawable);

            ((TextView) adView.findViewById(R.id.ad_call_to_action)).setText(nativeAd.getCallToAction());
        }
        // As in the dialog binding, nativeAd must be an AdmobNativeAdImpl for the icon field to be
        // read.
        AdmobNativeAdImpl nativeAdImpl = (AdmobNativeAdImpl) nativeAd;
        if (nativeAdImpl.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAdImpl.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Price, store and advertiser views end up hidden whatever the ad holds, matching the
        // exit-dialog binding. Headline, store and body text then take MainInterface.textcolor, so
        // every layout must contain ad_headline, ad_store and ad_body.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.GONE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.GONE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.GONE);
        }


        ((TextView) adView.findViewById(R.id.ad_headline)).setTextColor(MainInterface.textcolor);
        ((TextView) adView.findViewById(R.id.ad_store)).setTextColor(MainInterface.textcolor);
        ((TextView) adView.findViewById(R.id.ad_body)).setTextColor(MainInterface.textcolor);
        // setNativeAd runs after every asset view is set, so the ad registers against the finished
        // view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Reduced binding for layouts without media, price, rating or advertiser views. It replaces
     * frameLayout's children with nav and binds headline, body, call to action and icon. Each
     * layout passed here must still contain ad_store, because its text colour is set
     * unconditionally at the end.
     */
    public final void populateAdmobNativeView(ViewGroup frameLayout, View nav, AdmobNativeAd nativeAd) {

        frameLayout.removeAllViews();
        nav.setBackgroundResource(MainInterface.native_bg_main);
        frameLayout.addView(nav);
        NativeAdView adView = nav.findViewById(R.id.ad_unit);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_unit));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nav.findViewById(R.id.ad_call_to_action)).setTextColor(MainInterface.native_text_color);
            ((TextView) nav.findViewById(R.id.ad_call_to_action)).setBackgroundResource(MainInterface.native_drawable);

            ((TextView) adView.findViewById(R.id.ad_call_to_action)).setText(nativeAd.getCallToAction());
        }
        AdmobNativeAdImpl nativeAdImpl = (AdmobNativeAdImpl) nativeAd;
        if (nativeAdImpl.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAdImpl.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView.findViewById(R.id.ad_headline)).setTextColor(MainInterface.textcolor);
        ((TextView) adView.findViewById(R.id.ad_store)).setTextColor(MainInterface.textcolor);
        ((TextView) adView.findViewById(R.id.ad_body)).setTextColor(MainInterface.textcolor);
        adView.setNativeAd(nativeAd);

    }



    /**
     * Back-press waterfall over backAdSecond, backAdThird and backAdFourth. The first back slot is
     * not handled here, so the caller starts the first network and this method takes over once
     * backAdAttempts is 1. With backAdAttempts at 0 or above 3, it only closes the loading dialog
     * and calls backInterAdListener.
     */
    public final void showBackAd(Activity activity) {
        if (backAdAttempts == 1) {
            if (ADS_SplashActivity.backAdSecond.equals("Google")) {
                showBackInterAdmob(activity);
                return;
            }
            if (ADS_SplashActivity.backAdSecond.equals("Facebook")) {
                showBackInterFb(activity);
                return;
            }
            if (!ADS_SplashActivity.backAdSecond.equals("None")) {
                return;
            }

        } else if (backAdAttempts == 2) {

            if (ADS_SplashActivity.backAdThird.equals("Google")) {
                showBackInterAdmob(activity);
                return;
            }
            if (ADS_SplashActivity.backAdThird.equals("Facebook")) {
                showBackInterFb(activity);
                return;
            }
            if (!ADS_SplashActivity.backAdThird.equals("None")) {
                return;
            }

        } else {
            // Exhausted, or entered at 0: the loading dialog is closed and the caller is released.
            // A failure while dismissing is caught, so onAdClosed still runs.
            if (backAdAttempts != 3) {
                try {
                    dismissLoadingDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                backInterAdListener.onAdClosed();
                return;
            }

            if (ADS_SplashActivity.backAdFourth.equals("Google")) {
                showBackInterAdmob(activity);
                return;
            }
            if (ADS_SplashActivity.backAdFourth.equals("Facebook")) {
                showBackInterFb(activity);
                return;
            }
            if (!ADS_SplashActivity.backAdFourth.equals("None")) {
                return;
            }
        }

        // A "None" slot counts as tried, and the next slot is checked. With backAdSecond "None"
        // and backAdThird "Google", attempt 1 becomes 2 and the Admob back path runs.
        ++backAdAttempts;
        showBackAd(activity);
    }


    /**
     * Safe to call when no loading dialog exists or it is already closed. It reaches only the
     * dialog held in loadingDialog.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    /**
     * Preloaded Admob native ad, filled by loadNativeAdmob's onLoaded. showNativeAdmob renders it
     * and starts a reload, but never clears it, so until that reload lands a second call renders
     * the same ad again.
     */
    public AdmobNativeAd nativeAdmob;

    /**
     * Result contract for postVolleyRequest. onResponse receives the response body as a string,
     * and onError2 is the failure path.
     */
    public interface ResponseCallback {
        void onResponse(String result);

        void onError2();
    }

    /** The queue postVolleyRequest sends through, created and started on its first call. */
    public RequestQueue requestQueue;

    /**
     * Sends a form POST through Volley, on the one queue of this manager.
     */
    public final void postVolleyRequest(Activity activity, String url, Map<String, String> headers, Map<String, String> body, ResponseCallback callback) {
        // The same callback is handed to both the response and the error listener; the header and
        // body maps go to PostStringRequest as passed.
        PostStringRequest stringRequest = new PostStringRequest(url,
                new StringResponseListener(callback), new VolleyErrorListener(callback), headers, body);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Preloads the front app-open ad only when none is cached. Because appOpenAd stays null until
     * onLoaded, a second call while a load is in flight starts another load, and the later result
     * overwrites the earlier one.
     */
    public final void loadAppOpen(Activity activity) {
        if (appOpenAd == null) {
            String id = MainInterface.ADMOB_O.get(0);
            AdmobRequest adRequest = new AdmobRequest(new AdmobRequest.Builder());
            AdmobAppOpen.load(activity,
                    id,
                    adRequest, new AdmobAppOpen.LoadCallback() {
                        @Override
                        public void onFailed(AdmobError loadAdError) {
                            StringBuilders.of("loadIappopen: ").append(loadAdError.message);
                            appOpenAd = null;

                        }


                        @Override
                        public void onLoaded(Object obj) {
                            AdmobAppOpen ad = (AdmobAppOpen) obj;
                            appOpenAd = ad;

                        }
                    });
        }
    }

    /**
     * Back-press twin of loadAppOpen, writing backAppOpenAd. It has the same in-flight rule: a
     * load runs whenever the field is still null.
     */
    public final void loadBackAppOpen(Activity activity) {
        if (backAppOpenAd == null) {
            String id = MainInterface.ADMOB_O.get(0);
            AdmobRequest adRequest = new AdmobRequest(new AdmobRequest.Builder());
            AdmobAppOpen.load(activity,
                    id,
                    adRequest, new AdmobAppOpen.LoadCallback() {
                        @Override
                        public void onFailed(AdmobError loadAdError) {
                            StringBuilders.of("loadBIappopen: ").append(loadAdError.message);
                            backAppOpenAd = null;

                        }


                        @Override
                        public void onLoaded(Object obj) {
                            AdmobAppOpen ad = (AdmobAppOpen) obj;
                            backAppOpenAd = ad;
                        }
                    });
        }
    }


    /**
     * Admob back-press path. With oneToOne set it alternates between an app-open ad and an
     * interstitial. A cached ad is shown at once; otherwise one is loaded and shown on load.
     * Failures advance backAdAttempts through showBackAd, and dismissals reload the cache and call
     * backInterAdListener.
     */
    public final void showBackInterAdmob(Activity activity) {

        // interToAppOpen is a static shared with showInterAdmob, so front and back calls flip the
        // same switch. A front call turning it true makes the next back call turn it false and
        // show an interstitial.
        if (ADS_SplashActivity.oneToOne) {
            if (ADS_SplashActivity.interToAppOpen) {
                ADS_SplashActivity.interToAppOpen = false;
            } else {
                ADS_SplashActivity.interToAppOpen = true;
            }
        }

        if (ADS_SplashActivity.interToAppOpen) {
            if (backAppOpenAd != null) {
                // The callback is set before show() so that both outcomes are caught. A failed
                // show clears the cache and tries the next back slot. A dismissal clears the
                // cache, reloads, closes the loading dialog and then calls backInterAdListener.
                backAppOpenAd.setContentCallback(new AdmobContentCallback() {

                    @Override
                    public void onFailedToShow() {
                        // An ad that failed to show is spent: the next call loads a new one.
                        backAppOpenAd = null;
                        ++backAdAttempts;
                        showBackAd(activity);
                    }

                    @Override
                    public void onDismissed() {
                        backAppOpenAd = null;
                        loadBackAppOpen(activity);
                        dismissLoadingDialog();
                        backInterAdListener.onAdClosed();
                    }

                    @Override
                    public void onShown() {

                    }

                });
                backAppOpenAd.show(activity);
            } else {
                // No cached back app-open ad: one is loaded on demand. A failed load advances the
                // back waterfall directly, with no id rotation, because only ADMOB_O.get(0) is
                // used.
                String id = MainInterface.ADMOB_O.get(0);
                AdmobRequest adRequest = new AdmobRequest(new AdmobRequest.Builder());
                AdmobAppOpen.load(activity,
                        id,
                        adRequest, new RewardAdCallback(this, activity) {
                            @Override
                            public void onFailed(AdmobError loadAdError) {
                                StringBuilders.of("showBackInterAdmob: ").append(loadAdError.message);
                                ++backAdAttempts;

                                showBackAd(activity);
                            }


                            @Override
                            public void onLoaded(Object obj) {
                                AdmobAppOpen ad = (AdmobAppOpen) obj;
                                backAppOpenAd = ad;

                                // Inside this anonymous callback, this is the callback object,
                                // which was built with the manager and the activity. The dismiss
                                // handler receives that object, not the manager.
                                ad.setContentCallback(new RewardDismissHandler(this));
                                backAppOpenAd.show(activity);
                            }
                        });
            }


        } else {
            // Interstitial half of the back path. With no cached backInterAdmob, one is loaded and
            // shown at once. With one id, any failure advances the waterfall; with several, the
            // ids rotate first.
            if (backInterAdmob == null) {
                if (ADS_SplashActivity.interstitialAdIds.size() == 1) {
                    String id = ADS_SplashActivity.interstitialAdIds.get(0);
                    AdmobRequest adRequest = new AdmobRequest(new AdmobRequest.Builder());
                    AdmobInterstitial.load(
                            activity, id, adRequest,
                            new RewardAdCallbackB(this, activity) {
                                @Override
                                public void onFailed(AdmobError loadAdError) {
                                    StringBuilders.of("showBackInterAdmob: ").append(loadAdError.message);
                                    ++backAdAttempts;

                                    showBackAd(activity);
                                }

                                @Override
                                public void onLoaded(Object obj) {
                                    AdmobInterstitial ad = (AdmobInterstitial) obj;
                                    // The loading dialog closes before show(), and the content
                                    // callback is attached after show(). The ad loaded here is
                                    // local and never stored in backInterAdmob.
                                    dismissLoadingDialog();
                                    ad.show(activity);
                                    ad.setContentCallback(new RewardDismissHandlerB(this));
                                }
                            });
                } else {
                    String id = ADS_SplashActivity.interstitialAdIds.get(interAdmobIndex);
                    AdmobRequest adRequest = new AdmobRequest(new AdmobRequest.Builder());
                    AdmobInterstitial.load(
                            activity, id, adRequest,
                            new SplashAdCallbackB(this, activity) {
                                @Override
                                public void onFailed(AdmobError loadAdError) {
                                    StringBuilders.of("showBackInterAdmob: ").append(loadAdError.message);
                                    // Rotation rule shared by every multi-id path. With 3 ids,
                                    // index 0 fails → 1 → retry; 1 fails → 2 → retry; 2 fails, and
                                    // 3 == 2 + 1, so the index wraps to 0 and backAdAttempts
                                    // advances. interAdmobIndex is also used by the front path and
                                    // the preloads.
                                    if (ADS_SplashActivity.interstitialAdIds.size() == interAdmobIndex + 1) {
                                        interAdmobIndex = 0;
                                        ++backAdAttempts;

                                        showBackAd(activity);
                                    } else {
                                        ++interAdmobIndex;
                                        showBackInterAdmob(activity);
                                    }

                                }

                                @Override
                                public void onLoaded(Object obj) {
                                    AdmobInterstitial ad = (AdmobInterstitial) obj;
                                    dismissLoadingDialog();
                                    ad.show(activity);
                                    ad.setContentCallback(new SplashDismissHandlerB(this));
                                }
                            });
                }
            } else {
                // A cached back interstitial is shown at once. On dismissal the slot is cleared
                // before loadBackInterAdmob runs, since that method skips loading while the field
                // is non-null.
                dismissLoadingDialog();
                backInterAdmob.show(activity);
                backInterAdmob.setContentCallback(new AdmobContentCallback() {
                    @Override
                    public void onFailedToShow() {
                        backInterAdmob = null;
                        ++backAdAttempts;
                        showBackAd(activity);
                    }

                    @Override
                    public void onDismissed() {
                        backInterAdmob = null;
                        loadBackInterAdmob(activity);
                        backInterAdListener.onAdClosed();
                    }

                    @Override
                    public void onShown() {

                    }

                });
            }
        }
    }

    /**
     * Facebook back-press path. An ad that is already loaded is shown directly. Otherwise a new ad
     * for the id at interFbIndex replaces the field and is shown from onAdLoaded. Errors rotate
     * through the ids and then advance backAdAttempts.
     */
    public final void showBackInterFb(Activity activity) {
        if (backInterAdFb == null) {
            backInterAdFb = new InterstitialAd(activity, ADS_SplashActivity.secondaryInterstitialAdIds.get(interFbIndex));
        }

        // A freshly created InterstitialAd has not been loaded, so a missing ad and an unloaded
        // one both end up here and are replaced by a new instance before loading.
        if (!backInterAdFb.isAdLoaded()) {
            backInterAdFb = new InterstitialAd(activity, ADS_SplashActivity.secondaryInterstitialAdIds.get(interFbIndex));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    dismissLoadingDialog();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadBackInterFb(activity);
                    backInterAdListener.onAdClosed();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    StringBuilders.of("showBackInterFB: ").append(adError.getErrorMessage());
                    // Same wrap rule as the other rotations: after the last id, interFbIndex
                    // returns to 0 and the back waterfall moves on. Otherwise this method retries
                    // with the next id.
                    if (ADS_SplashActivity.secondaryInterstitialAdIds.size() == interFbIndex + 1) {
                        interFbIndex = 0;
                        ++backAdAttempts;
                        showBackAd(activity);
                    } else {
                        ++interFbIndex;
                        showBackInterFb(activity);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Shows the ad as soon as it loads. The loading dialog closes in
                    // onInterstitialDisplayed, not here.
                    backInterAdFb.show();

                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            backInterAdFb.loadAd(backInterAdFb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else {
            // A preloaded back ad is shown directly. Its close is handled by the listener attached
            // when it was loaded, which again calls loadBackInterFb and backInterAdListener.
            backInterAdFb.show();
        }
    }

    /**
     * Rotation index into nativeAdIds, used by loadNativeAdmob and showNativeAdmob when the list
     * holds several ids.
     */
    public int nativeAdmobIndex = 0;

    /**
     * Preloads an Admob native ad into nativeAdmob for the next showNativeAdmob. It renders
     * nothing. Failures go to AdmobLoadLogger or AdmobLoadLoggerAlt, and the waterfall does not
     * move. The loader setup matches the exit dialog: proxy setters, empty-service fallback, then
     * a background or direct load.
     */
    public final void loadNativeAdmob(Activity activity) {
        AdmobNativeLoader loader;
        RequestData requestData;
        if (ADS_SplashActivity.nativeAdIds.size() == 1) {
            String id = ADS_SplashActivity.nativeAdIds.get(0);
            // Checks.notNull is given a null-context message for a missing activity, before any
            // loader work starts.
            Checks.notNull(activity, "context cannot be null");
            ClientFactory factory = AdmobClient.instance.factory;
            AdapterCreator adapterCreator = new AdapterCreator();
            LoaderBuilderProxy builderProxy = (LoaderBuilderProxy) new LoaderBuilderTask(factory, activity, id, adapterCreator).create(activity, false);
            // On load the ad only replaces the cached one; showNativeAdmob picks it up on its next
            // call.
            AdmobNativeAd.OnLoadedListener loadedListener = new AdmobNativeAd.OnLoadedListener() {
                @Override
                public void onLoaded(AdmobNativeAd nativeAd) {
                    nativeAdmob = nativeAd;
                }
            };
            try {
                builderProxy.setNativeListener(new NativeListenerWrapper(loadedListener));
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
            }
            AdmobLoadLogger failListener = new AdmobLoadLogger();
            try {
                builderProxy.setAdListener(new AdListenerWrapper(failListener));
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
            }
            NativeOptions nativeOptions = new NativeOptions(new NativeOptions.Builder());
            try {
                builderProxy.setNativeOptions(new NativeOptionsWrapper(nativeOptions));
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
            }
            try {
                loader = new AdmobNativeLoader(activity, builderProxy.build());
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
                loader = new AdmobNativeLoader(activity, new EmptyLoaderService(new EmptyLoaderStub()));
            }
            RequestParams requestParams = new RequestParams();
            requestParams.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
            requestData = new RequestData(requestParams);
            Flags.init(loader.context);
            if ((Boolean) Toggles.backgroundLoading.get()) {
                if ((Boolean) FlagClient.instance.flags.get(Flags.backgroundLoad)) {
                    AdmobExecutors.background.execute(new LoadRunnable(loader, requestData));
                    return;
                }
            }
        } else {
            String id = ADS_SplashActivity.nativeAdIds.get(nativeAdmobIndex);
            Checks.notNull(activity, "context cannot be null");
            ClientFactory factory = AdmobClient.instance.factory;
            AdapterCreator adapterCreator = new AdapterCreator();
            LoaderBuilderProxy builderProxy = (LoaderBuilderProxy) new LoaderBuilderTask(factory, activity, id, adapterCreator).create(activity, false);
            AdmobNativeAd.OnLoadedListener loadedListener = new AdmobNativeAd.OnLoadedListener() {
                @Override
                public void onLoaded(AdmobNativeAd nativeAd) {
                    nativeAdmob = nativeAd;
                }
            };
            try {
                builderProxy.setNativeListener(new NativeListenerWrapper(loadedListener));
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
            }
            AdmobLoadLoggerAlt failListener = new AdmobLoadLoggerAlt();
            try {
                builderProxy.setAdListener(new AdListenerWrapper(failListener));
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
            }
            NativeOptions nativeOptions = new NativeOptions(new NativeOptions.Builder());
            try {
                builderProxy.setNativeOptions(new NativeOptionsWrapper(nativeOptions));
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
            }
            try {
                loader = new AdmobNativeLoader(activity, builderProxy.build());
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
                loader = new AdmobNativeLoader(activity, new EmptyLoaderService(new EmptyLoaderStub()));
            }
            RequestParams requestParams = new RequestParams();
            requestParams.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
            requestData = new RequestData(requestParams);
            Flags.init(loader.context);
            if ((Boolean) Toggles.backgroundLoading.get()) {
                if ((Boolean) FlagClient.instance.flags.get(Flags.backgroundLoad)) {
                    AdmobExecutors.background.execute(new LoadRunnable(loader, requestData));
                    return;
                }
            }
        }
        try {
            loader.service.loadAd(loader.requestMapper.map(loader.context, requestData));
        } catch (RemoteException e) {
            AdmobLogger logger = AdmobLog.instance;
        }
    }

    /**
     * Preloads the front Admob interstitial when none is cached. A single id uses get(0), several
     * use interAdmobIndex. A failure only clears the slot, so showInterAdmob will load on demand
     * next time.
     */
    public final void loadInterAdmob(Activity activity) {
        if (ADS_SplashActivity.interstitialAdIds.size() == 1) {
            if (interAdmob != null) {
                return;
            }
            String id = ADS_SplashActivity.interstitialAdIds.get(0);
            AdmobRequest adRequest = new AdmobRequest(new AdmobRequest.Builder());
            AdmobInterstitial.load(
                    activity, id, adRequest,
                    new AdmobInterstitialCallback() {
                        @Override
                        public void onFailed(AdmobError loadAdError) {
                            StringBuilders.of("loadInterAdmob: ").append(loadAdError.message);
                            interAdmob = null;
                        }

                        @Override
                        public void onLoaded(Object obj) {
                            AdmobInterstitial ad = (AdmobInterstitial) obj;
                            interAdmob = ad;
                        }
                    });
        } else {
            if (interAdmob != null) {
                return;
            }
            String id = ADS_SplashActivity.interstitialAdIds.get(interAdmobIndex);
            AdmobRequest adRequest = new AdmobRequest(new AdmobRequest.Builder());
            AdmobInterstitial.load(
                    activity, id, adRequest,
                    new AdmobInterstitialCallback() {
                        @Override
                        public void onFailed(AdmobError loadAdError) {
                            StringBuilders.of("loadInterAdmob: ").append(loadAdError.message);
                            interAdmob = null;
                        }

                        @Override
                        public void onLoaded(Object obj) {
                            AdmobInterstitial ad = (AdmobInterstitial) obj;
                            interAdmob = ad;
                        }
                    });
        }
    }


    /**
     * Back-press twin of loadInterAdmob, writing backInterAdmob. The id choice follows the same
     * rule, including the index shared with the front path.
     */
    public final void loadBackInterAdmob(Activity activity) {
        if (backInterAdmob == null) {
            if (ADS_SplashActivity.interstitialAdIds.size() == 1) {
                String id = ADS_SplashActivity.interstitialAdIds.get(0);
                AdmobRequest adRequest = new AdmobRequest(new AdmobRequest.Builder());
                AdmobInterstitial.load(
                        activity, id, adRequest,
                        new AdmobInterstitialCallback() {
                            @Override
                            public void onFailed(AdmobError loadAdError) {
                                StringBuilders.of("loadBackInterAdmob: ").append(loadAdError.message);
                                backInterAdmob = null;
                            }

                            @Override
                            public void onLoaded(Object obj) {
                                AdmobInterstitial ad = (AdmobInterstitial) obj;
                                backInterAdmob = ad;
                            }
                        });
            } else {
                String id = ADS_SplashActivity.interstitialAdIds.get(interAdmobIndex);
                AdmobRequest adRequest = new AdmobRequest(new AdmobRequest.Builder());
                AdmobInterstitial.load(
                        activity, id, adRequest,
                        new AdmobInterstitialCallback() {
                            @Override
                            public void onFailed(AdmobError loadAdError) {
                                StringBuilders.of("loadBackInterAdmob: ").append(loadAdError.message);
                                backInterAdmob = null;
                            }

                            @Override
                            public void onLoaded(Object obj) {
                                AdmobInterstitial ad = (AdmobInterstitial) obj;
                                backInterAdmob = ad;
                            }
                        });
            }
        }
    }

    /**
     * Cached back-press Admob interstitial. showBackInterAdmob shows it and clears it on dismissal
     * or a failed show.
     */
    public AdmobInterstitial backInterAdmob;

    /**
     * Rotation index into interstitialAdIds. The front and back show paths and both preloads all
     * read and advance it.
     */
    public int interAdmobIndex = 0;

    /**
     * Admob front path, the counterpart of showBackInterAdmob for interAdListener and
     * interAttempts. It alternates app-open and interstitial when oneToOne is set, shows a cached
     * ad when there is one, and otherwise loads and shows. A failure advances the front waterfall
     * through showInterAd.
     */
    public final void showInterAdmob(Activity activity) {
        // With oneToOne, each call flips the switch before reading it. Starting from false, the
        // calls go app-open, interstitial, app-open. Without oneToOne, the current value picks the
        // kind every time.
        if (ADS_SplashActivity.oneToOne) {
            if (ADS_SplashActivity.interToAppOpen) {
                ADS_SplashActivity.interToAppOpen = false;
            } else {
                ADS_SplashActivity.interToAppOpen = true;
            }
        }
        if (ADS_SplashActivity.interToAppOpen) {
            if (appOpenAd != null) {
                // A cached app-open ad is shown with a callback attached first. On dismissal,
                // onAdClosed runs before the loading dialog closes and before the reload starts. A
                // failed show clears the cache and tries the next slot.
                appOpenAd.setContentCallback(new AdmobContentCallback() {

                    @Override
                    public void onDismissed() {
                        appOpenAd = null;

                        interAdListener.onAdClosed();
                        dismissLoadingDialog();
                        loadAppOpen(activity);
                    }

                    @Override
                    public void onFailedToShow() {
                        appOpenAd = null;
                        ++interAttempts;
                        showInterAd(activity);
                    }

                    @Override
                    public void onShown() {

                    }
                });
                appOpenAd.show(activity);
            } else {
                // On-demand app-open load. A failure moves the front waterfall on at once, because
                // ADMOB_O.get(0) is the only unit tried.
                String id = MainInterface.ADMOB_O.get(0);
                AdmobRequest adRequest = new AdmobRequest(new AdmobRequest.Builder());
                AdmobAppOpen.load(activity,
                        id,
                        adRequest, new InterstitialCallback(this, activity) {
                            @Override
                            public void onFailed(AdmobError loadAdError) {
                                StringBuilders.of("showInterAdmob: ").append(loadAdError.message);
                                ++interAttempts;

                                showInterAd(activity);
                            }

                            @Override
                            public void onLoaded(Object obj) {
                                AdmobAppOpen ad = (AdmobAppOpen) obj;
                                appOpenAd = ad;
                                // this here is the anonymous InterstitialCallback, built with the
                                // manager and activity; InterstitialDismissHandler receives that
                                // object.
                                ad.setContentCallback(new InterstitialDismissHandler(this));
                                appOpenAd.show(activity);
                            }
                        });
            }
        } else {
            // No cached interstitial: load and show one now. With one id a failure advances the
            // waterfall; with several, the ids at interAdmobIndex rotate first.
            if (interAdmob == null) {
                if (ADS_SplashActivity.interstitialAdIds.size() == 1) {
                    String id = ADS_SplashActivity.interstitialAdIds.get(0);
                    AdmobRequest adRequest = new AdmobRequest(new AdmobRequest.Builder());
                    AdmobInterstitial.load(
                            activity, id, adRequest,
                            new InterstitialCallbackB(this, activity) {
                                @Override
                                public void onFailed(AdmobError loadAdError) {
                                    StringBuilders.of("showInterAdmob: ").append(loadAdError.message);
                                    ++interAttempts;

                                    showInterAd(activity);
                                }

                                @Override
                                public void onLoaded(Object obj) {
                                    // The ad loaded here is shown straight away and is not stored
                                    // in interAdmob. The loading dialog closes just before show().
                                    AdmobInterstitial ad = (AdmobInterstitial) obj;
                                    dismissLoadingDialog();
                                    ad.show(activity);
                                    ad.setContentCallback(new InterstitialDismissHandlerB(this));
                                }
                            });
                } else {
                    String id = ADS_SplashActivity.interstitialAdIds.get(interAdmobIndex);
                    AdmobRequest adRequest = new AdmobRequest(new AdmobRequest.Builder());
                    AdmobInterstitial.load(
                            activity, id, adRequest,
                            new SplashAdCallback(this, activity) {
                                @Override
                                public void onFailed(AdmobError loadAdError) {
                                    StringBuilders.of("showInterAdmob: ").append(loadAdError.message);
                                    // After the last id the index wraps to 0 and interAttempts
                                    // advances; otherwise the next id is tried. With 2 ids: index
                                    // 0 fails → 1 → retry; index 1 fails, and 2 == 1 + 1, so the
                                    // index becomes 0 and showInterAd takes the next slot.
                                    if (ADS_SplashActivity.interstitialAdIds.size() == interAdmobIndex + 1) {
                                        interAdmobIndex = 0;
                                        ++interAttempts;

                                        showInterAd(activity);
                                    } else {
                                        ++interAdmobIndex;
                                        showInterAdmob(activity);
                                    }

                                }

                                @Override
                                public void onLoaded(Object obj) {
                                    AdmobInterstitial ad = (AdmobInterstitial) obj;
                                    dismissLoadingDialog();
                                    ad.show(activity);
                                    ad.setContentCallback(new SplashDismissHandler(this));
                                }
                            });
                }
            } else {
                // The loading dialog is closed before show(). On dismiss the slot is cleared
                // before notifying, so the reload that follows is not skipped by loadInterAdmob's
                // non-null check. A failed show clears it too, so the next call loads a new ad.
                dismissLoadingDialog();
                interAdmob.show(activity);
                interAdmob.setContentCallback(new AdmobContentCallback() {

                    @Override
                    public void onDismissed() {
                        interAdmob = null;

                        interAdListener.onAdClosed();
                        loadInterAdmob(activity);

                    }

                    @Override
                    public void onFailedToShow() {
                        interAdmob = null;
                        ++interAttempts;
                        showInterAd(activity);
                    }

                    @Override
                    public void onShown() {

                    }
                });
            }
        }

    }

    /**
     * Facebook front path. An ad that is already loaded is shown directly. Otherwise a new
     * InterstitialAd replaces interAdFb and is shown from onAdLoaded. With one id, an error
     * advances the front waterfall. With several, the ids at interFbIndex rotate first.
     */
    public final void showInterFb(Activity activity) {
        InterstitialAd ad;
        InterstitialAd.InterstitialAdLoadConfigBuilder builder;
        InterstitialAdListener interstitialAdListener;
        // One Facebook id: every request in this branch uses secondaryInterstitialAdIds.get(0).
        if (ADS_SplashActivity.secondaryInterstitialAdIds.size() == 1) {
            if (interAdFb == null) {
                interAdFb = new InterstitialAd(activity, ADS_SplashActivity.secondaryInterstitialAdIds.get(0));
            }
            if (!interAdFb.isAdLoaded()) {
                if (ADS_SplashActivity.secondaryInterstitialAdIds.size() == 1) {
                    ad = new InterstitialAd(activity, ADS_SplashActivity.secondaryInterstitialAdIds.get(0));
                    interAdFb = ad;
                    builder = ad.buildLoadAdConfig();
                    interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            loadInterFb(activity);
                            interAdListener.onAdClosed();
                        }

                        // One id, so there is nothing to rotate: the error moves the waterfall to
                        // the next slot.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            StringBuilders.of("showInterFB: ").append(adError.getErrorMessage());
                            ++interAttempts;
                            showInterAd(activity);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            interAdFb.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    };
                } else if (ADS_SplashActivity.secondaryInterstitialAdIds.size() == 1) {
                    ad = new InterstitialAd(activity, ADS_SplashActivity.secondaryInterstitialAdIds.get(0));
                    interAdFb = ad;
                    builder = ad.buildLoadAdConfig();
                    interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            loadInterFb(activity);
                            interAdListener.onAdClosed();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            StringBuilders.of("showInterFB: ").append(adError.getErrorMessage());
                            ++interAttempts;
                            showInterAd(activity);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            interAdFb.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    };
                } else {
                    ad = new InterstitialAd(activity, ADS_SplashActivity.secondaryInterstitialAdIds.get(interFbIndex));
                    interAdFb = ad;
                    builder = ad.buildLoadAdConfig();
                    interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            loadInterFb(activity);
                            interAdListener.onAdClosed();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            StringBuilders.of("showInterFB: ").append(adError.getErrorMessage());
                            ++interAttempts;
                            showInterAd(activity);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            interAdFb.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    };
                }
                // The load is started and the method returns. Showing happens in onAdLoaded, so
                // the trailing show() runs only for an ad that was already loaded.
                ad.loadAd(builder.withAdListener(interstitialAdListener).build());
                return;
            }
        } else {
            // Several ids: a missing ad is first created for the id at interFbIndex. The request
            // that follows uses that same index, with the rotating error handler.
            if (interAdFb == null) {
                interAdFb = new InterstitialAd(activity, ADS_SplashActivity.secondaryInterstitialAdIds.get(interFbIndex));
            }
            if (!interAdFb.isAdLoaded()) {
                if (ADS_SplashActivity.secondaryInterstitialAdIds.size() == 1) {
                    ad = new InterstitialAd(activity, ADS_SplashActivity.secondaryInterstitialAdIds.get(0));
                    interAdFb = ad;
                    builder = ad.buildLoadAdConfig();
                    interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            loadInterFb(activity);
                            interAdListener.onAdClosed();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            StringBuilders.of("showInterFB: ").append(adError.getErrorMessage());
                            ++interAttempts;
                            showInterAd(activity);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            interAdFb.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };
                } else if (ADS_SplashActivity.secondaryInterstitialAdIds.size() == 1) {
                    ad = new InterstitialAd(activity, ADS_SplashActivity.secondaryInterstitialAdIds.get(0));
                    interAdFb = ad;
                    builder = ad.buildLoadAdConfig();
                    interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            loadInterFb(activity);
                            interAdListener.onAdClosed();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            StringBuilders.of("showInterFB: ").append(adError.getErrorMessage());
                            ++interAttempts;
                            showInterAd(activity);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            interAdFb.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };
                } else {
                    ad = new InterstitialAd(activity, ADS_SplashActivity.secondaryInterstitialAdIds.get(interFbIndex));
                    interAdFb = ad;
                    builder = ad.buildLoadAdConfig();
                    interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                            loadInterFb(activity);
                            interAdListener.onAdClosed();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            StringBuilders.of("showInterFB: ").append(adError.getErrorMessage());
                            // With 3 ids: index 0 fails → 1 → retry; 1 fails → 2 → retry; 2 fails,
                            // and 3 == 2 + 1, so the index wraps to 0 and interAttempts advances.
                            if (ADS_SplashActivity.secondaryInterstitialAdIds.size() == interFbIndex + 1) {
                                interFbIndex = 0;
                                ++interAttempts;
                                showInterAd(activity);
                            } else {
                                ++interFbIndex;
                                showInterFb(activity);
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            interAdFb.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };
                }
                ad.loadAd(builder.withAdListener(interstitialAdListener).build());
                return;
            }
        }
        // Reached only when interAdFb already holds a loaded ad, for example one prepared by
        // loadInterFb. Its close is handled by the listener attached when it was loaded.
        interAdFb.show();
    }

    /**
     * Rotation index into secondaryInterstitialAdIds. It is shared by showInterFb,
     * showBackInterFb, loadInterFb and loadBackInterFb, so front and back requests move the same
     * position.
     */
    public int interFbIndex = 0;



    /**
     * Front waterfall over adSecond, adThird and adFourth, picked by interAttempts 1, 2 and 3.
     * "None" skips to the next slot. Example: with adSecond "None" and adThird "Facebook", attempt
     * 1 becomes 2 and showInterFb runs. Past 3, or at 0, the loading dialog is closed and
     * interAdListener is released.
     */
    public final void showInterAd(Activity activity) {
        if (interAttempts == 1) {

            if (ADS_SplashActivity.adSecond.equals("Google")) {
                showInterAdmob(activity);
                return;
            }
            if (ADS_SplashActivity.adSecond.equals("Facebook")) {
                showInterFb(activity);
                return;
            }
            if (!ADS_SplashActivity.adSecond.equals("None")) {
                return;
            }

        } else if (interAttempts == 2) {

            if (ADS_SplashActivity.adThird.equals("Google")) {
                showInterAdmob(activity);
                return;
            }
            if (ADS_SplashActivity.adThird.equals("Facebook")) {
                showInterFb(activity);
                return;
            }
            if (!ADS_SplashActivity.adThird.equals("None")) {
                return;
            }

        } else {
            // Give-up path. Dismissing the loading dialog is wrapped in a try block so that
            // onAdClosed still runs if closing the dialog throws.
            if (interAttempts != 3) {
                try {
                    dismissLoadingDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                interAdListener.onAdClosed();
                return;
            }

            if (ADS_SplashActivity.adFourth.equals("Google")) {
                showInterAdmob(activity);
                return;
            }
            if (ADS_SplashActivity.adFourth.equals("Facebook")) {
                showInterFb(activity);
                return;
            }
            if (!ADS_SplashActivity.adFourth.equals("None")) {
                return;
            }
        }

        // A "None" slot advances the count by one and re-enters the waterfall for the next slot.
        ++interAttempts;
        showInterAd(activity);
    }


    /**
     * Loads a Facebook 50dp-high banner into adLayout. The view is added before loading, so the
     * space is taken while the request is in flight. Earlier children of adLayout are removed
     * first, so retries replace the view.
     */
    public final void showBannerFb(Activity activity, ViewGroup adLayout) {
        AdView adView;
        AdView.AdViewLoadConfigBuilder builder;
        AdListener listener;
        // One id: the banner view is created and added before loading. Any error advances the
        // banner waterfall.
        if (ADS_SplashActivity.secondaryBannerAdIds.size() == 1) {
            adView = new AdView(activity, ADS_SplashActivity.secondaryBannerAdIds.get(0),
                    AdSize.BANNER_HEIGHT_50);
            adLayout.removeAllViews();
            adLayout.addView(adView);
            builder = adView.buildLoadAdConfig();
            listener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // On error the banner waterfall moves on. showBannerAd then calls the next
                    // network, whose view replaces this one in adLayout.
                    StringBuilders.of("showBannerFB: ").append(adError.getErrorMessage());
                    ++bannerAttempts;
                    showBannerAd(activity, adLayout);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
        } else {
            adView = new AdView(activity, ADS_SplashActivity.secondaryBannerAdIds.get(bannerFbIndex), AdSize.BANNER_HEIGHT_50);
            adLayout.removeAllViews();
            adLayout.addView(adView);
            builder = adView.buildLoadAdConfig();
            listener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    StringBuilders.of("showBannerFB: ").append(adError.getErrorMessage());
                    // After the last id the index wraps to 0 and the banner waterfall advances.
                    // Otherwise the index moves on and this method retries with the next id.
                    if (ADS_SplashActivity.secondaryBannerAdIds.size() == bannerFbIndex + 1) {
                        bannerFbIndex = 0;
                        ++bannerAttempts;
                        showBannerAd(activity, adLayout);
                    } else {
                        ++bannerFbIndex;
                        showBannerFb(activity, adLayout);
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
        }
        // The listener is attached in the load config, so errors are delivered for this request.
        adView.loadAd(builder.withAdListener(listener).build());
    }

    /**
     * Loads an Admob adaptive banner sized by getBannerSize and places it into adLayout, replacing
     * earlier children. With one id, a failure advances the banner waterfall; with several, the
     * ids at bannerAdmobIndex rotate first.
     */
    public final void showBannerAdmob(Activity activity, ViewGroup adLayout) {

        if (ADS_SplashActivity.bannerAdIds.size() == 1) {
            AdmobBannerView adView = new AdmobBannerView(activity);
            adView.setAdSize(getBannerSize(activity));
            String id = ADS_SplashActivity.bannerAdIds.get(0);
            adView.setAdUnitId(id);
            AdmobRequest.Builder builder = new AdmobRequest.Builder();
            AdmobRequest adRequest = new AdmobRequest(builder);
            // The load starts before the view is added and before its listener is set. The view
            // then fills adLayout with match-parent params.
            adView.loadAd(adRequest);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            adLayout.removeAllViews();
            adLayout.addView(adView, params);
            adView.setAdListener(new AdmobAdListener() {
                @Override
                public void onClicked() {
                }

                @Override
                public void onFailedToLoad(AdmobError loadAdError) {
                    StringBuilders.of("showBannerAdmob: ").append(loadAdError.message);
                    ++bannerAttempts;

                    showBannerAd(activity, adLayout);
                }

                @Override
                public void onLoaded() {
                }

                @Override
                public void onOpened() {
                }

                @Override
                public void onClosed() {
                }
            });
        } else {
            AdmobBannerView adView = new AdmobBannerView(activity);
            adView.setAdSize(getBannerSize(activity));
            String id = ADS_SplashActivity.bannerAdIds.get(bannerAdmobIndex);
            adView.setAdUnitId(id);
            AdmobRequest.Builder builder = new AdmobRequest.Builder();
            AdmobRequest adRequest = new AdmobRequest(builder);
            adView.loadAd(adRequest);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            adLayout.removeAllViews();
            adLayout.addView(adView, params);
            adView.setAdListener(new AdmobAdListener() {
                @Override
                public void onClicked() {
                }

                @Override
                public void onFailedToLoad(AdmobError loadAdError) {
                    StringBuilders.of("showBannerAdmob: ").append(loadAdError.message);
                    // After the last id the index wraps to 0 and the banner waterfall advances;
                    // otherwise the next id loads into a fresh view that replaces this one.
                    if (ADS_SplashActivity.bannerAdIds.size() == bannerAdmobIndex + 1) {
                        bannerAdmobIndex = 0;
                        ++bannerAttempts;

                        showBannerAd(activity, adLayout);
                    } else {
                        ++bannerAdmobIndex;
                        showBannerAdmob(activity, adLayout);
                    }

                }

                @Override
                public void onLoaded() {
                }

                @Override
                public void onOpened() {
                }

                @Override
                public void onClosed() {
                }
            });
        }
    }

    /**
     * Computes the adaptive banner size in dp from the screen width, with the height capped by
     * screen height. The context must be an Activity, because it is cast for its window manager
     * before any null check.
     */
    public final AdmobBannerSize getBannerSize(Context context) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Pixel width divided by density, truncated to whole dp. For example, 1080 px at density
        // 2.75 gives 392 dp.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);

        // Get the screen height.
        Resources resources;
        DisplayMetrics displayMetrics;
        int screenHeight;
        // The height comes from the application's display metrics when every piece is present;
        // otherwise -1 marks it unknown and the size becomes INVALID.
        if (context != null && (resources = (context.getApplicationContext() != null ? context.getApplicationContext()
                : context).getResources()) != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeight = -1;
        }

        // Get adaptive ad size and return for setting on the ad view.
        AdmobBannerSize adSize;
        if (screenHeight == -1) {
            adSize = AdmobBannerSize.INVALID;
        } else {
            // The height is capped at 15% of screen height and never above 90 dp. For example, 851
            // dp of screen gives round(127.65) = 128, so the cap is 90.
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            int adHeight;
            // Width tiers set a base height. Above 655 dp: width / 728 × 90. Above 632: 81. Above
            // 526: width / 468 × 60. Above 432: 68. Otherwise: width / 320 × 50. For example, 392
            // dp gives round(61.25) = 61.
            if (adWidth > 655) {
                adHeight = Math.round(adWidth / 728.0F * 90.0F);
            } else if (adWidth > 632) {
                adHeight = 81;
            } else if (adWidth > 526) {
                adHeight = Math.round(adWidth / 468.0F * 60.0F);
            } else if (adWidth > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round(adWidth / 320.0F * 50.0F);
            }
            // The base height is clamped to the cap, then raised to at least 50. So 392 dp wide on
            // an 851 dp tall screen gives 61, an 800 dp wide tablet gives min(99, 90) = 90, and a
            // very short screen still gets 50.
            adHeight = Math.max(Math.min(adHeight, maxHeight), 50);
            adSize = new AdmobBannerSize(adWidth, adHeight);
        }
        // Set on both paths, including the INVALID size.
        adSize.adaptive = true;
        return adSize;
    }

    /**
     * Banner waterfall over adSecond, adThird and adFourth, selected by bannerAttempts 1 to 3. The
     * first slot is not handled here: the caller shows the first banner with showBannerAdmob or
     * showBannerFb, whose failure raises the count to 1. Entered at 0 or after 3, it hides
     * adLayout.
     */
    public final void showBannerAd(Activity activity, ViewGroup adLayout) {
        if (bannerAttempts == 1) {
            if (ADS_SplashActivity.adSecond.equals("Google")) {
                showBannerAdmob(activity, adLayout);
                return;
            }
            if (ADS_SplashActivity.adSecond.equals("Facebook")) {
                showBannerFb(activity, adLayout);
                return;
            }
            if (!ADS_SplashActivity.adSecond.equals("None")) {
                return;
            }
        } else if (bannerAttempts == 2) {
            if (ADS_SplashActivity.adThird.equals("Google")) {
                showBannerAdmob(activity, adLayout);
                return;
            }
            if (ADS_SplashActivity.adThird.equals("Facebook")) {
                showBannerFb(activity, adLayout);
                return;
            }
            if (!ADS_SplashActivity.adThird.equals("None")) {
                return;
            }
        } else {
            // Exhausted, or never started: the banner container is set to GONE, so the layout
            // reclaims the space.
            if (bannerAttempts != 3) {
                adLayout.setVisibility(View.GONE);
                return;
            }
            if (ADS_SplashActivity.adFourth.equals("Google")) {
                showBannerAdmob(activity, adLayout);
                return;
            }
            if (ADS_SplashActivity.adFourth.equals("Facebook")) {
                showBannerFb(activity, adLayout);
                return;
            }
            if (!ADS_SplashActivity.adFourth.equals("None")) {
                return;
            }
        }
        // A "None" slot is skipped. With adSecond "None", bannerAttempts 1 becomes 2 and adThird
        // decides.
        ++bannerAttempts;
        showBannerAd(activity, adLayout);
    }

    /**
     * Exit waterfall. Step 1 to 3 opens the exit dialog of the network that slot names; "None"
     * skips ahead. Past step 3 it returns without hiding or showing anything.
     */
    public final void showExitAd(Activity activity) {
        if (nativeAttempts == 1) {
            if (ADS_SplashActivity.adSecond.equals("Google") || ADS_SplashActivity.adSecond.equals("Facebook")) {
                showExitDialog(activity, ADS_SplashActivity.adSecond);
                return;
            }
            if (!ADS_SplashActivity.adSecond.equals("None")) {
                return;
            }
        } else if (nativeAttempts == 2) {
            if (ADS_SplashActivity.adThird.equals("Google") || ADS_SplashActivity.adThird.equals("Facebook")) {
                showExitDialog(activity, ADS_SplashActivity.adThird);
                return;
            }
            if (!ADS_SplashActivity.adThird.equals("None")) {
                return;
            }
        } else {
            if (nativeAttempts != 3) {
                return;
            }
            if (ADS_SplashActivity.adFourth.equals("Google") || ADS_SplashActivity.adFourth.equals("Facebook")) {
                showExitDialog(activity, ADS_SplashActivity.adFourth);
                return;
            }
            if (!ADS_SplashActivity.adFourth.equals("None")) {
                return;
            }
        }
        // A "None" slot is skipped; with all later slots "None" the count climbs past 3 and the
        // flow stops.
        ++nativeAttempts;
        showExitAd(activity);
    }

    /**
     * Inline native waterfall over adSecond, adThird and adFourth by nativeAttempts. The first
     * network is started by the caller through showNativeAdmob or showNativeFb. nativeAttempts is
     * shared with the exit flow.
     */
    public final void showNativeAd(Activity activity, ViewGroup layout) {
        if (nativeAttempts == 1) {
            if (ADS_SplashActivity.adSecond.equals("Google")) {
                showNativeAdmob(activity, layout);
                return;
            }
            if (ADS_SplashActivity.adSecond.equals("Facebook")) {
                showNativeFb(activity, layout);
                return;
            }
            if (!ADS_SplashActivity.adSecond.equals("None")) {
                return;
            }
        } else if (nativeAttempts == 2) {
            if (ADS_SplashActivity.adThird.equals("Google")) {
                showNativeAdmob(activity, layout);
                return;
            }
            if (ADS_SplashActivity.adThird.equals("Facebook")) {
                showNativeFb(activity, layout);
                return;
            }
            if (!ADS_SplashActivity.adThird.equals("None")) {
                return;
            }

        } else {
            // With the count at 0 or past 3 the native container is set to GONE. Since only
            // showExitDialog(activity) resets the count, later showNativeAd calls keep hiding it.
            if (nativeAttempts != 3) {
                layout.setVisibility(View.GONE);
                return;
            }
            if (ADS_SplashActivity.adFourth.equals("Google")) {
                showNativeAdmob(activity, layout);
                return;
            }
            if (ADS_SplashActivity.adFourth.equals("Facebook")) {
                showNativeFb(activity, layout);
                return;
            }
            if (!ADS_SplashActivity.adFourth.equals("None")) {
                return;
            }
        }
        ++nativeAttempts;
        showNativeAd(activity, layout);
    }

    /**
     * Layout variant for inline native ads, read by inflateAdmobNativeAd and populateFbNativeView
     * and compared case-insensitively. It has to be set before the ad is rendered; unknown values
     * fall back to the small layouts.
     */
    public String adLayoutType = "small";

    /**
     * Shows an Admob native ad in frameLayout. A cached nativeAdmob is rendered at once and a
     * fresh preload is started. Otherwise a loader is built with NativeShowListener, which gets
     * this manager, the activity and the container. Failures rotate through nativeAdIds and then
     * advance nativeAttempts.
     */
    public final void showNativeAdmob(Activity activity, ViewGroup frameLayout) {
        AdmobNativeLoader loader;
        RequestData requestData;
        if (ADS_SplashActivity.nativeAdIds.size() == 1) {
            // The cached ad is rendered first, then loadNativeAdmob starts the next one.
            // nativeAdmob keeps the old ad until that load finishes.
            if (nativeAdmob != null) {
                inflateAdmobNativeAd(activity, nativeAdmob, frameLayout);
                loadNativeAdmob(activity);
                return;
            }
            String id = ADS_SplashActivity.nativeAdIds.get(0);
            Checks.notNull(activity, "context cannot be null");
            ClientFactory factory = AdmobClient.instance.factory;
            AdapterCreator adapterCreator = new AdapterCreator();
            LoaderBuilderProxy builderProxy = (LoaderBuilderProxy) new LoaderBuilderTask(factory, activity, id, adapterCreator).create(activity, false);
            NativeShowListener loadedListener = new NativeShowListener(this, activity, frameLayout);
            try {
                builderProxy.setNativeListener(new NativeListenerWrapper(loadedListener));
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
            }
            // One id: any failure advances the native waterfall straight away.
            AdmobAdListener failListener = new AdmobAdListener() {
                @Override
                public void onFailedToLoad(AdmobError loadAdError) {
                    StringBuilders.of("showNativeAdmob: ").append(loadAdError.message);
                    ++nativeAttempts;

                    showNativeAd(activity, frameLayout);
                }
            };
            try {
                builderProxy.setAdListener(new AdListenerWrapper(failListener));
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
            }
            NativeOptions nativeOptions = new NativeOptions(new NativeOptions.Builder());
            try {
                builderProxy.setNativeOptions(new NativeOptionsWrapper(nativeOptions));
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
            }
            try {
                loader = new AdmobNativeLoader(activity, builderProxy.build());
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
                loader = new AdmobNativeLoader(activity, new EmptyLoaderService(new EmptyLoaderStub()));
            }
            RequestParams requestParams = new RequestParams();
            requestParams.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
            requestData = new RequestData(requestParams);
            // Background or direct loading follows the same rule as the other Admob native
            // loaders: both flags on means the executor, otherwise a direct loadAd below.
            Flags.init(loader.context);
            if ((Boolean) Toggles.backgroundLoading.get()) {
                if ((Boolean) FlagClient.instance.flags.get(Flags.backgroundLoad)) {
                    AdmobExecutors.background.execute(new LoadRunnable(loader, requestData));
                    return;
                }
            }

        } else {
            if (nativeAdmob != null) {
                inflateAdmobNativeAd(activity, nativeAdmob, frameLayout);
                loadNativeAdmob(activity);
                return;
            }
            String id = ADS_SplashActivity.nativeAdIds.get(nativeAdmobIndex);
            Checks.notNull(activity, "context cannot be null");
            ClientFactory factory = AdmobClient.instance.factory;
            AdapterCreator adapterCreator = new AdapterCreator();
            LoaderBuilderProxy builderProxy = (LoaderBuilderProxy) new LoaderBuilderTask(factory, activity, id, adapterCreator).create(activity, false);
            NativeShowListener loadedListener = new NativeShowListener(this, activity, frameLayout);
            try {
                builderProxy.setNativeListener(new NativeListenerWrapper(loadedListener));
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
            }
            AdmobAdListener failListener = new AdmobAdListener() {
                @Override
                public void onFailedToLoad(AdmobError loadAdError) {
                    StringBuilders.of("showNativeAdmob: ").append(loadAdError.message);
                    // Id rotation. A failure before the last id advances nativeAdmobIndex and
                    // retries this method, which renders the next id's ad. After the last id the
                    // index wraps to 0 and the waterfall advances.
                    if (ADS_SplashActivity.nativeAdIds.size() == nativeAdmobIndex + 1) {
                        nativeAdmobIndex = 0;
                        ++nativeAttempts;

                        showNativeAd(activity, frameLayout);
                    } else {
                        ++nativeAdmobIndex;
                        showNativeAdmob(activity, frameLayout);
                    }

                }
            };
            try {
                builderProxy.setAdListener(new AdListenerWrapper(failListener));
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
            }
            NativeOptions nativeOptions = new NativeOptions(new NativeOptions.Builder());
            try {
                builderProxy.setNativeOptions(new NativeOptionsWrapper(nativeOptions));
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
            }
            try {
                loader = new AdmobNativeLoader(activity, builderProxy.build());
            } catch (RemoteException e) {
                AdmobLogger logger = AdmobLog.instance;
                loader = new AdmobNativeLoader(activity, new EmptyLoaderService(new EmptyLoaderStub()));
            }
            RequestParams requestParams = new RequestParams();
            requestParams.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
            requestData = new RequestData(requestParams);
            Flags.init(loader.context);
            if ((Boolean) Toggles.backgroundLoading.get()) {
                if ((Boolean) FlagClient.instance.flags.get(Flags.backgroundLoad)) {
                    AdmobExecutors.background.execute(new LoadRunnable(loader, requestData));
                    return;
                }
            }
        }
        try {
            loader.service.loadAd(loader.requestMapper.map(loader.context, requestData));
        } catch (RemoteException e) {
            AdmobLogger logger = AdmobLog.instance;
        }
    }

    /**
     * Shows a Facebook native ad in frameLayout. A loaded nativeAdFb is rendered at once.
     * Otherwise a new NativeAd replaces the field and renders from onAdLoaded. With several ids,
     * errors rotate through nativeFbIndex before nativeAttempts advances.
     */
    public final void showNativeFb(Activity activity, ViewGroup frameLayout) {

        NativeAd nativeAd;
        NativeAdBase.NativeAdLoadConfigBuilder builder;
        NativeAdListener listener;
        if (ADS_SplashActivity.secondaryNativeAdIds.size() == 1) {
            if (nativeAdFb != null) {
                if (nativeAdFb.isAdLoaded()) {
                    populateFbNativeView(activity, nativeAdFb, frameLayout);
                    // loadNativeFb returns at once here, because nativeAdFb is still loaded. The
                    // same ad stays cached, and the next showNativeFb renders it again;
                    // populateFbNativeView first unregisters it from its old views.
                    loadNativeFb(activity);
                    return;
                } else {
                    // An unloaded ad, whether never loaded or failed, is replaced by a fresh
                    // instance; load is not called again on the old one.
                    nativeAd = new NativeAd(activity, ADS_SplashActivity.secondaryNativeAdIds.get(0));
                    nativeAdFb = nativeAd;
                    builder = nativeAdFb.buildLoadAdConfig();
                    listener = new NativeAdListener() {

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            StringBuilders.of("showNativeFB: ").append(adError.getErrorMessage());
                            ++nativeAttempts;
                            showNativeAd(activity, frameLayout);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The listener renders the field, not the callback's ad, so it shows
                            // whatever nativeAdFb holds when the load completes.
                            populateFbNativeView(activity, nativeAdFb, frameLayout);
                            loadNativeFb(activity);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }


                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }
                    };
                }
            } else {
                nativeAd = new NativeAd(activity, ADS_SplashActivity.secondaryNativeAdIds.get(0));
                nativeAdFb = nativeAd;
                builder = nativeAdFb.buildLoadAdConfig();
                listener = new NativeAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        StringBuilders.of("showNativeFB: ").append(adError.getErrorMessage());
                        ++nativeAttempts;
                        showNativeAd(activity, frameLayout);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        populateFbNativeView(activity, nativeAdFb, frameLayout);
                        loadNativeFb(activity);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }


                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                };
            }
        } else {
            if (nativeAdFb != null) {
                if (nativeAdFb.isAdLoaded()) {
                    populateFbNativeView(activity, nativeAdFb, frameLayout);
                    loadNativeFb(activity);
                    return;
                } else {
                    nativeAd = new NativeAd(activity, ADS_SplashActivity.secondaryNativeAdIds.get(nativeFbIndex));
                    nativeAdFb = nativeAd;
                    builder = nativeAdFb.buildLoadAdConfig();
                    listener = new NativeAdListener() {

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            StringBuilders.of("showNativeFB: ").append(adError.getErrorMessage());
                            // Id rotation. A failure before the last id advances nativeFbIndex and
                            // retries this method, which renders the next id's ad. After the last
                            // id the index wraps to 0 and the waterfall advances.
                            if (ADS_SplashActivity.secondaryNativeAdIds.size() == nativeFbIndex + 1) {
                                nativeFbIndex = 0;
                                ++nativeAttempts;
                                showNativeAd(activity, frameLayout);
                            } else {
                                ++nativeFbIndex;
                                showNativeFb(activity, frameLayout);
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            populateFbNativeView(activity, nativeAdFb, frameLayout);
                            loadNativeFb(activity);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }


                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }
                    };
                }
            } else {
                nativeAd = new NativeAd(activity, ADS_SplashActivity.secondaryNativeAdIds.get(nativeFbIndex));
                nativeAdFb = nativeAd;
                builder = nativeAdFb.buildLoadAdConfig();
                listener = new NativeAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        StringBuilders.of("showNativeFB: ").append(adError.getErrorMessage());
                        if (ADS_SplashActivity.secondaryNativeAdIds.size() == nativeFbIndex + 1) {
                            nativeFbIndex = 0;
                            ++nativeAttempts;
                            showNativeAd(activity, frameLayout);
                        } else {
                            ++nativeFbIndex;
                            showNativeFb(activity, frameLayout);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        populateFbNativeView(activity, nativeAdFb, frameLayout);
                        loadNativeFb(activity);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }


                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                };
            }
        }
        // The load starts after the field has been replaced, so the listeners and the field refer
        // to the same new ad.
        nativeAd.loadAd(builder.withAdListener(listener).build());


    }

    /**
     * Renders a loaded Facebook native ad into frameLayout, replacing its children. The layout is
     * chosen by nativeType and adLayoutType as in the Admob inflater. The ad's views are wired,
     * styled and registered for clicks.
     */
    public final void populateFbNativeView(Activity activity, NativeAd nativeAd, ViewGroup frameLayout) {
        // Unregistering first frees the ad from any views it was registered on earlier, so the
        // same cached ad can be bound into new views.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layoutResId;

        if (ADS_SplashActivity.nativeType == 1) {
            if (adLayoutType.equalsIgnoreCase("bigmedia") || adLayoutType.equalsIgnoreCase("bignomedia")) {
                layoutResId = R.layout.nativead_facebook_big_server;
            } else if (adLayoutType.equalsIgnoreCase("small")) {
                layoutResId = R.layout.nativead_facebook_small_server;
            } else if (adLayoutType.equalsIgnoreCase("bigupnomedia") || adLayoutType.equalsIgnoreCase("bigupmedia")) {
                layoutResId = R.layout.nativead_facebook_big_server;
            } else if (adLayoutType.equalsIgnoreCase("smallup")) {
                layoutResId = R.layout.nativead_facebook_small_server;
            } else if (adLayoutType.equalsIgnoreCase("smalllong")) {
                layoutResId = R.layout.nativead_facebook_small_long;
            } else if (adLayoutType.equalsIgnoreCase("medium")) {
                layoutResId = R.layout.nativead_facebook_medium;
            } else if (adLayoutType.equalsIgnoreCase("smallside")) {
                layoutResId = R.layout.nativead_facebook_small_side;
            } else {
                layoutResId = R.layout.nativead_facebook_small;
            }
        } else {
            if (adLayoutType.equalsIgnoreCase("bigmedia")) {
                layoutResId = R.layout.nativead_facebook_big;
            } else if (adLayoutType.equalsIgnoreCase("bignomedia")) {
                layoutResId = R.layout.nativead_facebook_big_no_media;
            } else if (adLayoutType.equalsIgnoreCase("bigupnomedia")) {
                layoutResId = R.layout.nativead_facebook_big_up_no_media;
            } else if (adLayoutType.equalsIgnoreCase("bigupmedia")) {
                layoutResId = R.layout.nativead_facebook_big_up;
            } else if (adLayoutType.equalsIgnoreCase("small")) {
                layoutResId = R.layout.nativead_facebook_small;
            } else if (adLayoutType.equalsIgnoreCase("smallup")) {
                layoutResId = R.layout.nativead_facebook_small_up;
            } else if (adLayoutType.equalsIgnoreCase("smalllong")) {
                layoutResId = R.layout.nativead_facebook_small_long;
            } else if (adLayoutType.equalsIgnoreCase("medium")) {
                layoutResId = R.layout.nativead_facebook_medium;
            } else if (adLayoutType.equalsIgnoreCase("smallside")) {
                layoutResId = R.layout.nativead_facebook_small_side;
            } else {
                layoutResId = R.layout.nativead_facebook_small;
            }
        }


        // Each layout chosen above must have a NativeAdLayout as its root, because the inflated
        // view is cast to it. Inflating with no parent drops the root's layout_* attributes.
        final NativeAdLayout nativeAdLayout = (NativeAdLayout) inflater.inflate(layoutResId, null);
        frameLayout.removeAllViews();
        nativeAdLayout.setBackgroundResource(MainInterface.native_bg_main);
        frameLayout.addView(nativeAdLayout);

        LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        // The ad choices container is cleared and the AdOptionsView is put at index 0, giving one
        // options view per render.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        com.facebook.ads.MediaView nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
        NativeAdLayout nativeAdCallToAction = nativeAdLayout.findViewById(R.id.ad_unit);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        // The call-to-action Button takes its text colour and background from MainInterface, the
        // same styling the Admob layouts get.
        Button fball = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
        fball.setTextColor(MainInterface.native_text_color);
        fball.setBackgroundResource(MainInterface.native_drawable);

        // Setting the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        ((TextView) nativeAdLayout.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
        ((TextView) nativeAdLayout.findViewById(R.id.native_ad_social_context)).setText(nativeAd.getAdSocialContext());
        // The button stays INVISIBLE, keeping its space, when the ad has no action. Its text is
        // set either way.
        fball.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        fball.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Title, button and the whole ad_unit layout are clickable. If ad_unit is the inflated
        // root, findViewById returns that root, and the whole ad becomes tappable.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(fball);
        clickableViews.add(nativeAdCallToAction);

        nativeAdTitle.setTextColor(MainInterface.textcolor);
        sponsoredLabel.setTextColor(MainInterface.textcolor);
        ((TextView) nativeAdLayout.findViewById(R.id.native_ad_social_context)).setTextColor(MainInterface.textcolor);
        ((TextView) nativeAdLayout.findViewById(R.id.native_ad_body)).setTextColor(MainInterface.textcolor);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                nativeAdLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }

    /**
     * Updated by getInstance and by the constructor. Its only use here is in getInstance, which
     * applies FLAG_SECURE to its window.
     */
    public static Activity currentActivity;

}
