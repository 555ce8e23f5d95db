package com.melrotra.ebs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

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
 * "wait SECONDS" (on the app's clock), "photo FILE" (the camera or gallery answers with that image).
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
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(Math.min(1, seconds - i) * 1000)));
                    settle();
                }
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

    /** Finds a view by "#id" or by its visible text, in the showing dialog first, then the screen. */
    public View find(String what) {
        for (View root : roots()) {
            View view;
            if (what.startsWith("#")) {
                int id = root.getResources().getIdentifier(what.substring(1), "id", root.getContext().getPackageName());
                view = id == 0 ? null : root.findViewById(id);
            } else {
                view = findText(root, what);
            }
            if (view != null) {
                return view;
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

    /** The visible texts of the screen and of a showing dialog. */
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
