package com.facebook.shimmer.config;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import app.core.AdmobAppOpen;
import app.core.AdmobRequest;
import app.core.StringBuilders;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unified.vpn.sdk.AuthMethod;
import unified.vpn.sdk.AvailableCountries;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.Country;
import unified.vpn.sdk.VpnException;

/**
 * The library's remote configuration and start-up sequence: once initmain's gates pass,
 * startReferrerCheck asks the country lookup, CountryCallback asks the configuration server, and
 * loadConfig turns the configuration into the static fields below before the start goes on.
 */
public class ADS_SplashActivity {
    public static final String TAG = "ADS_SplashActivity";

    /**
     * The country lookup's address. It answers a JSON object with countryCode, region and
     * regionName; the system property "vidcall.country.url" points it elsewhere.
     */
    public static String countryUrl = System.getProperty("vidcall.country.url", "http://localhost:8080/json");

    public static String adFirst = "None";
    public static String adSecond = "None";
    public static String adThird = "None";
    public static String adFourth = "None";
    public static String backAdFirst = "None";
    public static String backAdSecond = "None";
    public static String backAdThird = "None";
    public static String backAdFourth = "None";
    public static int interClick = 0;
    public static int interClickIndex = 0;
    public static int backInterClick = 0;
    public static int backInterClickIndex = 0;
    public static ArrayList<String> interstitialAdIds = new ArrayList<>();
    public static ArrayList<String> secondaryInterstitialAdIds = new ArrayList<>();
    public static ArrayList<String> nativeAdIds = new ArrayList<>();
    public static ArrayList<String> secondaryNativeAdIds = new ArrayList<>();
    public static ArrayList<String> bannerAdIds = new ArrayList<>();
    public static ArrayList<String> secondaryBannerAdIds = new ArrayList<>();
    public static boolean appOpenEnabled = false;
    public static boolean backAdEnabled = false;
    public static boolean oneToOne = false;
    public static boolean interToAppOpen = false;
    public static boolean exitNativeEnabled = false;
    public static int nativeType = 0;
    public static boolean is_oppo = false;
    public static AlertDialog loadingDialog;
    public static Activity currentActivity;
    public static MainInterface.LoadData pendingLoadData;
    public static String pendingData;
    public static String pendingKey;

