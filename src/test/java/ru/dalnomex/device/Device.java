package ru.dalnomex.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import ru.dalnomex.TestServer;
import ru.dalnomex.Ui;

/**
 * The start command's device: starts the stand-in server, then the app from the launcher that the
 * manifest declares, and does what a user's fingers would: the steps of the property device.steps,
 * separated by ";" (tap:TEXT taps the view showing TEXT or described so, longtap:TEXT,
 * type:HINT=VALUE types into the field with that hint, submit:HINT presses the keyboard's action
 * key there, link:TEXT taps the link of the shown web page whose text or address holds TEXT,
 * form:NAME=VALUE&NAME=VALUE fills the fields of the shown web page's form and sends it, swipe
 * shows the pager's next page, back). After each step it lets the app
 * settle, follows each screen the app opens and saves a screenshot to screenshots/. Robolectric is
 * the host; this only plays the device. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xhdpi", shadows = Device.DeviceWebView.class)
public class Device {

    private static final File SCREENSHOTS = new File("screenshots");
    private static final String DEFAULT_STEPS = "tap:Начать;tap:Открыть меню";

    private static final OkHttpClient WEB = new OkHttpClient.Builder().followRedirects(false).build();

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * The request code that each screen was started with, -1 where it was started for no result.
     */
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private int shot;

    @Test
    public void run() throws Exception {
        TestServer.get();
        SCREENSHOTS.mkdirs();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch, -1);
        for (String step : System.getProperty("device.steps", DEFAULT_STEPS).split(";")) {
            if (!step.trim().isEmpty()) {
                act(step.trim());
            }
        }
    }

    private void act(String step) throws Exception {
        String name = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("tap:")) {
            tap(find(name));
        } else if (step.startsWith("longtap:")) {
            clickable(find(name)).performLongClick();
        } else if (step.startsWith("type:")) {
            String[] field = name.split("=", 2);
            ((EditText) find(field[0])).setText(field[1]);
        } else if (step.startsWith("submit:")) {
            EditText field = (EditText) find(name);
            field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        } else if (step.startsWith("link:")) {
            tapLink(name);
        } else if (step.startsWith("form:")) {
            sendForm(name);
        } else if (step.equals("swipe")) {
            ViewPager pager = shown(top().getWindow().getDecorView(), ViewPager.class);
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        } else if (step.equals("back")) {
            top().onBackPressed();
        } else {
            throw new IllegalArgumentException("Unknown step " + step);
        }
        show(step.replaceAll("[^\\p{L}\\p{N}]+", "_"));
    }

    private void open(Intent intent, int requestCode) throws Exception {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        requestCodes.push(requestCode);
        screens.push(Robolectric.buildActivity(type, intent).setup());
        show(type.getSimpleName());
    }

    /**
     * Settles and takes the screenshot of what shows, then goes back from screens that finished,
     * handing their result to the screen that asked for one, and follows screens that were opened.
     */
    private void show(String name) throws Exception {
        Ui.settle();
        screenshot(name);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(top()).getNextStartedActivityForResult();
        boolean back = false;
        while (top().isFinishing() && screens.size() > 1) {
            Activity done = screens.pop().pause().stop().destroy().get();
            if (requestCodes.pop() >= 0) {
                Shadows.shadowOf(screens.peek().get()).receiveResult(done.getIntent(),
                        Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
            }
            screens.peek().restart().resume();
            back = true;
            if (started == null) {
                started = Shadows.shadowOf(top()).getNextStartedActivityForResult();
            }
        }
        Intent next = started == null ? null : started.intent;
        if (next != null && next.getComponent() == null) {
            // an implicit intent goes where the manifest's filters send it
            next.setComponent(next.resolveActivity(top().getPackageManager()));
        }
        if (next != null && next.getComponent() != null) {
            open(next, started.requestCode);
        } else if (back) {
            show(top().getClass().getSimpleName());
        }
    }

    private Activity top() {
        return screens.peek().get();
    }

    /**
     * The view that shows the text, or else one whose text holds it; a dialog's first.
     */
    private View find(String text) {
        View found = null;
        for (int pass = 0; pass < 2 && found == null; pass++) {
            for (View window : windows()) {
                found = found == null ? find(window, text, pass == 1) : found;
            }
        }
        if (found == null) {
            throw new IllegalStateException("Nothing on screen shows " + text);
        }
        return found;
    }

    /**
     * The windows the app shows, the topmost first: the top screen's, its dialogs and pop-ups,
     * without the screens below it.
     */
    private List<View> windows() {
        List<View> windows = new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen.get() != top()) {
                windows.remove(screen.get().getWindow().getDecorView());
            }
        }
        Collections.reverse(windows);
        return windows;
    }

    /**
     * A tap: on a row of a list, the list's item click; else the click of the view or of its
     * nearest clickable parent.
     */
    private static void tap(View view) {
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView && ((AdapterView<?>) row.getParent()).getOnItemClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        clickable(view).performClick();
    }

    private static View find(View view, String text, boolean part) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        CharSequence shown = view instanceof EditText ? ((EditText) view).getHint()
                : view instanceof TextView ? ((TextView) view).getText() : null;
        String words = shown == null ? "" : shown.toString().trim();
        if ((shown != null && (part ? words.contains(text) : text.equalsIgnoreCase(words)))
                || text.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = find(group.getChildAt(i), text, part);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Taps the link of the shown web page whose text (or address) holds the given text, as the
     * device's web engine does: the page's client is asked first.
     */
    private void tapLink(String text) {
        WebView webView = shown(top().getWindow().getDecorView(), WebView.class);
        String page = shown(Shadows.shadowOf(webView).getLastLoadDataWithBaseURL().data);
        Matcher link = Pattern.compile("(?is)<a[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>").matcher(page);
        while (link.find()) {
            String shown = Html.fromHtml(link.group(2), Html.FROM_HTML_MODE_LEGACY).toString();
            if (shown.contains(text) || link.group(1).startsWith(text)) {
                String url = Html.fromHtml(link.group(1), Html.FROM_HTML_MODE_LEGACY).toString();
                if (!Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url)) {
                    webView.loadUrl(url);
                }
                return;
            }
        }
        throw new IllegalStateException("The page has no link " + text);
    }

    /**
     * Fills the named fields of the shown page's form, beside its hidden ones, and sends it as the
     * device's web engine does.
     */
    private void sendForm(String values) {
        WebView webView = shown(top().getWindow().getDecorView(), WebView.class);
        ShadowWebView.LoadDataWithBaseURL page = Shadows.shadowOf(webView).getLastLoadDataWithBaseURL();
        Matcher form = Pattern.compile("(?is)<form[^>]*action=\"([^\"]*)\"[^>]*>(.*?)</form>").matcher(page.data);
        if (!form.find()) {
            throw new IllegalStateException("The page has no form");
        }
        FormBody.Builder body = new FormBody.Builder();
        Matcher hidden = Pattern.compile("(?is)<input[^>]*type=\"hidden\"[^>]*>").matcher(form.group(2));
        while (hidden.find()) {
            body.add(attribute(hidden.group(), "name"), attribute(hidden.group(), "value"));
        }
        for (String field : values.split("&")) {
            body.add(field.split("=", 2)[0], field.split("=", 2)[1]);
        }
        HttpUrl action = HttpUrl.parse(page.baseUrl).resolve(Html.fromHtml(form.group(1), Html.FROM_HTML_MODE_LEGACY).toString());
        navigate(webView, new Request.Builder().url(action).post(body.build()).build());
    }

    private static String attribute(String tag, String name) {
        Matcher value = Pattern.compile("(?is)\\s" + name + "=\"([^\"]*)\"").matcher(tag);
        return value.find() ? Html.fromHtml(value.group(1), Html.FROM_HTML_MODE_LEGACY).toString() : "";
    }

    /**
     * Asks the server for a page as the device's web engine does: a redirect goes to the page's
     * client first, a page is shown.
     */
    static void navigate(WebView webView, Request request) {
        try (okhttp3.Response response = WEB.newCall(request).execute()) {
            if (response.isRedirect() && response.header("Location") != null) {
                String next = request.url().resolve(response.header("Location")).toString();
                if (!Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, next)) {
                    webView.loadUrl(next);
                }
            } else {
                webView.loadDataWithBaseURL(request.url().toString(), response.body().string(), "text/html", "utf-8", null);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What of the page shows: no head, styles, scripts or hidden blocks.
     */
    private static String shown(String page) {
        return page.replaceAll("(?is)<(style|script|head)[^>]*>.*?</\\1>", "")
                .replaceAll("(?is)<div[^>]*display: none[^>]*>.*?</div>", "");
    }

    /**
     * The view of the type on the screen (a pager keeps others beside it).
     */
    private static <T extends View> T shown(View view, Class<T> type) {
        if (type.isInstance(view) && view.getGlobalVisibleRect(new Rect())) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = shown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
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

    /**
     * Draws the screen as a device shows it, each dialog and pop-up where it stands over its
     * activity, to a PNG.
     */
    private void screenshot(String name) throws IOException {
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // a first pass lets views that settle while drawing (a closing drawer's shade) settle
        screen.draw(canvas);
        List<View> windows = windows();
        Collections.reverse(windows);
        for (View window : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            Rect frame = new Rect();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight()), params.x, params.y, frame, window.getLayoutDirection());
            canvas.save();
            canvas.translate(window == screen ? 0 : frame.left, window == screen ? 0 : frame.top);
            window.draw(canvas);
            canvas.restore();
        }
        File file = new File(SCREENSHOTS, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file);
    }

    /**
     * The device's web engine, which the host lacks: a WebView takes the room its layout gives it,
     * tells its client when a page has loaded, and shows the page's text.
     */
    @Implements(WebView.class)
    public static class DeviceWebView extends ShadowWebView {

        @RealObject
        WebView webView;

        @Implementation
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ReflectionHelpers.callInstanceMethod(View.class, webView, "setMeasuredDimension",
                    ClassParameter.from(int.class, View.getDefaultSize(0, widthMeasureSpec)),
                    ClassParameter.from(int.class, View.getDefaultSize(0, heightMeasureSpec)));
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return reflector(ViewFrame.class, webView).setFrame(left, top, right, bottom);
        }

        @Override
        @Implementation
        protected void loadUrl(String url) {
            super.loadUrl(url);
            if (url.startsWith("http")) {
                navigate(webView, new Request.Builder().url(url).build());
            }
        }

        @Override
        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            webView.setWillNotDraw(false);
            webView.invalidate();
            if (getWebViewClient() != null) {
                getWebViewClient().onPageFinished(webView, baseUrl);
            }
        }

        @Implementation
        protected void onDraw(Canvas canvas) {
            if (getLastLoadDataWithBaseURL() == null) {
                return;
            }
            String page = shown(getLastLoadDataWithBaseURL().data);
            float density = webView.getResources().getDisplayMetrics().density;
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(16 * density);
            paint.setColor(0xFF222222);
            paint.linkColor = 0xFF5E8FB8;
            int margin = (int) (12 * density);
            StaticLayout text = new StaticLayout(Html.fromHtml(page, Html.FROM_HTML_MODE_LEGACY), paint,
                    Math.max(1, webView.getWidth() - 2 * margin), Layout.Alignment.ALIGN_NORMAL, 1.1f, 0, false);
            canvas.save();
            canvas.clipRect(0, 0, webView.getWidth(), webView.getHeight());
            canvas.translate(margin, margin);
            text.draw(canvas);
            canvas.restore();
        }
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
