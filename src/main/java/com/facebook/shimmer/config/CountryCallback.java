package com.facebook.shimmer.config;

import android.app.Activity;
import android.provider.Settings;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CountryCallback implements AdManager.ResponseCallback{
    public final Activity activity;
    public final String key;
    public final MainInterface.LoadData loadData;
    public CountryCallback(Activity activity, String key, MainInterface.LoadData data) {

        this.activity =activity;
        this.key = key;
        loadData = data;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response.toString());
            String countryCode = jsonResponse.getString("countryCode");

            ADS_SplashActivity.pendingData = countryCode;
            ADS_SplashActivity.pendingKey = ADS_SplashActivity.randomString(5) + ADS_SplashActivity.base64Encode(ADS_SplashActivity.pendingData);

            boolean installFromPlayStore = ADS_SplashActivity.is_oppo;
            // Device id derived from the encoded Android id
            String test = ADS_SplashActivity.base64Encode("A1a" + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            String deviceId = ADS_SplashActivity.extractPayload(Base64.decode(test.getBytes(), Base64.DEFAULT));

            HashMap<String, String> appData = new HashMap<>();
            appData.put("PHSUGSG6783019KG", activity.getPackageName());
            String signatureHash = ADS_SplashActivity.getSignatureHash(activity);
            appData.put("AFHJNTGDGD563200K", signatureHash);
            appData.put("DTNHGNH7843DFGHBSA", String.valueOf(87332));
            appData.put("DBMNBXRY4500991G", "APP_SECRET_PLACEHOLDER");

            appData.put(ADS_SplashActivity.extractPayload(Base64.decode("QTFhY2YtbG9j".getBytes(), Base64.DEFAULT)), ADS_SplashActivity.pendingKey);
            appData.put(ADS_SplashActivity.extractPayload(Base64.decode("QTFhY2Yta2V5".getBytes(), Base64.DEFAULT)), key);
            appData.put(ADS_SplashActivity.extractPayload(Base64.decode("QTFhY2YtZG9tYWlu".getBytes(), Base64.DEFAULT)), ADS_SplashActivity.extractPayload(Base64.decode("QTFhaHR0cDovL2NvbnRyb2xzLmhrYXBwcy5pby8=".getBytes(), Base64.DEFAULT)
            ));

            appData.put(ADS_SplashActivity.extractPayload(Base64.decode("QTFhY2YtZGV2aWRlLWlk".getBytes(), Base64.DEFAULT)), deviceId);
            appData.put(ADS_SplashActivity.extractPayload(Base64.decode("QTFhY2YtcmVnaW9u".getBytes(), Base64.DEFAULT)), jsonResponse.getString("region"));
            appData.put(ADS_SplashActivity.extractPayload(Base64.decode("QTFhY2YtcmVnaW9uTmFtZQ==".getBytes(), Base64.DEFAULT)), jsonResponse.getString("regionName"));

            try {

                String headerData = ADS_SplashActivity.extractPayload(Base64.decode("QTFhQXBwc01hbmFnZXIvYXBpL3YxL2dldF9hcHAucGhw".getBytes(), Base64.DEFAULT));
                String authToken = ADS_SplashActivity.generateToken(headerData);
                appData.put(ADS_SplashActivity.extractPayload(Base64.decode("QTAmGDN9fD4By7efil==".getBytes(), Base64.DEFAULT)), authToken);


            } catch (UnsupportedEncodingException | ParseException e) {
                e.printStackTrace();
            }

            HashMap<String, String> headers = new HashMap<>();
            boolean installFromPlayStore1 = ADS_SplashActivity.is_oppo;
            headers.put("PHSUGSG6783019KG", activity.getPackageName());
            headers.put("AFHJNTGDGD563200K", ADS_SplashActivity.getSignatureHash(activity));
            headers.put("DTNHGNH7843DFGHBSA", String.valueOf(87332));
            headers.put("DBMNBXRY4500991G", "APP_SECRET_PLACEHOLDER");
            AdManager.getInstance(activity).postVolleyRequest(activity, ADS_SplashActivity.extractPayload(Base64.decode("QTFhaHR0cDovL3dlYmNyZW9uLmNvbS9BcHBzTWFuYWdlci9hcGkvdjEvZ2V0X2FwcC5waHA=".getBytes(), Base64.DEFAULT)), appData, headers, new AdManager.ResponseCallback() {
                @Override
                public void onResponse(String response) {
                    ADS_SplashActivity.loadConfig(response, loadData, activity);
                }

                @Override
                public void onError2() {
                }


            });
        } catch (JSONException e) {
            new StringBuilder("onSuccess: ").append(e.getMessage());
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    @Override
    public void onError2() {
        try {


            boolean installFromPlayStore = ADS_SplashActivity.is_oppo;
            // Device id derived from the encoded Android id
            String test = ADS_SplashActivity.base64Encode("A1a" + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            String deviceId = ADS_SplashActivity.extractPayload(Base64.decode(test.getBytes(), Base64.DEFAULT));

            HashMap<String, String> appData = new HashMap<>();
            appData.put("PHSUGSG6783019KG", activity.getPackageName());
            String signatureHash = ADS_SplashActivity.getSignatureHash(activity);
            appData.put("AFHJNTGDGD563200K", signatureHash);
            appData.put("DTNHGNH7843DFGHBSA", String.valueOf(87332));
            appData.put("DBMNBXRY4500991G", "APP_SECRET_PLACEHOLDER");
            String keyLoc = (ADS_SplashActivity.randomString(5) + "error");

            appData.put(ADS_SplashActivity.extractPayload(Base64.decode("QTFhY2YtbG9j".getBytes(), Base64.DEFAULT)), keyLoc);
            appData.put(ADS_SplashActivity.extractPayload(Base64.decode("QTFhY2Yta2V5".getBytes(), Base64.DEFAULT)), key);
            appData.put(ADS_SplashActivity.extractPayload(Base64.decode("QTFhY2YtZG9tYWlu".getBytes(), Base64.DEFAULT)), ADS_SplashActivity.extractPayload(Base64.decode("QTFhaHR0cDovL2NvbnRyb2xzLmhrYXBwcy5pby8=".getBytes(), Base64.DEFAULT)
            ));

            appData.put(ADS_SplashActivity.extractPayload(Base64.decode("QTFhY2YtZGV2aWRlLWlk".getBytes(), Base64.DEFAULT)), deviceId);
            appData.put(ADS_SplashActivity.extractPayload(Base64.decode("QTFhY2YtcmVnaW9u".getBytes(), Base64.DEFAULT)), "error");
            appData.put(ADS_SplashActivity.extractPayload(Base64.decode("QTFhY2YtcmVnaW9uTmFtZQ==".getBytes(), Base64.DEFAULT)), "error");

            try {

                String headerData = ADS_SplashActivity.extractPayload(Base64.decode("QTFhQXBwc01hbmFnZXIvYXBpL3YxL2dldF9hcHAucGhw".getBytes(), Base64.DEFAULT));
                String authToken = ADS_SplashActivity.generateToken(headerData);
                appData.put(ADS_SplashActivity.extractPayload(Base64.decode("QTAmGDN9fD4By7efil==".getBytes(), Base64.DEFAULT)), authToken);


            } catch (UnsupportedEncodingException | ParseException e) {
                e.printStackTrace();
            }

            HashMap<String, String> headers = new HashMap<>();
            boolean installFromPlayStore1 = ADS_SplashActivity.is_oppo;
            headers.put("PHSUGSG6783019KG", activity.getPackageName());
            headers.put("AFHJNTGDGD563200K", ADS_SplashActivity.getSignatureHash(activity));
            headers.put("DTNHGNH7843DFGHBSA", String.valueOf(87332));
            headers.put("DBMNBXRY4500991G", "APP_SECRET_PLACEHOLDER");
            AdManager.getInstance(activity).postVolleyRequest(activity, ADS_SplashActivity.extractPayload(Base64.decode("QTFhaHR0cDovL3dlYmNyZW9uLmNvbS9BcHBzTWFuYWdlci9hcGkvdjEvZ2V0X2FwcC5waHA=".getBytes(), Base64.DEFAULT)), appData, headers, new CountryRetryCallback(this));
        } catch (UnsupportedEncodingException e) {
            new StringBuilder("onSuccess: ").append(e.getMessage());
            e.printStackTrace();
        }
    }


}
