/*
 * Runs a full-screen call screen that plays a remote mp4, picked at random, in a VideoViewCustom
 * sized to the screen, with a CameraX preview from the front or back lens drawn on a TextureView.
 * Once the video reports its size, the preview shrinks to 260×390 and the overlays and call
 * buttons appear. The buttons switch the lens by rebinding CameraX, mute the music stream, end the
 * call after an ad, or open a block confirmation. Video completion also passes through an ad
 * before finishing, while a playback error finishes at once. If the camera permission is missing
 * it is requested, and a denial finishes the screen.
 */
package com.priviro.vidcall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureConfig;
import androidx.camera.core.Preview;
import androidx.camera.core.PreviewConfig;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.shimmer.config.AdManager;
import com.hk.hkrtc.R;

import defpackage.AdCallback;
import defpackage.ServerConfig;

@SuppressLint({"NewApi", "WrongConstant", "ResourceType"})
public class VideocallCallVideoActivity extends AppCompatActivity implements View.OnClickListener {

    // Compared against the request code in onRequestPermissionsResult.
    public int cameraPermissionRequestCode = 101;
    public ImageView endCallButton, switchCameraButton, muteButton;
    public boolean isSpeakerOn = true;
    // Flipped by the mute button at the same time as toggleSpeaker runs. toggleSpeaker itself
    // reads isSpeakerOn, not this flag.
    public boolean isMicOn = true;
    public TextureView cameraPreview;
    public FrameLayout buttonsContainer;
    // Set by startCamera. The switch button binds the opposite lens to whatever this says.
    public boolean isFrontCamera;
    public View topOverlay, bottomOverlay;
    public AdManager adManager;

