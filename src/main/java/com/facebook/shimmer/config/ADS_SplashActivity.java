package com.facebook.shimmer.config;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * The library's remote configuration and start-up sequence. (Skeleton: fields first; the start-up
 * methods follow.)
 */
public class ADS_SplashActivity {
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
}
