package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

/* When the ghost has risen, it glides back from where it went (flipIndex) to its grave. */
public final class GhostRiseListener extends AnimatorListenerAdapter {
    public final NoInternetDialog dialog;
    public final ObjectAnimator animXBack;
    public final AnimatorSet returnSet;

    public GhostRiseListener(NoInternetDialog dialog, ObjectAnimator animXBack, AnimatorSet returnSet) {
        this.dialog = dialog;
        this.animXBack = animXBack;
        this.returnSet = returnSet;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animXBack.setFloatValues(dialog.flipIndex * 320f, 1f);
        returnSet.start();
    }
}
