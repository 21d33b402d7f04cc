/*
 * Runs the app's screens by hand under Robolectric and prints what each one shows, with no
 * assertions. It keeps a stack of activity controllers, and only the top one is resumed. Each pass
 * sleeps in real time and then moves the paused main looper forward by the same 100 ms. It then
 * takes one started intent, pushes a new screen or prints an implicit action, and pops finished
 * screens so the one beneath is resumed. When the time is up, the top screen and its showing
 * dialogs are rendered to a PNG.
 */
package com.priviro.vidcall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The program's start under Robolectric (not a test: surefire's default includes skip it; run it with
 * {@code mvn -q test -Dtest=AppStart}). The application and the launcher activity come from the
 * manifest ({@code -Dvidcall.start.activity=<class>} starts another of its screens); the main looper runs for {@code -Dvidcall.start.seconds} (default 20) seconds of real
 * time, the screens the app opens are followed, and each screen's visible texts, dialogs and toasts
 * are printed. The last screen is drawn to {@code -Dvidcall.start.png} (default target/last-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * The top controller is the resumed screen, and open has paused and stopped every one below
     * it. A screen leaves the stack only when its activity reports isFinishing.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * ShadowDialog keeps listing every dialog ever shown, so this list keeps each dialog from
     * being printed more than once.
     */
    private final List<Dialog> printedDialogs = new ArrayList<>();
    /**
     * Only a count is kept, so when two toasts appear within one pass just the latest text is
     * printed.
     */
    private int printedToasts;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName());
        // The launcher entry from the manifest, replaced when the property names another activity
        // class; setClassName pairs that class with the app's own package.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String screen = System.getProperty("vidcall.start.activity");
        if (screen != null) {
            launch = new Intent().setClassName(app, screen);
        }
        open(launch);
        // Wall-clock deadline; with the default of 20 it is now plus 20000 ms, and Long.getLong
        // falls back to 20 when the property is missing or not a number.
        long end = System.currentTimeMillis() + 1000L * Long.getLong("vidcall.start.seconds", 20);
        while (System.currentTimeMillis() < end) {
            // The real sleep lets background threads make progress while the main looper is
            // advanced by 100 ms of virtual time, so both clocks move together.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each call removes one started intent, so if a step started several, the rest are
            // handled on later passes.
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent without a component cannot be built as an activity here, so only its
            // action is printed.
            if (next != null && next.getComponent() == null) {
                System.out.println("== Intent: " + next.getAction());
            } else if (next != null) {
                open(next);
            }
            // This is a loop because resuming the new top can reveal another screen that is
            // already finishing; each pop resumes and reprints whatever is then on top.
            while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                System.out.println("== Finished: " + screens.pop().get().getClass().getName());
                if (!screens.isEmpty()) {
                    screens.peek().resume();
                    print(screens.peek().get());
                }
            }
            printNewDialogsAndToasts();
        }
        // The stack is empty when every screen has finished, and then no PNG is written.
        if (!screens.isEmpty()) {
            draw(screens.peek().get());
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // Precondition: the intent names a component (start only passes those); asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!screens.isEmpty()) {
            // Pausing and then stopping mirrors what a covered activity goes through before the
            // new one runs its own create, start and resume in setup.
            screens.peek().pause().stop();
        }
        screens.push(Robolectric.buildActivity(type, intent).setup());
        print(screens.peek().get());
    }

    private void print(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView(), "   ");
    }

    private void printNewDialogsAndToasts() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !printedDialogs.contains(dialog)) {
                printedDialogs.add(dialog);
                System.out.println("== Dialog: " + dialog.getClass().getName());
                printTexts(dialog.getWindow().getDecorView(), "   ");
            }
        }
        if (ShadowToast.shownToastCount() > printedToasts) {
            printedToasts = ShadowToast.shownToastCount();
            System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printTexts(View view, String indent) {
        // A hidden or gone view is skipped together with all its descendants.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and contents print as well;
        // empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The same indent is passed down, so the output stays flat whatever the depth.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private void draw(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The minimum of 1 keeps createBitmap from failing on a zero width or height, as a decor
        // that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first so that transparent areas come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View top = dialog.getWindow().getDecorView();
                // A black wash at 0x66 alpha (about 40%) dims everything drawn so far; with two
                // dialogs showing, the first is dimmed twice.
                canvas.drawColor(0x66000000);
                canvas.save();
                // Centres the dialog: on a 1080x1920 bitmap, a 900x600 dialog is shifted by (90,
                // 660).
                canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
                canvas.restore();
            }
        }
        File png = new File(System.getProperty("vidcall.start.png", "target/last-screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Drawn: " + activity.getClass().getName() + " -> " + png.getAbsolutePath());
    }
}
