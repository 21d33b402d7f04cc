package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import java.util.Random;

/* When the ghost is back, it picks a side again (flipIndex) and rises once more. */
public final class GhostReturnListener extends AnimatorListenerAdapter {
    public final NoInternetDialog dialog;
    public final ObjectAnimator animX;
    public final AnimatorSet riseSet;

    public GhostReturnListener(NoInternetDialog dialog, ObjectAnimator animX, AnimatorSet riseSet) {
        this.dialog = dialog;
        this.animX = animX;
        this.riseSet = riseSet;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        dialog.flipIndex = new Random().nextInt(2);
        animX.setFloatValues(1f, dialog.flipIndex * 320f);
        riseSet.start();
    }
}
