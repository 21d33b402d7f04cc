/*
 * Robolectric tests of the start-up path: initmain's blocking gates for another VPN, a rooted
 * device and developer mode, the country lookup that leads to the configuration request, and
 * loadConfig fed a configuration string directly. A local HttpServer answers the lookup, and setUp
 * clears the shared static state before each test. loadData records each callback into calls so a
 * test asserts the exact sequence, while lookups and the Volley log show how far the network chain
 * got.
 */
package com.facebook.shimmer.config;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.R;
import com.scottyab.rootbeer.RootBeer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.core.AdmobClient;
import app.core.AdmobNativeAdImpl;
import core.Prefs;
import unified.vpn.sdk.UnifiedSdk;

/**
 * initmain's gates, the country lookup (a local server) in front of the configuration server, and
 * loadConfig with a configuration handed to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.scottyab.rootbeer", shadows = StartupTest.StockDeviceRootBeer.class)
public class StartupTest {
    /** The configuration server's address as CountryCallback holds it, still hidden. */
    private static final String HIDDEN_CONFIG_URL = "QTFhaHR0cDovL3dlYmNyZW9uLmNvbS9BcHBzTWFuYWdlci9hcGkvdjEvZ2V0X2FwcC5waHA=";

    /**
     * RootBeer's probes of su binaries, the shell, props and mounts would see the host running the
     * tests; the emulated device has none of them. Its package and build-tag checks stay real.
     */
    @Implements(RootBeer.class)
    public static class StockDeviceRootBeer {
        /**
         * Each probe answers false, so root can be reported only by the checks left real;
         * rootedDeviceBlocksAndDoneExits trips one by installing a flagged package.
         */
        @Implementation
        public boolean checkForBinary(String filename) {
            return false;
        }

        @Implementation
        public boolean checkSuExists() {
            return false;
        }

        @Implementation
        public boolean checkForDangerousProps() {
            return false;
        }

        @Implementation
        public boolean checkForRWPaths() {
            return false;
        }
    }

    private AppCompatActivity activity;
    private HttpServer server;
    /**
     * Counts requests that reach the /json handler; atomic because the HttpServer thread
     * increments it while the test thread reads it.
     */
    private final AtomicInteger lookups = new AtomicInteger();
    /**
     * Status the handler sends; volatile because the test writes it and the server thread reads
     * it, and 500 drives the lookup-failure path.
     */
    private volatile int lookupStatus = 200;
    private final List<String> calls = new ArrayList<>();
    private JSONObject extra;
    private final MainInterface.LoadData loadData = new MainInterface.LoadData() {
        @Override
        public void onExtradata(JSONObject jsonObject) {
            extra = jsonObject;
            calls.add("extra");
        }

        @Override
        public void ReLoad() {
            calls.add("reload");
        }

        @Override
        public void onSuccess() {
            calls.add("success");
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back when countryUrl is built; a backlog
        // of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json", exchange -> {
            lookups.incrementAndGet();
            // The body is the same for every status, so the 500 case differs only in its status
            // code; countryCode US is what pendingData should end up holding.
            byte[] body = "{\"countryCode\":\"US\",\"region\":\"CA\",\"regionName\":\"California\"}".getBytes(UTF_8);
            exchange.sendResponseHeaders(lookupStatus, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // countryUrl is where the lookup goes, pointed at this server's chosen port.
        ADS_SplashActivity.countryUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/json";

        // Static fields keep their values from one test to the next, so the ad manager, the SDK
        // instances and the splash screen's pending state are cleared here.
        AdManager.instance = null;
        AdmobClient.clear();
        UnifiedSdk.clearInstances();
        MainInterface.unifiedSDK = null;
        MainInterface.ADMOB_O = new ArrayList<>();
        MainInterface.CountryCodeArray = new ArrayList<>();
        ADS_SplashActivity.adThird = "None";
        ADS_SplashActivity.appOpenEnabled = false;
        ADS_SplashActivity.loadingDialog = null;
        ADS_SplashActivity.pendingLoadData = null;
        ADS_SplashActivity.pendingData = null;
        ADS_SplashActivity.pendingKey = null;
        // Build tags of release-keys keep RootBeer's real build-tag check from flagging the
        // emulated device.
        ShadowBuild.setTags("release-keys");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.hk.hkrtc.R.style.AppTheme);
        activity = controller.setup().get();
        ADS_SplashActivity.currentActivity = activity;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while Volley's threads work, until done holds (at most 10 s). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms, roughly 500 rounds in the 10 s budget, running the main looper so
        // responses Volley posts back get delivered. The assert fails the test on timeout, and the
        // last idle runs whatever the final step posted.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
        idle();
    }

    /** The configuration request went to the address CountryCallback hides, still hidden, and failed. */
    private static void awaitFailedConfigRequest() throws InterruptedException {
        // ShadowLog keeps every log line; the wait ends once Volley's log under its own tag names
        // the hidden string after Bad URL, the last visible step of the start-up chain.
        await(() -> ShadowLog.getLogsForTag("Volley").stream()
                .anyMatch(log -> log.msg.contains("Bad URL " + HIDDEN_CONFIG_URL)));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void anotherVpnBlocksWithADialogNothingCloses() throws Exception {
        // The active network is given VPN transport, which the first gate reads as another VPN
        // being on.
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);

        MainInterface.initmain(activity, loadData);

        // The gate keeps its dialog in the static loadingDialog; with no cancel and both buttons
        // hidden, the user has no way past it.
        AlertDialog dialog = ADS_SplashActivity.loadingDialog;
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.please_b_turn_off_your_vpn_option_b_nand_enjoy_app_continue), text(dialog, R.id.txt_warn));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_recheck).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_turnoff).getVisibility());
        // pendingLoadData stays null, so this gate stops before the callbacks are stored, unlike
        // the root gate.
        assertNull(ADS_SplashActivity.pendingLoadData);

        // A stored countpassset of 1 skips this gate.
        dialog.dismiss();
        // commit writes at once, so the next initmain reads the stored 1 and passes the VPN gate
        // even though the VPN transport is still set.
        Prefs.sharedPreferences.edit().putInt("countpassset", 1).commit();
        MainInterface.initmain(activity, loadData);
        // Past the gate, the callbacks are stored and the chain runs on to the failed
        // configuration request.
        assertSame(loadData, ADS_SplashActivity.pendingLoadData);
        awaitFailedConfigRequest();
    }

    @Test
    public void rootedDeviceBlocksAndDoneExits() {
        PackageInfo magisk = new PackageInfo();
        magisk.packageName = "com.topjohnwu.magisk";
        magisk.applicationInfo = new ApplicationInfo();
        magisk.applicationInfo.packageName = magisk.packageName;
        // The package name is one RootBeer's real package check flags, so it is the only root
        // signal in this test.
        shadowOf(activity.getPackageManager()).installPackage(magisk);

        MainInterface.initmain(activity, loadData);

        AlertDialog dialog = ADS_SplashActivity.loadingDialog;
        assertTrue(dialog.isShowing());
        assertEquals("Your Device is Rooted..", text(dialog, R.id.txt_warn));
        assertEquals("Done", text(dialog, R.id.btn_turnoff));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_recheck).getVisibility());
        // The root gate shows its dialog only after pendingLoadData is stored.
        assertSame(loadData, ADS_SplashActivity.pendingLoadData);

        // Done dismisses the dialog and finishes the activity; lookups staying 0 shows no country
        // lookup started.
        dialog.findViewById(R.id.btn_turnoff).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(0, lookups.get());
    }

    @Test
    public void developerModeBlocksUntilRecheckFindsItOffAndTurnOffExits() throws Exception {
        activity.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        // A value of 1 for development_settings_enabled is what triggers this gate here; its
        // warning is the txtwarn string.
        Settings.Secure.putInt(activity.getContentResolver(), "development_settings_enabled", 1);
        MainInterface.initmain(activity, loadData);
        AlertDialog first = ADS_SplashActivity.loadingDialog;
        assertTrue(first.isShowing());
        assertEquals(activity.getString(R.string.txtwarn), text(first, R.id.txt_warn));

        // Still on: recheck runs the gates again and the dialog comes back.
        first.findViewById(R.id.btn_recheck).performClick();
        AlertDialog second = ADS_SplashActivity.loadingDialog;
        assertFalse(first.isShowing());
        assertNotSame(first, second);
        assertTrue(second.isShowing());

        // Off: recheck goes on, with the same callbacks, to the country lookup.
        Settings.Secure.putInt(activity.getContentResolver(), "development_settings_enabled", 0);
        // With the setting at 0 the gates pass and no new dialog is made, so loadingDialog still
        // holds the dismissed one while one lookup runs.
        second.findViewById(R.id.btn_recheck).performClick();
        assertFalse(second.isShowing());
        assertSame(second, ADS_SplashActivity.loadingDialog);
        awaitFailedConfigRequest();
        assertEquals(1, lookups.get());

        Settings.Secure.putInt(activity.getContentResolver(), "development_settings_enabled", 1);
        MainInterface.initmain(activity, loadData);
        AlertDialog third = ADS_SplashActivity.loadingDialog;
        third.findViewById(R.id.btn_turnoff).performClick();
        assertFalse(third.isShowing());
        assertTrue(activity.isFinishing());
        // No callback fired in the whole test, since the only run that got past the gates ended at
        // the failed configuration request.
        assertEquals(new ArrayList<>(), calls);
    }

    @Test
    public void countryLookupGoesOnToTheConfigurationServerWhichStaysHidden() throws Exception {
        // startReferrerCheck is called straight away, so none of initmain's gates run.
        ADS_SplashActivity.startReferrerCheck(activity, loadData);
        awaitFailedConfigRequest();

        assertEquals(1, lookups.get());
        assertEquals("US", ADS_SplashActivity.pendingData);
        // pendingKey is five characters followed by the string VVM=, 5 + 4 = 9 in all.
        assertEquals(5 + "VVM=".length(), ADS_SplashActivity.pendingKey.length());
        assertTrue(ADS_SplashActivity.pendingKey.endsWith("VVM="));
        // Decoding the string to bytes and passing them to extractPayload gives the same encoded
        // string back.
        assertEquals("QTFhY2YtbG9j", ADS_SplashActivity.extractPayload(Base64.decode("QTFhY2YtbG9j", Base64.DEFAULT)));
        // The failed configuration request ends the start-up: nothing reaches the callbacks.
        assertEquals(new ArrayList<>(), calls);
    }

    @Test
    public void failedCountryLookupTakesTheRetryPath() throws Exception {
        // A 500 makes Volley treat the lookup as failed even though the body is the same JSON.
        lookupStatus = 500;
        ADS_SplashActivity.startReferrerCheck(activity, loadData);
        awaitFailedConfigRequest();

        // The lookup is made once, pendingData never gets a country, and the retry path still ends
        // at the same failed configuration request.
        assertEquals(1, lookups.get());
        assertNull(ADS_SplashActivity.pendingData);
        assertEquals(new ArrayList<>(), calls);
    }

    @Test
    public void loadConfigSetsTheAdsAndGoesOn() throws Exception {
        // Fields missing from this JSON keep setUp's values: adThird stays None and, with no
        // vpnEnabled, unifiedSDK stays null.
        ADS_SplashActivity.loadConfig("{\"adFirst\":\"Google\",\"adSecond\":\"Facebook\",\"backAdFirst\":\"Facebook\","
                + "\"interClick\":3,\"backInterClick\":2,\"interstitialAdIds\":[\"g_inter\"],"
                + "\"secondaryInterstitialAdIds\":[\"fb_inter\",\"fb_inter2\"],\"ADMOB_O\":[\"g_open\"],"
                + "\"backAdEnabled\":true,\"exitNativeEnabled\":false,\"nativeType\":2,"
                + "\"url\":\"http://localhost:8081/vpn\",\"carrierId\":\"carrier_1\",\"CountryCodeArray\":[\"us\",\"de\"],"
                + "\"privacypolicy\":\"http://localhost/privacy\",\"extraData\":{\"theme\":\"dark\"}}", loadData, activity);

        assertEquals("Google", ADS_SplashActivity.adFirst);
        assertEquals("Facebook", ADS_SplashActivity.adSecond);
        assertEquals("None", ADS_SplashActivity.adThird);
        assertEquals("Facebook", ADS_SplashActivity.backAdFirst);
        assertEquals(3, ADS_SplashActivity.interClickIndex);
        assertEquals(2, ADS_SplashActivity.backInterClickIndex);
        assertEquals(Arrays.asList("fb_inter", "fb_inter2"), ADS_SplashActivity.secondaryInterstitialAdIds);
        assertEquals(Arrays.asList("g_open"), MainInterface.ADMOB_O);
        assertTrue(ADS_SplashActivity.backAdEnabled);
        assertFalse(ADS_SplashActivity.exitNativeEnabled);
        assertEquals(2, ADS_SplashActivity.nativeType);
        assertEquals("carrier_1", MainInterface.carrierId);
        assertEquals(Arrays.asList("us", "de"), MainInterface.CountryCodeArray);
        assertEquals("http://localhost/privacy", MainInterface.privacypolicy);
        assertEquals("dark", extra.getString("theme"));
        assertEquals(Arrays.asList("extra", "success"), calls);
        assertNull(MainInterface.unifiedSDK);

        calls.clear();
        // A body that is not JSON sends control to ReLoad alone, with neither extra nor success.
        ADS_SplashActivity.loadConfig("<html>busy</html>", loadData, activity);
        assertEquals(Arrays.asList("reload"), calls);
    }

    @Test
    public void loadConfigLogsTheVpnInAndFillsItsCountries() {
        // With vpnEnabled true, loadConfig logs the VPN SDK in and still reports onSuccess; no
        // extraData means no onExtradata.
        ADS_SplashActivity.loadConfig("{\"vpnEnabled\":true,\"url\":\"http://localhost:8081/vpn\",\"carrierId\":\"carrier_1\"}", loadData, activity);

        boolean[] loggedIn = new boolean[1];
        // isLoggedIn answers before it returns here, so loggedIn can be checked on the next line.
        MainInterface.isLoggedIn(new unified.vpn.sdk.Callback<Boolean>() {
            @Override
            public void success(Boolean result) {
                loggedIn[0] = result;
            }

            @Override
            public void failure(unified.vpn.sdk.VpnException e) {
            }
        });
        assertTrue(loggedIn[0]);
        // us comes from the VPN SDK's country list, since this configuration carries no
        // CountryCodeArray.
        assertTrue(MainInterface.CountryCodeArray.contains("us"));
        assertEquals(Arrays.asList("success"), calls);
    }

    @Test
    public void splashAppOpenAdShowsAndItsCloseOrItsNoFillGoesOn() {
        // Stocking an ad under g_open, the id listed in ADMOB_O, gives the app-open placement a
        // fill.
        AdmobClient.stock("g_open", new AdmobNativeAdImpl("Acme Cloud", "Backups that run themselves",
                "Install", null, null, null, "Acme", null, null));
        String config = "{\"appOpenEnabled\":true,\"ADMOB_O\":[\"g_open\"]}";
        ADS_SplashActivity.loadConfig(config, loadData, activity);
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // While the ad shows, onSuccess waits; it fires only once the ad's dialog is dismissed and
        // the looper runs.
        assertEquals(new ArrayList<>(), calls);
        ad.dismiss();
        idle();
        assertEquals(Arrays.asList("success"), calls);

        AdmobClient.clear();
        // With no stocked ad there is no fill: no new dialog appears, so the latest is still the
        // first ad, and onSuccess fires at once.
        ADS_SplashActivity.loadConfig(config, loadData, activity);
        idle();
        assertSame(ad, ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("success", "success"), calls);
    }
}
