/*
 * Robolectric tests of MainInterface's VPN entry points (connect, disconnect, state check and
 * speed), run against UnifiedSdk with its instances cleared. Each call reports through a
 * vpn_callback, and Recorder turns every report into a short string in arrival order so a test
 * compares the whole sequence. Traffic figures come from ShadowTrafficStats; the main looper must
 * be idled for connect results and moved forward for the timed traffic reports.
 */
package com.facebook.shimmer.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import unified.vpn.sdk.UnifiedSdk;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnState;

/**
 * MainInterface's VPN calls, made as the library's callers make them, over the VPN SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VpnTest {
    private Activity activity;
    private Recorder recorder;

    @Before
    public void setUp() {
        // Statics survive between tests, so the SDK instances, chosen country and country list are
        // cleared and the traffic counters restored to their defaults.
        UnifiedSdk.clearInstances();
        MainInterface.unifiedSDK = null;
        MainInterface.selectedCountry = null;
        MainInterface.CountryCodeArray = new ArrayList<>();
        ShadowTrafficStats.restoreDefaults();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recorder = new Recorder();
    }

    @Test
    public void connectLogsInAnonymouslyConnectsAndReportsRemainingTraffic() {
        MainInterface.vpn_connection(activity, "de", recorder);
        // The connect result is posted, so nothing reaches the recorder until the looper idles.
        idle();

        assertEquals("de", MainInterface.selectedCountry);
        // Used and limit are both 0: no traffic has been counted yet.
        assertEquals(Collections.singletonList("success 0/0"), recorder.events);
        MainInterface.vpn_check_connect_or_not(activity, recorder);
        assertEquals("screen_not_show", recorder.last());
    }

    @Test
    public void connectWithoutCountryPicksFromCountryCodeArray() {
        MainInterface.CountryCodeArray = new ArrayList<>(Collections.singletonList("jp"));

        // The string null, not a null reference, counts as no country, so jp, the only entry of
        // CountryCodeArray, is chosen.
        MainInterface.vpn_connection(activity, "null", recorder);
        idle();

        assertEquals("jp", MainInterface.selectedCountry);
        assertEquals("success 0/0", recorder.last());
    }

    @Test
    public void connectWhileConnectedOnlyReportsTrafficUsed() {
        // The first connect reports to a throwaway Recorder, so only the second call's events are
        // asserted.
        MainInterface.vpn_connection(activity, "de", new Recorder());
        idle();
        ShadowTrafficStats.setTotalRxBytes(3000);
        ShadowTrafficStats.setTotalTxBytes(1000);
        // Receive 3000 plus transmit 1000 gives 4000 used once a second has passed for the traffic
        // tick; the limit stays 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // While connected, connect only reports traffic used and keeps the old country, so fr is
        // never selected.
        MainInterface.vpn_connection(activity, "fr", recorder);

        assertEquals(Collections.singletonList("success 4000/0"), recorder.events);
        assertEquals("de", MainInterface.selectedCountry);
    }

    @Test
    public void disconnectLogsOutAndStops() {
        MainInterface.vpn_connection(activity, "de", recorder);
        idle();

        MainInterface.vpn_disconection(activity, recorder);
        MainInterface.vpn_check_connect_or_not(activity, recorder);

        // Disconnect logs out and stops the session, so the following check finds the VPN idle.
        assertEquals(Arrays.asList("success 0/0", "disconnection_success", "screen_show"), recorder.events);
    }

    @Test
    public void checkReportsEachVpnStateToItsCallback() {
        // The reports trace the states: idle gives screen_show, a connect the looper has not yet
        // run gives permission, and connected gives screen_not_show.
        MainInterface.vpn_check_connect_or_not(activity, recorder);
        MainInterface.vpn_connection(activity, "de", new Recorder());
        MainInterface.vpn_check_connect_or_not(activity, recorder);
        idle();
        MainInterface.vpn_check_connect_or_not(activity, recorder);
        MainInterface.ConnectVpnCallback owner = new MainInterface.ConnectVpnCallback(recorder) {
            @Override
            public void success(Boolean result) {
            }

            @Override
            public void failure(VpnException e) {
            }
        };
        // PAUSED handed to VpnStateCallback reaches vpn_stop on the callback the owner wraps; the
        // owner's own success and failure do nothing.
        new VpnStateCallback(owner).success(VpnState.PAUSED);

        assertEquals(Arrays.asList("screen_show", "permission", "screen_not_show", "stop"), recorder.events);
    }

    @Test
    public void speedForwardsTrafficOfTheRunningSession() {
        // The speed callback is registered before any connection and still gets the session's
        // figures: receive 5000 as download and transmit 700 as upload, one report after a second.
        MainInterface.vpn_speed(activity, recorder);
        MainInterface.vpn_connection(activity, "de", new Recorder());
        idle();
        ShadowTrafficStats.setTotalRxBytes(5000);
        ShadowTrafficStats.setTotalTxBytes(700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Collections.singletonList("speed 5000/700"), recorder.events);
    }

    @Test
    public void connectToUnknownCountryFailsAndLeavesVpnIdle() {
        // zz is not a known country, so connect reports fail and the check still finds the VPN
        // idle.
        MainInterface.vpn_connection(activity, "zz", recorder);
        idle();
        MainInterface.vpn_check_connect_or_not(activity, recorder);

        assertEquals(Arrays.asList("fail", "screen_show"), recorder.events);
    }

    @Test
    public void disconnectFailsWhenLoggedOutOrNotConnected() {
        // The first disconnect runs before any login; the second follows a connect that failed on
        // zz, so nothing is connected either time.
        MainInterface.vpn_disconection(activity, recorder);
        MainInterface.vpn_connection(activity, "zz", new Recorder());
        idle();
        MainInterface.vpn_disconection(activity, recorder);

        assertEquals(Arrays.asList("disconnection_fail", "disconnection_fail"), recorder.events);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns each callback into a fixed tag, adding the two numbers for speed and success; last
     * throws on an empty list.
     */
    private static final class Recorder implements MainInterface.vpn_callback {
        final List<String> events = new ArrayList<>();

        String last() {
            return events.get(events.size() - 1);
        }

        @Override
        public void vpn_permission() {
            events.add("permission");
        }

        @Override
        public void vpn_stop() {
            events.add("stop");
        }

        @Override
        public void fail() {
            events.add("fail");
        }

        @Override
        public void vpn_disconection_fail() {
            events.add("disconnection_fail");
        }

        @Override
        public void vpn_disconection_success() {
            events.add("disconnection_success");
        }

        @Override
        public void vpn_connection_screen_not_show() {
            events.add("screen_not_show");
        }

        @Override
        public void vpn_connection_screen_show() {
            events.add("screen_show");
        }

        @Override
        public void vpn_connection_screen_show_fail() {
            events.add("screen_show_fail");
        }

        @Override
        public void vpn_connection_speed(long download, long upload) {
            events.add("speed " + download + "/" + upload);
        }

        @Override
        public void success(long Used, long Limit) {
            events.add("success " + Used + "/" + Limit);
        }
    }
}
