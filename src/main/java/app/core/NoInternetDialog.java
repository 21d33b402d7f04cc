/*
 * Shows a dialog that reacts to lost connectivity. The constructor picks colours, registers two
 * connectivity broadcast receivers that hold a back-reference to the dialog, and unregisters them
 * at ON_DESTROY when the activity is a LifecycleOwner. onCreate binds the views, builds a
 * three-colour gradient background, tints the buttons and icons, starts the ghost animation and
 * applies the airplane-mode state. onConnectivityChanged tells the listener first, then dismisses
 * the dialog when connected or starts a ConnectivityCheckTask when not. dismiss puts every
 * animated view back to its starting state, so the next show begins from the same layout.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.priviro.vidcall.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public final class NoInternetDialog extends Dialog implements View.OnClickListener, DialogContract, VisibilityListener {
    /**
     * Applied to the background gradient in onCreate, so a change made after the views are built
     * has no visible effect.
     */
    public float cornerRadius;

    /**
     * These colours are read only when onCreate builds the gradient and tints the views. Values
     * set in the constructor depend on isHalloween.
     */
    public int startColor, endColor, buttonTint, centerColor, textColor, iconTint, progressTint;

    public FrameLayout rootLayout;
    public TextView titleText;
    public TextView bodyText;
    public TextView turnOnText;
    public ImageView closeImage;
    public Button wifiOnButton;
    public Button mobileOnButton;
    public Button airplaneOffButton;
    public ImageView planeImage;
    public ImageView ghostImage;
    public Guideline topGuide;
    public ObjectAnimator planeAnimator;
    /**
     * Passed to setCancelable at the end of onCreate. It defaults to false, so back presses and
     * outside touches do not close the dialog.
     */
    public boolean cancelable;
    public Activity activity;

    public Typeface titleTypeface;
    public Typeface bodyTypeface;
    /**
     * Told about every connectivity change before the dialog acts on it. A null value is skipped.
     */
    public VisibilityListener listener;
    /**
     * Computed once at construction. It selects the colour set, the top guide percent and the
     * gradient type.
     */
    public boolean isHalloween;
    /**
     * onCreate maps the values 11 to 17 to gradient orientations; any other value, including the
     * default 10, gives TOP_BOTTOM.
     */
    public int gradientAngle;
    /**
     * The switch on this value sets a gradient type, but the isHalloween branch after it always
     * replaces that type.
     */
    public int gradientType;
    public ProgressBar wifiLoading;

    public ConnectivityReceiver connectivityReceiver;
    public WifiStateReceiver wifiStateReceiver;
    public ImageView wifiIndicator;
    /**
     * Random 0 or 1. The ghost's horizontal target is flipIndex * 320, so with 0 it rises straight
     * up and with 1 it also drifts 320 px sideways.
     */
    public int flipIndex;

    @Override
    public final void onConnectivityChanged(boolean connected) {
        if (listener != null) {
            listener.onConnectivityChanged(connected);
        }

        if (!connected) {
            ConnectivityCheckTask connectivityCheckTask = new ConnectivityCheckTask();
            connectivityCheckTask.callback = new ConnectivityCallback(this);
            connectivityCheckTask.execute(getContext());
        } else {
            dismiss();
        }
    }

    /**
     * Reads the system airplane_mode_on value, where 0 means off. Turning it off here only hides
     * the plane; the texts and buttons go back to normal in dismiss.
     */
    public final void updateAirplaneMode()  {
        ContentResolver resolver = getContext().getContentResolver();
        boolean mode = Settings.System.getInt(resolver, "airplane_mode_on", 0) != 0;

        if (!mode) {
            planeImage.setVisibility(View.GONE);
        } else {
            planeImage.setVisibility(View.VISIBLE);
            bodyText.setText(R.string.airplane_on);
            turnOnText.setText(R.string.turn_off);

            airplaneOffButton.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden buttons' space, so views constrained to
            // them stay put while the airplane button replaces them.
            wifiOnButton.setVisibility(View.INVISIBLE);
            mobileOnButton.setVisibility(View.INVISIBLE);

            // Ping-pong loop: the plane flies from -200 to 1300 px, is mirrored with rotationY
            // 180, flies back from 1000 to -400, is unmirrored, and starts again. Each end
            // listener starts the other animator, so the loop runs with no end condition.
            ObjectAnimator animator = ObjectAnimator.ofFloat(planeImage, "translationX", -200f, 1300);
            ObjectAnimator slideBack = ObjectAnimator.ofFloat(planeImage, "translationX",1000, -400f);

            animator.setDuration(2500);
            slideBack.setDuration(2500);

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    planeImage.setRotationY(180f);
                    slideBack.start();
                }
            });

            slideBack.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    planeImage.setRotationY(0f);
                    animator.start();
                }
            });

            animator.start();
        }
    }


    /**
     * The receivers are registered here, not in show, so connectivity changes reach the dialog
     * even while it is hidden.
     */
    public NoInternetDialog(Activity activity) {
        super(activity);
        // Lets AppCompat load the vector drawables used by the icons from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Formats today as month-day in the default locale and compares it with the literal. The
        // result is true on one day a year only.
        this.isHalloween = (new SimpleDateFormat("MM-dd",Locale.getDefault()).format(Calendar.getInstance().getTime()).equals("10-31"));
        this.startColor = isHalloween ? ContextCompat.getColor(getContext(), R.color.colorNoInternetGradStartH) : ContextCompat.getColor(getContext(), R.color.colorNoInternetGradStart);
        this.centerColor = isHalloween ? ContextCompat.getColor(getContext(), R.color.colorNoInternetGradCenterH) : ContextCompat.getColor(getContext(), R.color.colorNoInternetGradCenter);
        this.endColor = isHalloween ? ContextCompat.getColor(getContext(), R.color.colorNoInternetGradEndH) : ContextCompat.getColor(getContext(), R.color.colorNoInternetGradEnd);

        this.gradientAngle = 10;
        this.gradientType = 0;
        this.cornerRadius = 12f;
        this.titleTypeface = null;
        this.bodyTypeface = null;
        // In the isHalloween case the button tint reuses the gradient's centre colour.
        this.buttonTint =  isHalloween ? ContextCompat.getColor(getContext(), R.color.colorNoInternetGradCenterH) : ContextCompat.getColor(getContext(), R.color.colorWhite);
        this.textColor = ContextCompat.getColor(getContext(), R.color.lightGrey);
        this.iconTint = ContextCompat.getColor(getContext(), R.color.lightGrey);
        this.progressTint = ContextCompat.getColor(getContext(), R.color.lightGrey);
        this.cancelable = false;

        this.activity = activity;

        connectivityReceiver = new ConnectivityReceiver();
        activity.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        wifiStateReceiver = new WifiStateReceiver();
        activity.registerReceiver(wifiStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The receivers keep a reference to the dialog so they can report back to it.
        connectivityReceiver.dialog = this;
        wifiStateReceiver.dialog = this;

        // The receivers keep the dialog coming and going while its activity lives, and go with it.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    activity.unregisterReceiver(connectivityReceiver);
                    activity.unregisterReceiver(wifiStateReceiver);
                }
            });
        }
    }

    /**
     * Views are null-checked because they are bound only in onCreate, and dismiss can run before
     * that, for example from onConnectivityChanged(true).
     */
    @Override
    public final void dismiss() {
        if (airplaneOffButton != null) {
            airplaneOffButton.setVisibility(View.GONE);
        }

        if (wifiOnButton != null)  {
            wifiOnButton.setVisibility(View.VISIBLE);
            // Restores the width that the wifi click animation widens to button_size2. Text size
            // 13 matches the start value of that animation's text shrink.
            ConstraintLayout.LayoutParams wifiParams = (ConstraintLayout.LayoutParams) wifiOnButton.getLayoutParams();
            wifiParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.button_width);
            wifiOnButton.setLayoutParams(wifiParams);
            wifiOnButton.setTextSize(13);

            // 1 is the start value of the wifi click translations, so the next click animates from
            // the same point.
            wifiOnButton.setTranslationX(1);
            wifiOnButton.setTranslationY(1);
        }

        if (mobileOnButton != null)
            mobileOnButton.setVisibility(View.VISIBLE);

        if (turnOnText != null)
            turnOnText.setText(R.string.turn_on);

        if (wifiLoading != null) {
            // Hides the spinner again and puts it back at the start of its slide.
            wifiLoading.setTranslationX(1);
            wifiLoading.setVisibility(View.INVISIBLE);
        }

        if (ghostImage != null) {
            // Resets only the ghost's vertical offset. Its translationX and scale are left as the
            // ghost animation set them.
            ghostImage.setTranslationY(1);
        }

        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        // Closing also calls finishAffinity, which finishes the activity along with the activities
        // below it in the same task that share its affinity.
        if (v.getId() == R.id.close) {
            dismiss();
            activity.finishAffinity();
        } else if(v.getId() == R.id.wifi_on)  {
            // Three keyframes: from button_width, through 10 px wider, to button_size2. Each
            // frame's value goes to WifiButtonWidthListener.
            ValueAnimator widthAnimator = ValueAnimator.ofFloat(getContext().getResources().getDimensionPixelSize(R.dimen.button_width),
                    getContext().getResources().getDimensionPixelSize(R.dimen.button_width) + 10,
                    getContext().getResources().getDimensionPixelSize(R.dimen.button_size2));

            widthAnimator.addUpdateListener(new WifiButtonWidthListener(this));

            // The button slides 1 to 110 px right while the spinner slides 1 to 104 px and rises
            // 10 px, so the spinner ends next to the button.
            ObjectAnimator wifiOnX = ObjectAnimator.ofFloat(wifiOnButton, "translationX", 1f, 110f);
            ObjectAnimator wifiOnY = ObjectAnimator.ofFloat(wifiOnButton, "translationY", 1f, 0f);

            ObjectAnimator wifiIndicatorX = ObjectAnimator.ofFloat(wifiLoading,
                    "translationX", 1f, 104f);
            ObjectAnimator wifiIndicatorY = ObjectAnimator.ofFloat(wifiLoading,
                    "translationY", 1f, -10);

            // Shrinks the text from 13 to 0, the same 13 that dismiss restores.
            ValueAnimator textSize = ValueAnimator.ofFloat(13, 0);
            textSize.addUpdateListener(new WifiButtonTextSizeListener(this));

            wifiOnX.addListener(new WifiButtonMoveListener(this));

            final AnimatorSet animatorSet = new AnimatorSet();
            // All six animators run in parallel. setDuration on the set applies 400 ms to each of
            // them.
            animatorSet.playTogether(widthAnimator, wifiOnX, wifiOnY, wifiIndicatorX, wifiIndicatorY, textSize);

            animatorSet.setDuration(400);
            animatorSet.start();

            animatorSet.addListener(new WifiAnimationListener(this));
        } else if (v.getId() == R.id.mobile_on) {
            // Both settings buttons open a system screen and then dismiss the dialog. If
            // connectivity is still missing afterwards, the dialog's reaction is left to the
            // receivers.
            getContext().startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
            dismiss();
        } else if (v.getId() == R.id.airplane_off) {
            getContext().startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.interner_dialog);
        // A transparent window background leaves only the root layout's rounded gradient visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rootLayout = findViewById(R.id.root);
        closeImage = findViewById(R.id.close);
        ImageView moonImage = findViewById(R.id.moon);
        planeImage = findViewById(R.id.plane);
        ghostImage = findViewById(R.id.ghost);
        ImageView tombImage = findViewById(R.id.tomb);
        wifiIndicator = findViewById(R.id.wifi_indicator);
        titleText = findViewById(R.id.no_internet);
        bodyText = findViewById(R.id.no_internet_body);
        turnOnText = findViewById(R.id.turn_on);

        wifiOnButton = findViewById(R.id.wifi_on);
        mobileOnButton = findViewById(R.id.mobile_on);
        airplaneOffButton = findViewById(R.id.airplane_off);

        wifiLoading = findViewById(R.id.wifi_loading);

        topGuide = findViewById(R.id.top_guide);
        ConstraintLayout.LayoutParams guide = (ConstraintLayout.LayoutParams) topGuide.getLayoutParams();
        // Moves the top guideline lower in the isHalloween layout (34% rather than 30% of the
        // height).
        guide.guidePercent = this.isHalloween ? 0.34f : 0.30f;
        topGuide.setLayoutParams(guide);


        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        switch (this.gradientAngle) {
            case 11:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 12:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 13:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 14:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case 15:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 16:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 17:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
        }

        // Three stops give a start-to-centre-to-end blend in the chosen orientation.
        int colors[] = new int[] { this.startColor, this.centerColor, this.endColor };
        GradientDrawable gradient = new GradientDrawable(orientation, colors);
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setCornerRadius(this.cornerRadius);


        switch (this.gradientType) {
            case 0:
            default:
                gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                break;
            case 1:
                gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                break;
            case 2:
                gradient.setGradientType(GradientDrawable.SWEEP_GRADIENT);
                break;
        }

        if (this.isHalloween) {
            gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            // The radial radius is half the dialog_height dimension in pixels, so the gradient
            // spreads from the centre over the dialog's height.
            gradient.setGradientRadius(getContext().getResources().getDimensionPixelSize(R.dimen.dialog_height) / 2);
        } else {
            gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        }

        rootLayout.setBackground(gradient);
        // mutate() gives each button its own drawable state, so the tint does not affect other
        // views that share the same background resource. SRC_IN paints the tint over the shape
        // while keeping its alpha.
        wifiOnButton.getBackground().mutate().setColorFilter(this.buttonTint, PorterDuff.Mode.SRC_IN);
        mobileOnButton.getBackground().mutate().setColorFilter(this.buttonTint, PorterDuff.Mode.SRC_IN);
        airplaneOffButton.getBackground().mutate().setColorFilter(this.buttonTint, PorterDuff.Mode.SRC_IN);

        wifiOnButton.setTextColor(this.textColor);
        mobileOnButton.setTextColor(this.textColor);
        airplaneOffButton.setTextColor(this.textColor);

        Drawable wifiIcon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_wifi_white);
        Drawable mobileDataIcon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_4g_white);
        Drawable airplaneOffIcon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_airplane_off);

        // Icons are mutated and tinted before being attached, so the shared resource drawables
        // stay untinted.
        wifiIcon.mutate().setColorFilter(this.iconTint, PorterDuff.Mode.SRC_ATOP);
        mobileDataIcon.mutate().setColorFilter(this.iconTint, PorterDuff.Mode.SRC_ATOP);
        airplaneOffIcon.mutate().setColorFilter(this.iconTint, PorterDuff.Mode.SRC_ATOP);

        wifiOnButton.setCompoundDrawablesRelativeWithIntrinsicBounds(wifiIcon, null, null, null);
        mobileOnButton.setCompoundDrawablesRelativeWithIntrinsicBounds(mobileDataIcon, null, null, null);
        airplaneOffButton.setCompoundDrawablesRelativeWithIntrinsicBounds(airplaneOffIcon, null, null, null);

        // All four clickable views go to onClick, which tells them apart by view id.
        closeImage.setOnClickListener(this);
        wifiOnButton.setOnClickListener(this);
        mobileOnButton.setOnClickListener(this);
        airplaneOffButton.setOnClickListener(this);

        flipIndex = new Random().nextInt(2);
        ObjectAnimator animX = ObjectAnimator.ofFloat(ghostImage, "translationX", 1f, flipIndex * 320f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(ghostImage, "translationY", 1f, -100f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ghostImage, "scaleX", 1f, 1.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ghostImage, "scaleY", 1f, 1.3f);
        // Rise phase: after an 800 ms delay, over 1.5 s with deceleration, the ghost moves up 100
        // px, drifts to flipIndex * 320 and scales to 1.3.
        final AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(animX, animY, scaleX, scaleY);
        animatorSet1.setDuration(1500);
        animatorSet1.setStartDelay(800);
        animatorSet1.setInterpolator(new DecelerateInterpolator());


        // Return phase: the exact reverse of the rise values, back to offset 1 and scale 1, with
        // the same delay, duration and interpolator.
        ObjectAnimator animXBack = ObjectAnimator.ofFloat(ghostImage, "translationX", flipIndex * 320f, 1f);
        ObjectAnimator animYBack = ObjectAnimator.ofFloat(ghostImage, "translationY", -100f, 1f);
        ObjectAnimator scaleXBack = ObjectAnimator.ofFloat(ghostImage, "scaleX", 1.3f, 1f);
        ObjectAnimator scaleYBack = ObjectAnimator.ofFloat(ghostImage, "scaleY", 1.3f, 1f);

        final AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(animXBack, animYBack, scaleXBack, scaleYBack);
        animatorSet2.setDuration(1500);
        animatorSet2.setStartDelay(800);
        animatorSet2.setInterpolator(new DecelerateInterpolator());

        // Each set's listener receives the opposite set and one of its animators, which ties the
        // rise and return phases together.
        animatorSet1.addListener(new GhostRiseListener(this, animXBack, animatorSet2));
        animatorSet2.addListener(new GhostReturnListener(this, animX, animatorSet1));
        animatorSet1.start();

        // Must run after the views are bound, because it changes the plane, the texts and the
        // buttons.
        updateAirplaneMode();

        // Typefaces are applied only when set. The constructor leaves both null, so the layout's
        // fonts stay unless a caller assigns them first.
        if (this.titleTypeface!= null)  {
            titleText.setTypeface(this.titleTypeface);
        }

        if (this.bodyTypeface!= null)  {
            bodyText.setTypeface(this.bodyTypeface);
        }

        this.wifiLoading.getIndeterminateDrawable().setColorFilter(this.progressTint, PorterDuff.Mode.SRC_IN);

        // Elevation 10 draws the spinner above views with lower elevation, such as the wifi button
        // it slides beside.
        ViewCompat.setElevation(this.wifiLoading, 10f);
        setCancelable(this.cancelable);
    }


    @Override
    public final void show() {
        super.show();
        // Re-reads airplane mode on every show, because onCreate does not run again for later
        // shows and the setting may have changed in between.
        updateAirplaneMode();
    }
}