    @Override
    public void onBackPressed() {
        // The screen stays until the ad has closed; then Back takes its course.
        adManager.showAd(new AdCallback() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                VideocallCallVideoActivity.super.onBackPressed();
            }

            @Override
            public void onAdFailed() {
                super.onAdFailed();
                onAdClosed();
            }
        });
    }


    public final String[] requiredPermissions = new String[]{"android.permission.CAMERA"};


    // Shows a toast and dismisses the dialog; no other state changes.
    private void onBlockConfirmed(DialogInterface dialog, int which) {
    Context context=this;
        Toast.makeText(context, "User blocked.", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
    public final void showBlockUserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Block User");
        builder.setMessage("Do you want to Block this user?");
        // With setCancelable(false), only Yes or No closes the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",
                (dialog, which) -> onBlockConfirmed(dialog, which));
        builder.setNegativeButton("No",
                (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    // Returns false as soon as one entry in requiredPermissions is not granted, and true only if
    // every entry is granted. With the single CAMERA entry, this is a camera permission check.
    public final boolean hasPermissions() {
        for (String p : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public int screenWidth;
    public int screenHeight;
    public VideoViewCustom videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adManager = new AdManager(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocall_call_video);
        topOverlay = findViewById(R.id.topOverlay);
        bottomOverlay = findViewById(R.id.bottomOverlay);
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen size in pixels for the orientation at creation time. It is used for the video
        // view's size and for the camera's target aspect ratio and resolution.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        cameraPreview = findViewById(R.id.cameraPreview);
        buttonsContainer = findViewById(R.id.buttons_call_container);
        // When the permission is not yet granted, the camera starts later from
        // onRequestPermissionsResult.
        if (hasPermissions()) {
            startCamera(CameraX.LensFacing.FRONT);
        } else {

            ActivityCompat.requestPermissions(this, requiredPermissions, cameraPermissionRequestCode);
        }

        videoView = findViewById(R.id.displayVideo);
        endCallButton = findViewById(R.id.endCallButton);
        endCallButton.setOnClickListener(this);
        muteButton = findViewById(R.id.muteButton);
        muteButton.setOnClickListener(this);
        switchCameraButton = findViewById(R.id.switchCameraButton);
        switchCameraButton.setOnClickListener(this);
        findViewById(R.id.blockUserButton).setOnClickListener(this);
        videoView.setSize(screenWidth, screenHeight);
        // The return value is ignored. When offline, a Retry/Exit dialog appears while the delayed
        // playback below is still scheduled.
        checkInternetConnection();

        // Playback starts 200 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                startBackgroundVideo();
                videoView.setVisibility(View.VISIBLE);


                if (videoView.isPlaying()) {
                    videoView.start();
                }

            }
        }, 200);
    }

    // Returns true only when an active network exists and reports itself connected. Otherwise it
    // shows a dialog: Retry runs the check again, which opens a new dialog if still offline, and
    // Exit finishes the activity.
    public Boolean checkInternetConnection() {
        boolean weHaveInternet = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork == null || !activeNetwork.isConnected()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Internet V_call_Connection Failed");
            builder.setMessage("Please Check Your Internet connection ");
            builder.setPositiveButton("Retry", (dialog, which) -> checkInternetConnection());
            builder.setNegativeButton("Exit", (dialog, which) -> finish());
            builder.show();
        } else {
            weHaveInternet = true;
        }

        return weHaveInternet;
    }

    public final void startBackgroundVideo() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int min = 0;
        int max = 653;
        // Math.random() is in [0,1), so the product truncates to 0..652. For example, 0.5 gives
        // 326, and the URL becomes baseUrl + basePath + "/vid/326.mp4".
        int folderName = (int) (Math.random() * (max - min));
        String videoResourcePath = ServerConfig.baseUrl + ServerConfig.basePath + "/vid/" + folderName + "" + ".mp4";
        Uri uri = Uri.parse(videoResourcePath);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.start();
        // Once the player is prepared it is started again, and a size listener is attached.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    // Runs once the video's dimensions are known, so the overlays and call buttons
                    // stay hidden until then. The 260 and 390 are layout parameters in pixels, so
                    // the preview's size on screen depends on display density.
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        ViewGroup.LayoutParams videoParams = cameraPreview.getLayoutParams();
                        bottomOverlay.setVisibility(View.VISIBLE);
                        topOverlay.setVisibility(View.VISIBLE);
                        videoParams.width = 260;
                        videoParams.height = 390;
                        cameraPreview.setLayoutParams(videoParams);
                        buttonsContainer.setVisibility(View.VISIBLE);

                        mp.start();
                    }
                });
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.canPause();
                // The end of the video leads to an ad and then finish(). A failed ad forwards to
                // onAdClosed, so the screen finishes in both cases.
                adManager.showAd(new AdCallback() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();

                    }

                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        onAdClosed();
                    }
                });

            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int why, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not call the completion listener. That means no ad is shown on this
                // path.
                finish();
                return true;
            }
        });
    }


    // Records the lens, unbinds every use case, then builds a Preview targeting the screen's
    // aspect ratio and resolution on that lens. It also builds an ImageCapture in minimum-latency
    // mode with the current display rotation, and binds both to this activity's lifecycle.
    // Unbinding first is what lets a lens switch replace the previous camera.
    public final void startCamera(CameraX.LensFacing cam) {

        if (cam == CameraX.LensFacing.FRONT) {
            isFrontCamera = true;
        } else {
            isFrontCamera = false;
        }

        CameraX.unbindAll();

        Rational aspectRatio = new Rational(screenWidth, screenHeight);
        Size screen = new Size(screenWidth, screenHeight);
        PreviewConfig previewConfig = new PreviewConfig.Builder().setTargetAspectRatio(aspectRatio)
                .setTargetResolution(screen).setLensFacing(cam).build();
        Preview preview = new Preview(previewConfig);
        preview.setOnPreviewOutputUpdateListener(
                new Preview.OnPreviewOutputUpdateListener() {
                    @Override
                    public void onUpdated(Preview.PreviewOutput output) {

                        // The view is removed and re-added at index 0, so it becomes the parent's
                        // first child and the later siblings draw over it.
                        ViewGroup parent = (ViewGroup) cameraPreview.getParent();
                        parent.removeView(cameraPreview);
                        parent.addView(cameraPreview, 0);

                        cameraPreview.setSurfaceTexture(output.getSurfaceTexture());
                        // The transform is reapplied on every output update, because a new
                        // SurfaceTexture comes with each one.
                        applyPreviewRotation();
                    }
                });

        ImageCaptureConfig.Builder builder = new ImageCaptureConfig.Builder();
        builder.setCaptureMode(ImageCapture.CaptureMode.MIN_LATENCY);
        builder.setLensFacing(cam);
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        builder.setTargetRotation(rotation);
        ImageCaptureConfig imageCaptureConfig = builder.build();



        ImageCapture icase = new ImageCapture(imageCaptureConfig);
        CameraX.bindToLifecycle(this, preview, icase);
    }

    public final void applyPreviewRotation() {
        Matrix matrix = new Matrix();
        // Measured size is read at call time, so the pivot is the view's centre at that moment.
        float width = cameraPreview.getMeasuredWidth();
        float height = cameraPreview.getMeasuredHeight();
        float centerX = width / 2;
        float centerY = height / 2;

        int rotationDegrees = 0;
        // The display's rotation code (0–3) maps to an angle, and any other value returns without
        // a transform. Display rotation 1 (90°) turns the preview back by 90° around the centre,
        // which is (130, 195) for a 260×390 view.
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                rotationDegrees = 0;
                break;
            case Surface.ROTATION_90:
                rotationDegrees = 90;
                break;
            case Surface.ROTATION_180:
                rotationDegrees = 180;
                break;
            case Surface.ROTATION_270:
                rotationDegrees = 270;
                break;
            default:
                return;
        }

        // The negative angle rotates against the display rotation.
        matrix.postRotate(-rotationDegrees, centerX, centerY);
        cameraPreview.setTransform(matrix);
    }

    // Muting keeps the music volume in volumeBeforeMute, sets it to 0 and dims the button to 30 %
    // opacity. Unmuting sets the kept volume back and restores full opacity. Flag 0 shows no
    // system volume UI.
    public int volumeBeforeMute;

    // If the audio service is null, nothing changes and isSpeakerOn keeps its value. For example,
    // at music volume 9, muting stores 9 and sets 0, and unmuting sets 9 again.
    public final void toggleSpeaker() {
        Object service = getSystemService(Context.AUDIO_SERVICE);
        if (service != null) {
            AudioManager audioManager = (AudioManager) service;
            if (isSpeakerOn) {
                isSpeakerOn = false;
                volumeBeforeMute = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                muteButton.setAlpha(0.3f);
            } else {
                isSpeakerOn = true;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBeforeMute, 0);
                muteButton.setAlpha(1f);
            }

            // Speakerphone is on while unmuted and off while muted.
            audioManager.setSpeakerphoneOn(isSpeakerOn);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.switchCameraButton:

                if (isFrontCamera) {

                    startCamera(CameraX.LensFacing.BACK);
                }
                else {

                    startCamera(CameraX.LensFacing.FRONT);
                }
                break;

            case R.id.muteButton:
                // Both branches call toggleSpeaker, so isMicOn and isSpeakerOn flip together
                // whenever the audio service is present.
                if (isMicOn) {
                    isMicOn = false;
                    toggleSpeaker();

                } else {
                    isMicOn = true;
                    toggleSpeaker();
                }

                break;

            case R.id.endCallButton:

                // Ending the call shows an ad and then finishes; a failed ad forwards to
                // onAdClosed, so the screen still finishes.
                adManager.showAd(new AdCallback() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }

                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        onAdClosed();
                    }

                });
                break;

            case R.id.blockUserButton:
            showBlockUserDialog();
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.canPause();

        }
    }


    @Override
    public void onPause() {
        super.onPause();


    }

    // Runs only when the activity handles configuration changes itself. screenWidth and
    // screenHeight were read in onCreate's orientation, so landscape swaps them: a 1080×2340
    // portrait reading gives the video and its surface 2340×1080.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoView.setSize(screenHeight, screenWidth);
            videoView.getHolder().setFixedSize(screenHeight, screenWidth);
        } else {
            // The mask covers only FLAG_FORCE_NOT_FULLSCREEN, so a FLAG_FULLSCREEN set earlier
            // stays set.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            videoView.setSize(screenWidth, screenHeight);
            videoView.getHolder().setFixedSize(screenWidth, screenHeight);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {


        // The grant is checked again through hasPermissions rather than through grantResults. A
        // denial shows a toast and finishes the screen.
        if (requestCode == cameraPermissionRequestCode) {
            if (hasPermissions()) {
                startCamera(CameraX.LensFacing.FRONT);
            } else {
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
