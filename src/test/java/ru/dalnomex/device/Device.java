package ru.dalnomex.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import ru.dalnomex.TestServer;

/**
 * The start command's device: starts the stand-in server, then the app from the launcher that the
 * manifest declares, and does what a user's fingers would: the steps of the property device.steps,
 * separated by ";" (tap:TEXT taps the view showing TEXT or described so, longtap:TEXT,
 * type:HINT=VALUE types into the field with that hint, submit:HINT presses the keyboard's action
 * key there, back). After each step it lets the app
 * settle, follows each screen the app opens and saves a screenshot to screenshots/. Robolectric is
 * the host; this only plays the device. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xhdpi")
public class Device {

    private static final File SCREENSHOTS = new File("screenshots");
    private static final String DEFAULT_STEPS = "tap:Начать;tap:Открыть меню";

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private int shot;

    @Test
    public void run() throws Exception {
        TestServer.get();
        SCREENSHOTS.mkdirs();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        for (String step : System.getProperty("device.steps", DEFAULT_STEPS).split(";")) {
            if (!step.trim().isEmpty()) {
                act(step.trim());
            }
        }
    }

    private void act(String step) throws Exception {
        String name = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("tap:")) {
            clickable(find(name)).performClick();
        } else if (step.startsWith("longtap:")) {
            clickable(find(name)).performLongClick();
        } else if (step.startsWith("type:")) {
            String[] field = name.split("=", 2);
            ((EditText) find(field[0])).setText(field[1]);
        } else if (step.startsWith("submit:")) {
            EditText field = (EditText) find(name);
            field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        } else if (step.equals("back")) {
            top().onBackPressed();
        } else {
            throw new IllegalArgumentException("Unknown step " + step);
        }
        show(step.replaceAll("[^\\p{L}\\p{N}]+", "_"));
    }

    private void open(Intent intent) throws Exception {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup());
        show(type.getSimpleName());
    }

    /**
     * Settles and takes the screenshot of what shows, then goes back from screens that finished
     * and follows screens that were opened.
     */
    private void show(String name) throws Exception {
        settle();
        screenshot(name);
        Intent next = Shadows.shadowOf(top()).getNextStartedActivity();
        boolean back = false;
        while (top().isFinishing() && screens.size() > 1) {
            screens.pop().pause().stop().destroy();
            screens.peek().restart().resume();
            back = true;
            if (next == null) {
                next = Shadows.shadowOf(top()).getNextStartedActivity();
            }
        }
        if (next != null && next.getComponent() != null) {
            open(next);
        } else if (back) {
            show(top().getClass().getSimpleName());
        }
    }

    private Activity top() {
        return screens.peek().get();
    }

    /**
     * Lets the main thread run what the app's background work hands it.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            // the main thread's clock runs on, so animations end
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private View find(String text) {
        Dialog dialog = showingDialog();
        View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
        if (found == null) {
            found = find(top().getWindow().getDecorView(), text);
        }
        if (found == null) {
            throw new IllegalStateException("Nothing on screen shows " + text);
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        CharSequence shown = view instanceof EditText ? ((EditText) view).getHint()
                : view instanceof TextView ? ((TextView) view).getText() : null;
        if ((shown != null && text.equalsIgnoreCase(shown.toString().trim()))
                || text.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = find(group.getChildAt(i), text);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        for (View v = view; v != null; ) {
            if (v.isClickable() || v.isLongClickable()) {
                return v;
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return view;
    }

    private Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Draws the screen as a device shows it, a dialog over its activity, to a PNG.
     */
    private void screenshot(String name) throws IOException {
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // a first pass lets views that settle while drawing (a closing drawer's shade) settle
        screen.draw(canvas);
        screen.draw(canvas);
        Dialog dialog = showingDialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File(SCREENSHOTS, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file);
    }
}
