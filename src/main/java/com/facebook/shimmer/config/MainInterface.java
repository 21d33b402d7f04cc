/*
 * Provides static entry points for a startup gate, ad display and a VPN client built on
 * unified.vpn.sdk. initmain runs a chain of checks (another active VPN, root, developer mode)
 * before handing off to ADS_SplashActivity.startReferrerCheck. show_banner, show_native and
 * show_backinter pick an ad network from strings held in ADS_SplashActivity. VPN calls share the
 * static unifiedSDK, which initHydraSdk creates lazily, and follow a fixed chain: login check,
 * anonymous login if needed, country list, VPN state, session start, then a remaining-traffic
 * query whose figures reach vpn_callback.success. Outcomes are reported through vpn_callback
 * methods rather than return values.
 */
package com.facebook.shimmer.config;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.shimmer.R;
import com.scottyab.rootbeer.RootBeer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import app.core.StringBuilders;
import core.ExitClickListener;
import core.Prefs;
import core.RecheckClickListener;

import org.json.JSONObject;

import unified.vpn.sdk.AuthMethod;
import unified.vpn.sdk.AvailableCountries;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.ClientInfo;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.HydraTransportConfig;
import unified.vpn.sdk.OpenVpnTransportConfig;
import unified.vpn.sdk.RemainingTraffic;
import unified.vpn.sdk.SdkNotificationConfig;
import unified.vpn.sdk.SessionConfig;
import unified.vpn.sdk.TrafficListener;
import unified.vpn.sdk.TrafficRule;
import unified.vpn.sdk.TransportConfig;
import unified.vpn.sdk.UnifiedSdk;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnState;

public abstract class MainInterface {
    public static boolean fb_logevent = false;
    /**
     * Read together with url by initHydraSdk to build ClientInfo, so both must be set before the
     * first VPN call; each starts empty.
     */
    public static String carrierId = "";
    /**
     * This and the other styling fields below are set by the longer show_native overload from its
     * drawable and color arguments.
     */
    public static int native_bg_main = 0;
    public static int native_drawable = 0;
    public static String fb_login_protocol_scheme;
    public static String facebook_client_token;
    public static String facebook_app_id;
    public static boolean facebook_sdk_init_flag = false;
    /**
     * Index of the last random pick from CountryCodeArray, kept statically by ConnectWithVPN.
     */
    public static int randomNumber;
    public static UnifiedSdk unifiedSDK;
    public static String url = "";
    /**
     * Virtual location of the most recent session start: either the caller's code or a random
     * CountryCodeArray entry.
     */
    public static String selectedCountry;
    public static ArrayList<String> ADMOB_O = new ArrayList<>();
    public static int splash_inter_show;
    static public String privacypolicy = null;
    public static int connection_show = 2000;
    public static boolean connection_screen = false;
    /**
     * Fallback country pool that ConnectWithVPN uses when no usable code is passed; it must be
     * non-empty then, since nextInt(0) throws IllegalArgumentException.
     */
    public static List<String> CountryCodeArray = new ArrayList<>();
    public static int native_text_color = 0;
    public static int textcolor = 0;
    /**
     * Shared by createNotificationChannel and the SDK notification config, so the VPN notification
     * posts to the channel that was created.
     */
    public static String CHANNEL_ID = "vpncallbackmain";
    public static int cancel_count = 0;
    public static int vpn_cancel_count = 0;

    /**
     * Startup callbacks; initmain stores the instance in ADS_SplashActivity.pendingLoadData and
     * passes it to the referrer check or the recheck button.
     */
    public interface LoadData {
        void onExtradata(JSONObject jsonObject);

        void ReLoad();

        void onSuccess();

    }

    /**
     * Single listener for every VPN outcome: success carries traffic used and limit from the
     * backend, and vpn_connection_speed carries the download and upload figures of each traffic
     * update.
     */
    public interface vpn_callback {

        void vpn_permission();

        void vpn_stop();

        void fail();

        void vpn_disconection_fail();

        void vpn_disconection_success();

        void vpn_connection_screen_not_show();

        void vpn_connection_screen_show();

        void vpn_connection_screen_show_fail();

        void vpn_connection_speed(long download, long upload);

        void success(long Used, long Limit);


    }

