/*
 * Checks the connecting, call-connect, room and video call screens under Robolectric. For
 * call-connect, a loopback HTTP server answers /api/call1 and ServerConfig.baseUrl is pointed at
 * its port. callConnect then polls in real time and looper time until the screen finishes or shows
 * a toast. Ad configuration, bound camera use cases, the base URL, stocked ads and the server are
 * reset around each test so that static state does not carry over. Camera permission, display
 * rotation and connectivity are set through shadows before the video screen is built, because
 * setup reads them.
 */
package com.priviro.vidcall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Surface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.CameraX;

import com.facebook.shimmer.config.ADS_SplashActivity;
import com.facebook.shimmer.config.AdTestConfig;
import com.hk.hkrtc.ConnectActivity;
import com.hk.hkrtc.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.core.AdmobClient;
import app.core.AdmobNativeAdImpl;
import defpackage.ServerConfig;

/** The connecting, call-connect, room and video call screens. */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    /**
     * Read when the instance is created (JUnit makes one per test), so tearDown can restore the
     * static URL that startServer overwrites.
     */
    private final String defaultBaseUrl = ServerConfig.baseUrl;
    private HttpServer server;
    /**
     * Zero unless a test sets it before startServer; the handler reads it on every request.
     */
    private long replyDelayMillis;

    @Before
    public void setUp() {
        AdTestConfig.reset("None");
        // cameraPermissionGrantedLater... expects no bound use cases, so any left by an earlier
        // test are removed here.
        CameraX.unbindAll();
    }

    @After
    public void tearDown() {
        ServerConfig.baseUrl = defaultBaseUrl;
        AdmobClient.clear();
        if (server != null) {
            // A delay of 0 closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String nextStartedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started; otherwise the class name of the explicit component.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void connectingScreenOpensTheVideoScreenAfterSixSeconds() {
        VideocallConnectActivity connecting = Robolectric.buildActivity(VideocallConnectActivity.class).setup().get();
        // The screen must still be open at 5.9 s and must have started the video screen and
        // finished by 6.0 s.
        idle(5900);
        assertFalse(connecting.isFinishing());
        idle(100);
        assertEquals(VideocallCallVideoActivity.class.getName(), nextStartedClass(connecting));
        assertTrue(connecting.isFinishing());
    }

    @Test
    public void connectingScreenLeftWithBackOpensNothing() {
        ActivityController<VideocallConnectActivity> controller = Robolectric.buildActivity(VideocallConnectActivity.class).setup();
        idle(1000);
        controller.get().onBackPressed();
        // The screen is destroyed after Back, and 6 s more of looper time passes the point where
        // it would have opened the video screen; nothing may be started.
        controller.pause().stop().destroy();
        idle(6000);
        assertNull(nextStartedClass(controller.get()));
    }

    /** Starts a local server answering /api/call1 with code and body, replyDelayMillis after the request. */
    private void startServer(int code, String body) throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/call1", exchange -> {
            try {
                // The delay runs on the server's own thread, so it holds back only the reply and
                // never the main looper.
                Thread.sleep(replyDelayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, which is correct even for non-ASCII
            // text.
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ServerConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts the call-connect screen against the local server and waits for the reply's effect. */
    private VideocallCallConnectActivity callConnect(int code, String body) throws Exception {
        startServer(code, body);
        VideocallCallConnectActivity call = Robolectric.buildActivity(VideocallCallConnectActivity.class).setup().get();
        // The status must read "Calling.." at 6.9 s of virtual time and "Calling..." at 7.0 s.
        idle(6900);
        assertEquals("Calling..", call.statusText.getText().toString());
        idle(100);
        assertEquals("Calling...", call.statusText.getText().toString());
        // The request runs on Volley's threads; its answer comes back on the main looper.
        long end = System.currentTimeMillis() + 10000;
        // Stops at whichever comes first: 10 s of real time, the screen finishing, or any toast.
        // After a timeout the screen is still returned, and the caller's assertions fail.
        while (System.currentTimeMillis() < end && !call.isFinishing() && ShadowToast.shownToastCount() == 0) {
            Thread.sleep(20);
            idle(20);
        }
        return call;
    }

    @Test
    public void callConnectWithARoomOpensTheRoomScreen() throws Exception {
        VideocallCallConnectActivity call = callConnect(200, "{\"roomId\":\"room-42\"}");
        Intent next = shadowOf(call).getNextStartedActivity();
        assertEquals(ConnectActivity.class.getName(), next.getComponent().getClassName());
        // The room id from the JSON body must be passed on under the extra "roomid" and shown on
        // the room screen.
        assertEquals("room-42", next.getStringExtra("roomid"));
        assertTrue(call.isFinishing());

        ConnectActivity room = Robolectric.buildActivity(ConnectActivity.class, next).setup().get();
        assertTrue(((TextView) room.findViewById(R.id.roomIdText)).getText().toString().contains("room-42"));
        room.findViewById(R.id.endCallButton).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void callConnectWithAnotherBodyOpensTheVideoScreen() throws Exception {
        // A 200 reply whose body has no room opens the video screen instead.
        VideocallCallConnectActivity call = callConnect(200, "busy");
        assertEquals(VideocallCallVideoActivity.class.getName(), nextStartedClass(call));
        assertTrue(call.isFinishing());
    }

    @Test
    public void callConnectWithAnErrorShowsTheToastAndStays() throws Exception {
        // A 500 reply leaves the caller on this screen with the "error" toast.
        VideocallCallConnectActivity call = callConnect(500, "down");
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        assertFalse(call.isFinishing());
    }

    @Test
    public void callConnectLeftBeforeTheReplyActsOnNothing() throws Exception {
        // A 500 ms delay keeps the request in flight while the screen is left. The 75 passes of 20
        // ms give 1.5 s of real and looper time, which is enough for the reply to arrive and be
        // dropped.
        replyDelayMillis = 500;
        startServer(200, "{\"roomId\":\"room-42\"}");
        ActivityController<VideocallCallConnectActivity> controller = Robolectric.buildActivity(VideocallCallConnectActivity.class).setup();
        idle(7000);
        assertEquals("Calling...", controller.get().statusText.getText().toString());
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        for (int i = 0; i < 75; i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertNull(nextStartedClass(controller.get()));
    }

    private static VideocallCallVideoActivity videoScreen(boolean cameraGranted) {
        if (cameraGranted) {
            // The permission is set on the application before the build, so the check made during
            // setup sees it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        }
        return Robolectric.buildActivity(VideocallCallVideoActivity.class).setup().get();
    }

    @Test
    public void videoScreenShowsTheCameraAndARemoteVideoAndSwitchesCamera() {
        VideocallCallVideoActivity video = videoScreen(true);
        assertTrue(video.isFrontCamera);
        SurfaceTexture front = video.cameraPreview.getSurfaceTexture();
        assertNotNull(front);
        idle(200);
        String uri = shadowOf(video.videoView).getVideoURIString();
        // The remote video must be a numbered mp4 under the server's base URL and path, set within
        // 200 ms.
        assertTrue(uri, uri.matches(ServerConfig.baseUrl + ServerConfig.basePath + "/vid/\\d+\\.mp4"));

        video.switchCameraButton.performClick();
        assertFalse(video.isFrontCamera);
        // Switching cameras must give the preview a new SurfaceTexture, and a second switch
        // returns to the front camera.
        assertNotSame(front, video.cameraPreview.getSurfaceTexture());
        video.switchCameraButton.performClick();
        assertTrue(video.isFrontCamera);
    }

    @Test
    public void previewTurnsBackByTheDisplaysRotation() {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        VideocallCallVideoActivity video = videoScreen(true);
        // A quarter turn back (counter-clockwise): the x axis comes to point up.
        float[] xAxis = {1, 0};
        // mapVectors ignores translation, so only the rotation and scale of the transform are
        // checked.
        video.cameraPreview.getTransform(null).mapVectors(xAxis);
        assertEquals(0, xAxis[0], 0.001f);
        assertEquals(-1, xAxis[1], 0.001f);
    }

    @Test
    public void muteTogglesTheSound() {
        VideocallCallVideoActivity video = videoScreen(true);
        AudioManager audio = (AudioManager) video.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 6 first, so the test can see it restored: mute sets 0 and alpha
        // 0.3, and unmute restores 6 and alpha 1.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        video.muteButton.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0.3f, video.muteButton.getAlpha(), 0.001f);
        video.muteButton.performClick();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1f, video.muteButton.getAlpha(), 0.001f);
    }

    @Test
    public void blockUserAsksAndConfirms() {
        VideocallCallVideoActivity video = videoScreen(true);
        video.findViewById(R.id.blockUserButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 10 ms lets the posted toast run; confirming must also close the dialog.
        idle(10);
        assertEquals("User blocked.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void endCallRunsTheAdAndFinishes() {
        VideocallCallVideoActivity video = videoScreen(true);
        video.endCallButton.performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void backShowsTheInterstitialAndTheScreenIsFinishedAfterItsClose() {
        // The Google network with one interstitial id, and a native ad stocked under that id, so
        // the ad is served without a network call.
        AdTestConfig.reset("Google");
        ADS_SplashActivity.interstitialAdIds = new ArrayList<>(Arrays.asList("g_inter"));
        AdmobClient.stock("g_inter", new AdmobNativeAdImpl("Acme Cloud", null, null, null, null, null, null, null, null));
        VideocallCallVideoActivity video = videoScreen(true);
        video.onBackPressed();
        idle(10);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Dismissing acts as the user closing the ad; the screen must finish only after that.
        ad.dismiss();
        idle(10);
        assertTrue(video.isFinishing());
    }

    @Test
    public void cameraPermissionGrantedLaterStartsTheCameraAndDeniedFinishes() {
        String[] camera = {Manifest.permission.CAMERA};
        VideocallCallVideoActivity video = videoScreen(false);
        // Denied at setup: permission must be requested with the screen's own code, and no camera
        // use case may be bound.
        assertEquals(video.cameraPermissionRequestCode, shadowOf(video).getLastRequestedPermission().requestCode);
        assertTrue(CameraX.boundUseCases.isEmpty());
        // The permission is granted in the shadow as well as reported in the callback, in case the
        // screen checks it again before starting the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        video.onRequestPermissionsResult(video.cameraPermissionRequestCode, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(video.cameraPreview.getSurfaceTexture());

        VideocallCallVideoActivity denied = videoScreen(false);
        // A denial must show the toast and finish the screen.
        denied.onRequestPermissionsResult(denied.cameraPermissionRequestCode, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permissions not granted by the user.", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
    }

    @Test
    public void offlineDialogRetriesAndExits() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the video screen show its offline dialog during setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VideocallCallVideoActivity video = videoScreen(true);
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button checks the connection again and, while still offline, shows a new
        // dialog; the negative button on that dialog finishes the screen.
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(offline, again);
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(video.isFinishing());
    }
}