    /**
     * Reads the install referrer (empty when the Play Store's referrer service is missing or
     * refuses) and hands it as the key to the country lookup.
     */
    public static void startReferrerCheck(final Activity activity, final MainInterface.LoadData loadData) {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(activity).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                String key = "";
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        key = referrerClient.getInstallReferrer().getInstallReferrer();
                    } catch (RemoteException e) {
                        Log.w(TAG, StringBuilders.of("referrer: ").append(e.getMessage()).toString());
                    }
                    referrerClient.endConnection();
                }
                requestCountry(activity, key, loadData);
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.w(TAG, "referrer service disconnected");
            }
        });
    }

    /**
     * GET of the country lookup; its answer, or its failure, goes to CountryCallback.
     */
    public static void requestCountry(Activity activity, String key, MainInterface.LoadData loadData) {
        CountryCallback callback = new CountryCallback(activity, key, loadData);
        StringRequest request = new StringRequest(Request.Method.GET, countryUrl,
                new StringResponseListenerB(callback), new VolleyErrorListenerB(callback));
        Volley.newRequestQueue(activity).add(request);
    }

    /**
     * The configuration's keys are the names of the fields they set. A key that is missing keeps
     * the field's value; the click counters start at their frequencies. "extraData" goes to
     * onExtradata, "vpnEnabled" logs the VPN in. Then the splash app-open ad (appOpenEnabled, from
     * the first ADMOB_O id) ends in onSuccess, or onSuccess comes at once. A response that is no
     * configuration asks for a reload.
     */
    public static void loadConfig(String response, MainInterface.LoadData loadData, Activity activity) {
        JSONObject config;
        try {
            config = new JSONObject(response);
            adFirst = config.optString("adFirst", adFirst);
            adSecond = config.optString("adSecond", adSecond);
            adThird = config.optString("adThird", adThird);
            adFourth = config.optString("adFourth", adFourth);
            backAdFirst = config.optString("backAdFirst", backAdFirst);
            backAdSecond = config.optString("backAdSecond", backAdSecond);
            backAdThird = config.optString("backAdThird", backAdThird);
            backAdFourth = config.optString("backAdFourth", backAdFourth);
            interClick = config.optInt("interClick", interClick);
            interClickIndex = interClick;
            backInterClick = config.optInt("backInterClick", backInterClick);
            backInterClickIndex = backInterClick;
            readList(config, "interstitialAdIds", interstitialAdIds);
            readList(config, "secondaryInterstitialAdIds", secondaryInterstitialAdIds);
            readList(config, "nativeAdIds", nativeAdIds);
            readList(config, "secondaryNativeAdIds", secondaryNativeAdIds);
            readList(config, "bannerAdIds", bannerAdIds);
            readList(config, "secondaryBannerAdIds", secondaryBannerAdIds);
            readList(config, "ADMOB_O", MainInterface.ADMOB_O);
            readList(config, "CountryCodeArray", MainInterface.CountryCodeArray);
            appOpenEnabled = config.optBoolean("appOpenEnabled", appOpenEnabled);
            backAdEnabled = config.optBoolean("backAdEnabled", backAdEnabled);
            oneToOne = config.optBoolean("oneToOne", oneToOne);
            interToAppOpen = config.optBoolean("interToAppOpen", interToAppOpen);
            exitNativeEnabled = config.optBoolean("exitNativeEnabled", exitNativeEnabled);
            nativeType = config.optInt("nativeType", nativeType);
            is_oppo = config.optBoolean("is_oppo", is_oppo);
            MainInterface.url = config.optString("url", MainInterface.url);
            MainInterface.carrierId = config.optString("carrierId", MainInterface.carrierId);
            MainInterface.privacypolicy = config.optString("privacypolicy", MainInterface.privacypolicy);
            if (config.has("extraData")) {
                loadData.onExtradata(config.getJSONObject("extraData"));
            }
        } catch (JSONException e) {
            Log.w(TAG, StringBuilders.of("loadConfig: ").append(e.getMessage()).toString());
            loadData.ReLoad();
            return;
        }

        if (config.optBoolean("vpnEnabled", false)) {
            // The client is built from the url and carrierId just read.
            MainInterface.initHydraSdk();
            connectVpnSdk();
        }
        if (appOpenEnabled) {
            AdmobAppOpen.load(activity, MainInterface.ADMOB_O.get(0),
                    new AdmobRequest(new AdmobRequest.Builder()), new LoadDataCallback(loadData));
        } else {
            loadData.onSuccess();
        }
    }

    /**
     * Replaces list with the strings of the configuration's array under name, when it has one.
     */
    public static void readList(JSONObject config, String name, List<String> list) throws JSONException {
        JSONArray array = config.optJSONArray(name);
        if (array != null) {
            list.clear();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        }
    }

    /**
     * Anonymous login of the VPN client; VpnSdkCallback loads the countries, or logs in again.
     */
    public static void connectVpnSdk() {
        MainInterface.unifiedSDK.getBackend().login(AuthMethod.anonymous(), new VpnSdkCallback());
    }

    /**
     * A random connect picks from CountryCodeArray: when the configuration named no countries,
     * the VPN's own locations fill it.
     */
    public static void loadCountries() {
        MainInterface.unifiedSDK.getBackend().countries(new Callback<AvailableCountries>() {
            @Override
            public void success(AvailableCountries result) {
                if (MainInterface.CountryCodeArray.isEmpty()) {
                    for (Country country : result.getCountries()) {
                        MainInterface.CountryCodeArray.add(country.getCountry());
                    }
                }
            }

            @Override
            public void failure(VpnException e) {
                Log.w(TAG, StringBuilders.of("loadCountries: ").append(e.getMessage()).toString());
            }
        });
    }

    /**
     * Done on the rooted-device dialog: closes it and the app's activities.
     */
    public static void exitApp(View view) {
        loadingDialog.dismiss();
        currentActivity.finishAffinity();
    }

    /**
     * The other-VPN dialog's button: the dialog stays until the app is started again without
     * that VPN, so the click is only logged.
     */
    public static void onDoNothingClick(View view) {
        Log.d(TAG, StringBuilders.of("onDoNothingClick: ").append(view.getId()).toString());
    }

    public static String randomString(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }

    public static String base64Encode(String text) throws UnsupportedEncodingException {
        return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    /**
     * SHA-256 of the app's first signing certificate, Base64; empty when the package shows none.
     */
    public static String getSignatureHash(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return Base64.encodeToString(digest.digest(signatures[0].toByteArray()), Base64.NO_WRAP);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.w(TAG, StringBuilders.of("getSignatureHash: ").append(e.getMessage()).toString());
            return "";
        }
    }

    /**
     * A token for data, stamped with the UTC minute it is made in and a random nonce.
     */
    public static String generateToken(String data) throws UnsupportedEncodingException, ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long minute = format.parse(format.format(new Date())).getTime() / 1000;
        return base64Encode(data + ":" + minute + ":" + randomString(8));
    }

    /**
     * The hidden payloads stay hidden: the bytes are handed back as Base64 text, never as the
     * text they decode to.
     */
    public static String extractPayload(byte[] payload) {
        return Base64.encodeToString(payload, Base64.NO_WRAP);
    }
}
