/*
 * Robolectric tests for NoInternetDialog on a themed AppCompatActivity: they show the dialog,
 * press its buttons and send connectivity broadcasts, then check its views, the settings screens
 * it starts, its listener and when it dismisses. The Choreographer is paused and frames are
 * advanced by hand through idle. ConnectivityCheckTask.checkUrl is pointed at loopback addresses
 * so the reachability check never leaves the machine, and waitUntil polls in wall time for the
 * case that depends on a real HTTP request.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NoInternetDialogTest {
    /**
     * Kept so a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private NoInternetDialog dialog;
    private HttpServer server;

    @Before
    public void setUp() {
        // The ghost (and the plane) loop for ever: frames then come only as the tests move the clock.
        // A shown dialog holds the main queue until its first frame, so each step below runs one frame at least.
        ShadowChoreographer.setPaused(true);
        // checkUrl is static, so every test starts from a loopback address whatever an earlier
        // test set.
        ConnectivityCheckTask.checkUrl = "http://127.0.0.1:1/";
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme goes on the activity before setup runs its onCreate, so the views built
        // afterwards use it.
        controller.get().setTheme(com.hk.hkrtc.R.style.AppTheme);
        activity = controller.setup().get();
        dialog = new NoInternetDialog(activity);
    }

    @After
    public void tearDown() {
        // Frames run normally again once the test ends, so the paused clock does not carry over.
        ShadowChoreographer.setPaused(false);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void opensWithItsButtonsAndStaysOnBack() {
        dialog.show();
        // Even with 0 this runs one 16 ms frame, which lets the shown dialog lay out.
        idle(0);

        assertTrue(dialog.isShowing());
        assertEquals("No Internet", dialog.titleText.getText().toString());
        assertEquals("Turn on", dialog.turnOnText.getText().toString());
        assertEquals(View.VISIBLE, dialog.wifiOnButton.getVisibility());
        assertEquals(View.VISIBLE, dialog.mobileOnButton.getVisibility());
        assertEquals(View.GONE, dialog.airplaneOffButton.getVisibility());
        assertEquals(View.GONE, dialog.planeImage.getVisibility());

        // Back does not close the dialog; in these tests only its buttons or a connectivity change
        // do.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void airplaneModeOnShowsTheAirplaneState() {
        ShadowSettings.setAirplaneMode(true);
        dialog.show();
        idle(0);

        assertEquals(View.VISIBLE, dialog.planeImage.getVisibility());
        assertEquals(View.VISIBLE, dialog.airplaneOffButton.getVisibility());
        // INVISIBLE rather than GONE, so the network buttons keep their space while the airplane
        // button shows.
        assertEquals(View.INVISIBLE, dialog.wifiOnButton.getVisibility());
        assertEquals(View.INVISIBLE, dialog.mobileOnButton.getVisibility());
        assertEquals(activity.getString(com.priviro.vidcall.R.string.airplane_on), dialog.bodyText.getText().toString());
        assertEquals("Turn off", dialog.turnOnText.getText().toString());
    }

    @Test
    public void mobileDataAndAirplaneButtonsOpenSettingsAndDismiss() {
        dialog.show();
        // No frame is run after the click: starting settings and dismissing both happen inside
        // performClick.
        dialog.mobileOnButton.performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        // Airplane mode is turned on between the two shows, so the second show comes up in the
        // airplane state.
        ShadowSettings.setAirplaneMode(true);
        dialog.show();
        dialog.airplaneOffButton.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
        // Dismissing puts the buttons back in their everyday state.
        assertEquals(View.GONE, dialog.airplaneOffButton.getVisibility());
        assertEquals(View.VISIBLE, dialog.wifiOnButton.getVisibility());
        assertEquals("Turn on", dialog.turnOnText.getText().toString());
    }

    @Test
    public void closeDismissesAndFinishesTheTask() {
        dialog.show();
        dialog.closeImage.performClick();

        assertFalse(dialog.isShowing());
        // Close also finishes the activity the dialog was built on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wifiButtonShrinksTurnsWifiOnAndItsConnectionDismisses() {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so the later check that it is on shows the click turned it on.
        wifi.setWifiEnabled(false);
        dialog.show();
        dialog.wifiOnButton.performClick();
        // 38 frames run here: 37 × 16 = 592 ms is still short of 600, 38 × 16 = 608 ms is not,
        // which leaves time for the shrink to finish.
        idle(600);

        int shrunk = activity.getResources().getDimensionPixelSize(com.priviro.vidcall.R.dimen.button_size2);
        assertEquals(shrunk, dialog.wifiOnButton.getLayoutParams().width);
        assertEquals(View.INVISIBLE, dialog.mobileOnButton.getVisibility());
        assertEquals(View.VISIBLE, dialog.wifiLoading.getVisibility());
        assertTrue(wifi.isWifiEnabled());

        // A connected Wi-Fi network is installed before the broadcast, so the receiver finds an
        // active connected network.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);

        assertFalse(dialog.isShowing());
        int width = activity.getResources().getDimensionPixelSize(com.priviro.vidcall.R.dimen.button_width);
        // Dismissing restores the full button width and hides the loading view.
        assertEquals(width, dialog.wifiOnButton.getLayoutParams().width);
        assertEquals(View.INVISIBLE, dialog.wifiLoading.getVisibility());
    }

    @Test
    public void connectivityComingBackDismisses() {
        boolean[] heard = new boolean[1];
        // Records the value the dialog reports; the broadcast below carries no
        // EXTRA_NO_CONNECTIVITY, and true is expected.
        dialog.listener = connected -> heard[0] = connected;
        dialog.show();

        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);

        assertFalse(dialog.isShowing());
        assertTrue(heard[0]);
    }

    @Test
    public void activityGoneTakesTheReceiversWithIt() {
        boolean[] heard = new boolean[1];
        // Any call at all sets the flag, whatever value is reported.
        dialog.listener = connected -> heard[0] = true;
        // The activity is destroyed before the broadcast, and the dialog's receivers must go with
        // it.
        controller.pause().stop().destroy();

        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);

        assertFalse(heard[0]);
    }

    @Test
    public void connectivityGoingAwayRunsTheCheck() throws Exception {
        // Nothing answers: the dialog comes up.
        try (ServerSocket closed = new ServerSocket(0)) {
            ConnectivityCheckTask.checkUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        sendConnectivityLost();
        waitUntil(true);

        // The check's address answers: the dialog goes away although the broadcast said no connectivity.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/generate_204", exchange -> {
            // Status 204 with a length of -1 sends the response with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        ConnectivityCheckTask.checkUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/generate_204";
        sendConnectivityLost();
        // The broadcast still says no connectivity; only the check's success closes the dialog.
        waitUntil(false);
    }

    private void sendConnectivityLost() {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        idle(0);
    }

    private void waitUntil(boolean showing) throws InterruptedException {
        // The check makes a real HTTP request, so the loop gives it up to 200 × 25 ms = 5 s of
        // wall time, running a frame after each sleep.
        for (int i = 0; i < 200 && dialog.isShowing() != showing; i++) {
            Thread.sleep(25);
            idle(0);
        }
        assertEquals(showing, dialog.isShowing());
    }

    /** Runs the main looper frame by frame (at least one frame) over the given time. */
    private static void idle(long millis) {
        long ran = 0;
        // The do-while always runs one frame; idle(40) runs 3 frames, 48 ms, since 32 is still
        // below 40.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            ran += 16;
        } while (ran < millis);
    }
}