    /**
     * Runs the startup gates in order and stops at the first one that shows a blocking dialog: an
     * active VPN transport (unless countpassset is 1), then a rooted device, then developer mode.
     * Only when all of them pass does control go to ADS_SplashActivity.startReferrerCheck with
     * loadData, and in that case no dialog is shown.
     */
    public static void initmain(final Activity activity, final LoadData loadData) {
        boolean appOpenEnabled = ADS_SplashActivity.appOpenEnabled;
        String packageName = activity.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            packageName = activity.getPackageName();
        }
        // Preferences are opened under the package name plus _preferences and stored in the static
        // Prefs.sharedPreferences before any check runs.
        final SharedPreferences sharedPreferencesf = activity.getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
        Prefs.sharedPreferences = sharedPreferencesf;
        ADS_SplashActivity.currentActivity = activity;
        if (sharedPreferencesf == null) {
            throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
        }

        // A stored countpassset of 1 skips the VPN check; the default 0 keeps it on.
        int countpassset = sharedPreferencesf.getInt("countpassset", 0);

        if (countpassset != 1) {
            // Block the app while another VPN is active
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            // Only a non-null capabilities object that reports TRANSPORT_VPN triggers the block; a
            // null result lets startup continue.
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = activity.getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.developer_dialog, null);
                builder.setView(dialogLayout);
                ADS_SplashActivity.loadingDialog = builder.create();
                ADS_SplashActivity.loadingDialog.setCancelable(false);
                AppCompatTextView txt_warn = dialogLayout.findViewById(R.id.txt_warn);
                AppCompatButton recheck = dialogLayout.findViewById(R.id.btn_recheck);
                AppCompatButton btn_turnoff = dialogLayout.findViewById(R.id.btn_turnoff);
                txt_warn.setText(activity.getResources().getString(R.string.please_b_turn_off_your_vpn_option_b_nand_enjoy_app_continue));
                // Both buttons are hidden and the dialog cannot be cancelled, so the warning stays
                // up, and the return stops the flow before the root check.
                recheck.setVisibility(View.GONE);
                btn_turnoff.setVisibility(View.GONE);
                btn_turnoff.setOnClickListener(ADS_SplashActivity::onDoNothingClick);
                ADS_SplashActivity.loadingDialog.show();
                return;

            }
        }

        // Saved before the root and developer checks, so pendingLoadData holds loadData on every
        // path past the VPN gate.
        ADS_SplashActivity.pendingLoadData = loadData;
        // The rooted branch only wires a Done button to ADS_SplashActivity.exitApp, then falls
        // through to the shared show call at the end.
        if (new RootBeer(activity).isRooted()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.developer_dialog, null);
            builder.setView(dialogLayout);
            ADS_SplashActivity.loadingDialog = builder.create();
            ADS_SplashActivity.loadingDialog.setCancelable(false);
            AppCompatTextView txt_warn = dialogLayout.findViewById(R.id.txt_warn);
            AppCompatButton recheck = dialogLayout.findViewById(R.id.btn_recheck);
            AppCompatButton btn_turnoff = dialogLayout.findViewById(R.id.btn_turnoff);
            btn_turnoff.setText("Done");
            txt_warn.setText("Your Device is Rooted..");
            recheck.setVisibility(View.GONE);
            btn_turnoff.setOnClickListener(ADS_SplashActivity::exitApp);

        } else {
            // Debuggable builds skip the developer-mode check
            if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    || !AdManager.getInstance(activity).isDeveloperMode(ADS_SplashActivity.currentActivity)) {
                ADS_SplashActivity.startReferrerCheck(activity, loadData);
                return;
            } else {

                // The developer-mode dialog keeps the layout's default texts and gets
                // ExitClickListener and RecheckClickListener, the latter holding activity and
                // loadData.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = activity.getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.developer_dialog, null);
                builder.setView(dialogLayout);
                ADS_SplashActivity.loadingDialog = builder.create();
                ADS_SplashActivity.loadingDialog.setCancelable(false);
                AppCompatButton recheck = dialogLayout.findViewById(R.id.btn_recheck);
                AppCompatButton btn_turnoff = dialogLayout.findViewById(R.id.btn_turnoff);
                btn_turnoff.setOnClickListener(new ExitClickListener(activity));
                recheck.setOnClickListener(new RecheckClickListener(activity, loadData));
            }

        }

        // Reached only from the rooted and developer-mode branches, and each of them assigns
        // loadingDialog just above.
        ADS_SplashActivity.loadingDialog.show();
    }


    /**
     * Resets bannerAttempts, then stops at developer mode or no network. Otherwise adFirst selects
     * AdMob or Facebook, or for None increments the attempt count before calling showBannerAd; any
     * other adFirst value shows nothing.
     */
    public static void show_banner(Activity activity, ViewGroup adcontainer) {
        AdManager adManager = AdManager.getInstance(activity);
        adManager.bannerAttempts = 0;
        if (adManager.isDeveloperMode(activity)) {
            adManager.showDeveloperDialog(activity);
        } else if (!adManager.isNetworkConnected(activity)) {
            adManager.showNoNetworkDialog(activity);
        } else {

            if (ADS_SplashActivity.adFirst.equals("Google")) {
                adManager.showBannerAdmob(activity, adcontainer);

            } else if (ADS_SplashActivity.adFirst.equals("Facebook")) {

                adManager.showBannerFb(activity, adcontainer);
            } else if (ADS_SplashActivity.adFirst.equals("None")) {
                adManager.bannerAttempts++;
                adManager.showBannerAd(activity, adcontainer);
            }
        }
    }

    /**
     * Delegates directly to AdManager.showInterstitial and does no developer-mode or network check
     * of its own here.
     */
    public static void show_inter(Activity activity, final InterAdListener listener) {
        AdManager adManager = AdManager.getInstance(activity);
        adManager.showInterstitial(activity, listener);


    }

    public interface InterAdListener {
        void onAdClosed();
    }

    /**
     * Same shape as InterAdListener, but a separate type, which AdManager.backInterAdListener
     * holds.
     */
    public interface BackInterAdListener {
        void onAdClosed();
    }

    /**
     * Shows a back-navigation interstitial at most once every backInterClick + 1 calls, counting
     * with the shared ADS_SplashActivity.backInterClickIndex. When no ad is due, or back ads are
     * disabled, the listener's onAdClosed runs at once. In developer mode, or with no network, the
     * matching dialog is shown instead and the listener is not called here.
     */
    public static void show_backinter(Activity activity, final BackInterAdListener listener) {
        AdManager adManager = AdManager.getInstance(activity);
        // Stored on the AdManager singleton before any branch runs; each call replaces the
        // previous listener.
        adManager.backInterAdListener = listener;
        adManager.backAdAttempts = 0;
        if (adManager.isDeveloperMode(activity)) {
            adManager.showDeveloperDialog(activity);
        } else if (!ADS_SplashActivity.backAdEnabled) {
            adManager.backInterAdListener.onAdClosed();
        } else {


            if (!adManager.isNetworkConnected(activity)) {
                adManager.showNoNetworkDialog(activity);
            } else {

                // A backInterClick of 0 shows the ad on every call and never touches
                // backInterClickIndex.
                if (ADS_SplashActivity.backInterClick == 0) {
                    adManager.showLoadingDialog(activity);
                    if (ADS_SplashActivity.backAdFirst.equals("Google")) {
                        adManager.showBackInterAdmob(activity);
                    } else if (ADS_SplashActivity.backAdFirst.equals("Facebook")) {
                        adManager.showBackInterFb(activity);
                    } else if (ADS_SplashActivity.backAdFirst.equals("None")) {
                        adManager.backAdAttempts++;
                        adManager.showBackAd(activity);
                    }


                } else {

                    // Example with backInterClick 2 and index 2: the first call shows an ad and
                    // sets the index to 1, the second decrements it to 0, the third resets it to 2
                    // without an ad, and the fourth shows an ad again, so one ad every three
                    // calls.
                    if (ADS_SplashActivity.backInterClickIndex == ADS_SplashActivity.backInterClick) {
                        ADS_SplashActivity.backInterClickIndex = ADS_SplashActivity.backInterClick - 1;
                        adManager.showLoadingDialog(activity);
                        if (ADS_SplashActivity.backAdFirst.equals("Google")) {
                            adManager.showBackInterAdmob(activity);
                        } else if (ADS_SplashActivity.backAdFirst.equals("Facebook")) {
                            adManager.showBackInterFb(activity);
                        } else if (ADS_SplashActivity.backAdFirst.equals("None")) {
                            adManager.backAdAttempts++;
                            adManager.showBackAd(activity);
                        }


                    } else if (ADS_SplashActivity.backInterClickIndex == 0) {
                        ADS_SplashActivity.backInterClickIndex = ADS_SplashActivity.backInterClick;
                        adManager.backInterAdListener.onAdClosed();
                    } else {
                        ADS_SplashActivity.backInterClickIndex--;
                        adManager.backInterAdListener.onAdClosed();
                    }


                }

            }

        }

    }


    /**
     * Uses default styling: the install_button_bg_trigger drawable, white button text, the
     * ads_border background and black body text.
     */
    public static void show_native(final Activity activity, ViewGroup naticontainer, String Layouttype) {
        show_native(activity ,naticontainer,Layouttype , R.drawable.install_button_bg_trigger , activity.getResources().getColor(R.color.white) , R.drawable.ads_border , activity.getResources().getColor(R.color.black));
        return;
    }

    /**
     * Stores Buttonbgclr in native_drawable, btntextcolor in native_text_color, allbgcolor in
     * native_bg_main and allcolortext in textcolor, and puts the layout type on AdManager before
     * the gates, so these are set even when developer mode or no network stops the ad. Network
     * choice then follows adFirst as in show_banner, with nativeAttempts in place of
     * bannerAttempts.
     */
    public static void show_native(final Activity activity, ViewGroup naticontainer, String Layouttype, int Buttonbgclr, int btntextcolor, int allbgcolor, int allcolortext) {
        AdManager adManager = AdManager.getInstance(activity);
        MainInterface.native_bg_main = allbgcolor;
        MainInterface.native_drawable = Buttonbgclr;
        MainInterface.native_text_color = btntextcolor;
        MainInterface.textcolor = allcolortext;

        adManager.adLayoutType = Layouttype;
        adManager.nativeAttempts = 0;
        if (adManager.isDeveloperMode(activity)) {
            adManager.showDeveloperDialog(activity);
        } else if (!adManager.isNetworkConnected(activity)) {
            adManager.showNoNetworkDialog(activity);
        } else {

            if (ADS_SplashActivity.adFirst.equals("Google")) {
                adManager.showNativeAdmob(activity, naticontainer);

            } else if (ADS_SplashActivity.adFirst.equals("Facebook")) {
                adManager.showNativeFb(activity, naticontainer);
            } else if (ADS_SplashActivity.adFirst.equals("None")) {
                adManager.nativeAttempts++;
                adManager.showNativeAd(activity, naticontainer);
            }
        }
    }

    public static void exit_dialog(Activity activity) {
        AdManager adManager = AdManager.getInstance(activity);
        adManager.showExitDialog(activity);
    }

    /**
     * Needs unifiedSDK to be set; each caller in this class runs initHydraSdk first when it is
     * null.
     */
    public static void isLoggedIn(Callback<Boolean> loggedInCallBack) {
        unifiedSDK.getBackend().isLoggedIn(loggedInCallBack);
    }

    /**
     * Starts with UnifiedSdk.clearInstances, then builds ClientInfo from url and carrierId, so a
     * change to either takes effect only through a fresh call. Transports are registered as Hydra,
     * OpenVPN TCP and OpenVPN UDP, which match the names in ConnectWithVPN's fallback list, before
     * getInstance stores the client in unifiedSDK.
     */
    public static void initHydraSdk() {
        UnifiedSdk.clearInstances();
        ClientInfo clientInfo = ClientInfo.newBuilder()
                .addUrl(url)
                .carrierId(carrierId)
                .build();

        final List<TransportConfig> transportConfigList = new ArrayList<>();
        transportConfigList.add(HydraTransportConfig.create());
        transportConfigList.add(OpenVpnTransportConfig.tcp());
        transportConfigList.add(OpenVpnTransportConfig.udp());

        UnifiedSdk.update(transportConfigList, CompletableCallback.EMPTY);
        unifiedSDK = UnifiedSdk.getInstance(clientInfo);
        UnifiedSdk.setLoggingLevel(Log.VERBOSE);
    }

    /**
     * Leads to the same path as vpn_disconection1: lazy SDK setup, then a login check whose
     * DisconnectCallback logs out on success.
     */
    public static void vpn_disconection(Activity activity, vpn_callback callback) {
        vpn_disconection1(activity, callback);
    }

    public static void vpn_disconection1(Activity activity, vpn_callback callback) {
        if (unifiedSDK == null) {
            initHydraSdk();
        }
        isLoggedIn(new DisconnectCallback(callback));


    }

    /**
     * Starts the connect chain in vpn_connetion1: login check, anonymous login when logged out,
     * country list, VPN state, then a session start, or only a traffic query if already connected.
     */
    public static void vpn_connection(Activity activity, String countrycode, vpn_callback callback) {
        vpn_connetion1(activity, countrycode, callback);
    }

    /**
     * Reports status without connecting. When logged in, it asks for the VPN state through
     * VpnStateCallback; when logged out, it calls vpn_connection_screen_show; a failed login check
     * calls fail.
     */
    public static void vpn_check_connect_or_not1(Activity activity, vpn_callback callback) {
        if (unifiedSDK == null) {
            initHydraSdk();
        }
        isLoggedIn(new ConnectVpnCallback(callback) {
            @Override
            public void success(Boolean isLoggedIn) {
                if (isLoggedIn){
                    // Passing this gives VpnStateCallback the anonymous callback, whose listener
                    // field holds the caller's vpn_callback.
                    UnifiedSdk.getVpnState(new VpnStateCallback(this));
                }else {
                    callback.vpn_connection_screen_show();
                }
            }

            @Override
            public void failure(VpnException e) {
                callback.fail();
            }
        });




    }

    /**
     * Abstract holder that keeps a vpn_callback in a public field; subclasses supply success and
     * failure.
     */
    public static abstract class ConnectVpnCallback implements Callback<Boolean> {
        public final vpn_callback listener;

        ConnectVpnCallback(vpn_callback listener) {
            this.listener = listener;
        }
    }

    /**
     * Keeps the activity, country code and vpn_callback of a connect request, so the object handed
     * to UserCallback carries all three: listener holds the Activity, serverListener the country
     * code and failListener the vpn_callback.
     */
    public static abstract class CheckServerCallback implements Callback<Boolean> {
        public final Activity listener;
        public final String serverListener;
        public final vpn_callback failListener;

        CheckServerCallback(Activity listener, String serverListener, vpn_callback failListener) {
            this.listener = listener;
            this.serverListener = serverListener;
            this.failListener = failListener;
        }
    }

    public static void vpn_check_connect_or_not(Activity activity, vpn_callback callback) {
        vpn_check_connect_or_not1(activity,callback);
    }

    /**
     * Avoids a second session: if the SDK already reports CONNECTED, only the remaining traffic is
     * fetched via IntentAhead, and any other state starts a new session through ConnectWithVPN. A
     * failed state query reports fail.
     */
    public static void connectToVpn(Activity activity, String countrycode, vpn_callback syncCallback) {
        UnifiedSdk.getVpnState(new Callback<VpnState>() {
            @Override
            public void success(VpnState result) {
                if (VpnState.CONNECTED == result) {
                    IntentAhead(syncCallback);
                } else {
                    ConnectWithVPN(activity, countrycode, syncCallback);
                }
            }

            @Override
            public void failure(VpnException e) {
                StringBuilders.of("failure: ").append(e.getMessage());
                syncCallback.fail();
            }
        });
    }

    /**
     * Turns a session-start error into callback.fail; no retry happens here.
     */
    public static void handleError(Throwable error, Activity activity, String countrycode, vpn_callback callback) {
        StringBuilders.of("handleError: ").append(error.getMessage());
        callback.fail();

    }


    /**
     * Last step of a successful connect: it queries the backend's remaining traffic and passes
     * used and limit to vpn_callback.success, or calls fail. It goes through
     * UnifiedSdk.getInstance() rather than the unifiedSDK field.
     */
    public static void IntentAhead(vpn_callback callback) {
        UnifiedSdk.getInstance().getBackend().remainingTraffic(new Callback<RemainingTraffic>() {
            @Override
            public void success(RemainingTraffic result) {
                callback.success(result.getTrafficUsed(), result.getTrafficLimit());

            }

            @Override
            public void failure(VpnException e) {
                callback.fail();
            }
        });
    }

    /**
     * Picks a virtual location, builds a Hydra session with OpenVPN TCP and UDP fallbacks and a
     * DNS bypass for two domain patterns, and starts it on unifiedSDK. On completion it creates
     * the notification channel, registers the transports and notification config again, then runs
     * IntentAhead; an error goes to handleError.
     */
    public static void ConnectWithVPN(Activity activity, String countrycode, vpn_callback syncCallback) {
        // The literal string "null" is treated like an empty code, so a code built from a null
        // value still gets a random country.
        if (TextUtils.isEmpty(countrycode) || TextUtils.equals(countrycode, "null")) {
            if (CountryCodeArray != null) {
                Random random = new Random();
                // nextInt(size) draws an index in [0, size), for example 0, 1 or 2 for three
                // codes; the draw needs a non-empty list.
                randomNumber = random.nextInt(CountryCodeArray.size());
            }
            selectedCountry = CountryCodeArray.get(randomNumber).toString();
        } else {
            selectedCountry = countrycode;
        }
        // Fallback order after the primary hydra transport: OpenVPN over TCP, then over UDP.
        ArrayList<String> transportFallback;
        transportFallback = new ArrayList<>();
        transportFallback.add("hydra");
        transportFallback.add("openvpn_tcp");
        transportFallback.add("openvpn_udp");
        // Domains matching these wildcard patterns get a bypass DNS rule through
        // TrafficRule.Builder.bypass().
        final LinkedList<String> dns_bypass_list = new LinkedList<>();
        dns_bypass_list.add("*facebook.com");
        dns_bypass_list.add("*wtfismyip.com");
        final SessionConfig.Builder sessionConfigBuilder;
        sessionConfigBuilder = new SessionConfig.Builder().withReason("m_ui").withTransportFallback(transportFallback).withTransport("hydra").withVirtualLocation(selectedCountry).addDnsRule(TrafficRule.Builder.bypass().fromDomains(dns_bypass_list));

        unifiedSDK.getVpn().start(sessionConfigBuilder.build(), new CompletableCallback() {
            @Override
            public void complete() {
                // The channel is created before the notification config that names CHANNEL_ID, so
                // on API 26+ the SDK's notification has an existing channel to post to.
                createNotificationChannel(activity);
                final List<TransportConfig> transportConfigList = new ArrayList<>();
                transportConfigList.add(HydraTransportConfig.create());
                transportConfigList.add(OpenVpnTransportConfig.tcp());
                transportConfigList.add(OpenVpnTransportConfig.udp());
                UnifiedSdk.update(transportConfigList, CompletableCallback.EMPTY);
                UnifiedSdk.update(SdkNotificationConfig.newBuilder()
                        .title(activity.getResources().getString(R.string.app_name))
                        .channelId(CHANNEL_ID)
                        .build());
                IntentAhead(syncCallback);

            }

            @Override
            public void error(VpnException e) {

                handleError(e, activity, countrycode, syncCallback);
            }
        });

    }

    /**
     * Called after each successful connect; creating a channel again with an existing id does not
     * add a second channel.
     */
    public static void createNotificationChannel(Activity activity) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Sample VPN", importance);
            channel.setDescription("VPN notification");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Fetches the backend's country list only as a gate: the AvailableCountries result is not
     * read, and success always goes on to connectToVpn with the caller's code.
     */
    public static void getServers(Activity activity, String countrycode, vpn_callback callback) {
        unifiedSDK.getBackend().countries(new Callback<AvailableCountries>() {
            @Override
            public void success(AvailableCountries result) {
                connectToVpn(activity, countrycode, callback);
            }

            @Override
            public void failure(VpnException e) {
                StringBuilders.of("failure1: ").append(e.getMessage());
                callback.fail();
            }
        });
    }


    /**
     * Creates the SDK lazily, then branches on the login check: a logged-in user goes to
     * getServers, and a failed check reports fail.
     */
    public static void vpn_connetion1(Activity activity, String countrycode, vpn_callback callback) {
        if (unifiedSDK == null) {
            initHydraSdk();
        }
        isLoggedIn(new CheckServerCallback(activity, countrycode, callback) {
            @Override
            public void success(Boolean isLoggedIn) {
                if (isLoggedIn) {
                    getServers(activity, countrycode, callback);
                } else {
                    AuthMethod method = AuthMethod.anonymous();
                    // A logged-out user gets an anonymous login, and this callback is handed to
                    // UserCallback.
                    unifiedSDK.getBackend().login(method, new UserCallback(this));
                }
            }

            @Override
            public void failure(VpnException e) {
                StringBuilders.of("failure44: ").append(e.getMessage());
                callback.fail();
            }
        });


    }

    /**
     * Each call adds another TrafficListener, which forwards the download and upload figures of
     * every update to vpn_connection_speed.
     */
    public static void vpn_speed(Activity activity, vpn_callback callback) {


        UnifiedSdk.addTrafficListener(new TrafficListener() {
            @Override
            public void onTrafficUpdate(long downloadTraffic, long uploadTraffic) {
                callback.vpn_connection_speed(downloadTraffic, uploadTraffic);
            }
        });
    }


}
