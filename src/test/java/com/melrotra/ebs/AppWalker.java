package com.melrotra.ebs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melrotra.ebs.widget.picker.LoopView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host would: launches an activity by intent, starts each activity the app starts,
 * hands results back, and takes a person's steps: "tap TEXT", "tap #id", "type #id TEXT", "back",
 * "wait SECONDS" (on the app's clock, the display drawing frames), "wheel #id N" (turn a wheel by N items),
 * "hold TEXT" (long press), "rate #id N" or "rate TEXT N" (N stars: the bar, or the one next to TEXT),
 * "link URL" (a link of the shown web page), "photo FILE" (the camera or gallery answers with that image).
 * Used by the start command and by the tests.
 */
public class AppWalker {

    /**
     * An upload token as the app's server gives it out (accessKey:sign:encoded put policy), for the bucket
     * test-bucket, whose policy asks the storage service to answer the key, the hash and the bucket.
     */
    public static final String UPLOAD_TOKEN = "ak-ebs:c2lnbg==:eyJzY29wZSI6InRlc3QtYnVja2V0IiwiZGVhZGxpbmUiOjQxMDI0NDQ4"
            + "MDAsInJldHVybkJvZHkiOiJ7XCJrZXlcIjokKGtleSksXCJoYXNoXCI6JChldGFnKSxcImJ1Y2tldFwiOiQoYnVja2V0KX0ifQ==";

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    /** What the app asked of other apps for a result (camera, gallery, permissions), the latest last, and who asked. */
    private final List<ShadowActivity.IntentForResult> asked = new ArrayList<>();
    private final List<Activity> askers = new ArrayList<>();
    private final Bitmap display = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    /** Points the backend stand-in at the data folder and launches the manifest's launcher intent. */
    public static AppWalker launch(File dataDir) {
        BackendServer.get().setDataDir(dataDir);
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(main);
    }

    /** Launches an activity of the manifest by explicit intent. */
    public static AppWalker start(Intent intent) {
        AppWalker walker = new AppWalker();
        walker.open(intent, null);
        walker.settle();
        return walker;
    }

    /** Writes the backend stand-in's answer for a path ("/a/b" goes to a/b.json) into a data folder. */
    public static File data(File dir, String path, String json) {
        File file = new File(dir, path.substring(1) + ".json");
        file.getParentFile().mkdirs();
        try {
            java.nio.file.Files.write(file.toPath(), json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return dir;
    }

    /**
     * Logs in through the app's own login screen, with the backend answering /checkLogin with the member
     * given (JSON of a MemberBean), and lands on the main screen.
     */
    public static AppWalker login(File dir, String memberJson) {
        data(dir, "/checkLogin", "{\"AccessToken\":\"token-1\",\"memberInfo\":" + memberJson + "}");
        BackendServer.get().setDataDir(dir);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putBoolean("INTENT_GOTO_MAIN", true);
        AppWalker walker = start(new Intent(RuntimeEnvironment.getApplication(), com.melrotra.ebs.login.LoginActivity.class)
                .putExtra("bundle", bundle));
        return walker.run("type #et_username 13800000000; type #et_password 123456; tap #btn_loginin; wait 1");
    }

    public static BackendServer backend() {
        return BackendServer.get();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs steps separated by ";". */
    public AppWalker run(String steps) {
        for (String step : steps.split(";")) {
            step(step.trim());
        }
        return this;
    }

    public AppWalker step(String step) {
        if (step.isEmpty()) {
            return this;
        }
        String[] parts = step.split(" ", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "tap":
                tap(arg);
                break;
            case "type": {
                String[] idText = arg.split(" ", 2);
                ((EditText) find(idText[0])).setText(idText.length > 1 ? idText[1] : "");
                break;
            }
            case "back":
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                } else {
                    current().onBackPressed();
                }
                break;
            case "wait":
                double seconds = Double.parseDouble(arg);
                for (int i = 0; i < Math.ceil(seconds); i++) {
                    frames(Math.round(Math.min(1, seconds - i) * 1000));
                    settle();
                }
                break;
            case "wheel": {
                String[] idTurns = arg.split(" ");
                wheel((LoopView) find(idTurns[0]), Integer.parseInt(idTurns[1]));
                break;
            }
            case "hold":
                hold(find(arg));
                break;
            case "rate":
                rate(find(arg.substring(0, arg.lastIndexOf(' '))), Float.parseFloat(arg.substring(arg.lastIndexOf(' ') + 1)));
                break;
            case "link":
                link(arg);
                break;
            case "photo":
                photo(new File(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        settle();
        return this;
    }

    /**
     * Finds a view by "#id" or by its visible text, in the showing popup window, then dialogs, then the screen;
     * "#id[2]" or "TEXT[2]" is the second one shown (rows of a list alike).
     */
    public View find(String what) {
        if (what.matches(".*\\[\\d+]")) {
            return nth(what.substring(0, what.lastIndexOf('[')), Integer.parseInt(what.substring(what.lastIndexOf('[') + 1, what.length() - 1)));
        }
        for (View root : roots()) {
            View view;
            if (what.startsWith("#")) {
                int id = root.getResources().getIdentifier(what.substring(1), "id", root.getContext().getPackageName());
                view = id == 0 ? null : root.findViewById(id);
            } else {
                view = first(root, v -> shows(v, what));
            }
            if (view != null) {
                return view;
            }
        }
        for (View root : roots()) {
            // a view without words (an icon) by what it is for: its content description
            View icon = first(root, v -> what.contentEquals(String.valueOf(v.getContentDescription())));
            if (icon != null) {
                return icon;
            }
        }
        throw new AssertionError("no view " + what + " on " + describe());
    }

    public void tap(String what) {
        View view = find(what);
        View child = view;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof AdapterView && !(child.isClickable() && child != view)) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            if (view.isClickable() || view.hasOnClickListeners()) {
                break;
            }
            child = (View) parent;
            if (child.isClickable() || child.hasOnClickListeners()) {
                view = child;
                break;
            }
        }
        view.performClick();
    }

    /** The visible texts of the screen and of showing dialogs and popup window. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    public String describe() {
        return (current() == null ? "(no screen)" : current().getClass().getName()) + " " + texts();
    }

    /** Runs what the app posted and what the backend answered, until nothing is left (bounded). */
    public void settle() {
        int calm = 0;
        for (int round = 0; round < 400 && calm < 5; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = follow();
            calm = !changed && shadowOf(Looper.getMainLooper()).isIdle() && quiet() ? calm + 1 : 0;
            sleep(10);
        }
    }

    public CharSequence lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private boolean quiet() {
        if (System.currentTimeMillis() - BackendServer.get().lastAnswer() < 100) {
            return false;
        }
        for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            String name = thread.getName();
            // the HTTP library parses each answer on a fresh thread ("Thread-N") before posting it
            boolean parsing = name.startsWith("Thread-"); // still true while it has not started its work
            for (StackTraceElement frame : entry.getValue()) {
                parsing &= frame.getClassName().equals("java.lang.Thread");
            }
            for (StackTraceElement frame : entry.getValue()) {
                parsing |= !name.startsWith("pool-") && frame.getClassName().startsWith("com.loopj.");
            }
            // the image loader decodes pictures on its own pools ("uil-pool-N-thread-M") before showing them
            boolean working = name.startsWith("pool-") || name.startsWith("uil-pool-");
            if (thread.isAlive() && (parsing || working && thread.getState() == Thread.State.RUNNABLE)) {
                return false;
            }
        }
        return true;
    }

    /** Starts activities the app started, and closes finished ones handing back their result. */
    private boolean follow() {
        boolean changed = false;
        List<Intent> orphans = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; !stack.isEmpty()
                && (next = shadowOf(current()).getNextStartedActivityForResult()) != null; ) {
            open(next.intent, next);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                Activity done = controller.get();
                // what it started on its way out (e.g. while taking a result) still opens
                for (ShadowActivity.IntentForResult next; (next = shadowOf(done).getNextStartedActivityForResult()) != null; ) {
                    orphans.add(next.intent);
                }
                ShadowActivity.IntentForResult request = requests.remove(i);
                stack.remove(i);
                controller.pause().stop().destroy();
                if (request != null && request.requestCode >= 0 && i > 0) {
                    shadowOf(stack.get(i - 1).get()).receiveResult(request.intent,
                            shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                if (top && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                changed = true;
            }
        }
        for (Intent orphan : orphans) {
            open(orphan, null);
        }
        return changed;
    }

    private void open(Intent intent, ShadowActivity.IntentForResult request) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        }
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("-- the app asked another app for: " + intent);
            if (request != null && request.requestCode >= 0) {
                asked.add(request);
                askers.add(current());
            }
            return;
        }
        Class<? extends Activity> type;
        int launchMode;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0);
            launchMode = info.launchMode;
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError("not an activity of the manifest: " + component, e);
        }
        boolean reuse = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (int i = stack.size() - 1; reuse && i >= 0; i--) {
            if (stack.get(i).get().getClass() == type) {
                while (stack.size() > i + 1) {
                    requests.remove(stack.size() - 1);
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                stack.get(i).newIntent(intent).restart().resume();
                return;
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        requests.add(request);
        controller.setup();
        if (!stack.isEmpty() && stack.size() > 1 && !controller.get().isFinishing()) {
            stack.get(stack.size() - 2).stop();
        }
    }

    /**
     * Answers the app's latest camera or gallery request as that app would, with the image file given:
     * the camera writes it into EXTRA_OUTPUT (or, with none, answers a bitmap of it in "data"), the
     * gallery answers the Uri of its copy among the device's pictures. A permission prompt for the
     * camera or storage that comes first is allowed, as a person would.
     */
    private void photo(File image) {
        if (!image.isFile()) {
            throw new IllegalArgumentException("no image file " + image);
        }
        for (int i = asked.size() - 1; i >= 0; i--) {
            Intent intent = asked.get(i).intent;
            Activity asker = askers.get(i);
            ActivityController<? extends Activity> controller = controllerOf(asker);
            String[] permissions = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            boolean prompt = "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())
                    && java.util.Arrays.toString(permissions).matches(".*(CAMERA|EXTERNAL_STORAGE).*");
            if (!prompt && !MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && !Intent.ACTION_PICK.equals(intent.getAction())
                    || controller == null || asker.isFinishing()) {
                continue;
            }
            asked.remove(i);
            askers.remove(i);
            if (prompt) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
                int[] granted = new int[permissions.length];
                controller.pause();
                shadowOf(asker).receiveResult(intent, Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted));
                controller.resume();
                settle();
                photo(image);
                return;
            }
            Intent answer = null;
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try {
                if (Intent.ACTION_PICK.equals(intent.getAction())) {
                    // the gallery's own copy, in the device's pictures
                    File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), image.getName());
                    picture.getParentFile().mkdirs();
                    java.nio.file.Files.copy(image.toPath(), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    answer = new Intent().setData(Uri.fromFile(picture));
                } else if (output != null) {
                    try (java.io.OutputStream out = asker.getContentResolver().openOutputStream(output)) {
                        java.nio.file.Files.copy(image.toPath(), out);
                    }
                } else {
                    answer = new Intent().putExtra("data", BitmapFactory.decodeFile(image.getPath()));
                }
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            controller.pause().stop();
            shadowOf(asker).receiveResult(intent, Activity.RESULT_OK, answer);
            controller.restart().resume();
            return;
        }
        throw new AssertionError("no camera or gallery request pending on " + describe());
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView().getRootView());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            // the dialog shown last, and those still showing over the screen (one dialog opens another)
            if (dialog.isShowing() && dialog.getWindow() != null && (i == dialogs.size() - 1 || owner(dialog) == current())
                    && !roots.contains(dialog.getWindow().getDecorView())) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    private static android.content.Context owner(Dialog dialog) {
        android.content.Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** Lets time pass as the display does: a frame drawn each 16 ms (so that drawers and scrollers move). */
    private void frames(long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - t)));
            for (View root : roots()) {
                root.draw(new Canvas(display));
            }
        }
    }

    /** Turns a wheel by a number of items as a finger drags it (upwards for later items), and lifts the finger. */
    private void wheel(LoopView wheel, int items) {
        long time = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        int item = wheel.getCurrentItem();
        for (int turned = 0, px = 0; turned < Math.abs(items) && px < 10000; px++) {
            y -= Math.signum(items);
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, ++time, MotionEvent.ACTION_MOVE, x, y, 0));
            turned += wheel.getCurrentItem() != item ? 1 : 0;
            item = wheel.getCurrentItem();
        }
        time += 300; // the finger rests before it lifts: no fling
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A finger drags the pull-to-refresh list that holds view by dy (positive: down from its top,
     * negative: up from its bottom); returns that list.
     */
    public static PullToRefreshBase<?> pull(View view, float dy) {
        while (!(view instanceof PullToRefreshBase)) {
            view = (View) view.getParent();
        }
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
        return (PullToRefreshBase<?>) view;
    }

    /** A long press where a finger would make it: the nearest long-clickable view, or the row of a list. */
    private static void hold(View view) {
        while (!view.isLongClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performLongClick();
    }

    /** Touches the middle of the given star of the rating bar, or of the one next to the view (its label), as a finger does. */
    private static void rate(View view, float stars) {
        while (first(view, v -> v instanceof RatingBar) == null && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        RatingBar bar = (RatingBar) first(view, v -> v instanceof RatingBar);
        int available = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + available * (stars - 0.5f) / bar.getNumStars();
        float y = bar.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Follows a link of the shown web page as the page does: the app's WebViewClient decides, else the page loads it. */
    private void link(final String url) {
        WebView page = null;
        for (View root : roots()) {
            page = page != null ? page : (WebView) first(root, v -> v instanceof WebView);
        }
        if (page == null) {
            throw new AssertionError("no web page on " + describe());
        }
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        if (page.getWebViewClient() == null || !page.getWebViewClient().shouldOverrideUrlLoading(page, request)) {
            page.loadUrl(url);
        }
    }

    private View nth(String what, int n) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            all(root, what, found);
        }
        if (found.size() < n) {
            throw new AssertionError("no view " + what + "[" + n + "] on " + describe());
        }
        return found.get(n - 1);
    }

    private static void all(View view, String what, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (what.startsWith("#") ? view.getId() != View.NO_ID && view.getId() == view.getResources().getIdentifier(
                what.substring(1), "id", view.getContext().getPackageName())
                : shows(view, what)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), what, found);
        }
    }

    /** The first shown view, in a view and its children, that the test takes. */
    private static View first(View view, java.util.function.Predicate<View> test) {
        if (!view.isShown()) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view is a text view showing the text. */
    private static boolean shows(View view, String text) {
        return view instanceof TextView && text.contentEquals(((TextView) view).getText().toString().trim());
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
