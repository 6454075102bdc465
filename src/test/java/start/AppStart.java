package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.syvavo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test): starts the stand-in server, opens the manifest's launcher as
 * the system would, answers what a user answers on a first start (privacy agreed, permissions
 * allowed, the guides' buttons tapped), lets the main looper run so the welcome screen moves on
 * by itself, and saves what each screen that comes up shows under target/start/. It starts the
 * app twice: the second start is the one with the welcome count-down.
 * Run: {@code mvn -q test -Dtest=AppStart}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final File out = new File("target/start");
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private int shots;
    private final List<ActivityController<?>> stopped = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        for (File old : out.listFiles()) {
            old.delete();
        }
        ApiServer server = ApiServer.start();
        System.out.println("stand-in server: " + server.root());
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int run = 1; run <= 2; run++) {
            open(launcher);
            runUntilMain(30);
            for (ActivityController<?> screen : screens) {
                close(screen);
            }
            screens.clear();
        }
        System.out.println("screens saved in " + out.getAbsolutePath());
    }

    /** Runs the app (real time for the replies, the clock for the timers) until the main window has settled. */
    private void runUntilMain(int seconds) throws Exception {
        int mainSince = -1;
        for (int tick = 0; tick < seconds * 10; tick++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity top = screens.get(screens.size() - 1).get();
            answerAsUser(top);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) { // not the system's permission screen
                save(top);
                open(next);
            }
            for (ActivityController<?> screen : screens) {
                if (screen.get().isFinishing()) {
                    close(screen);
                }
            }
            top = screens.get(screens.size() - 1).get();
            if (top.getClass().getSimpleName().equals("MainActivity") && mainSince < 0) {
                mainSince = tick;
            }
            if (mainSince >= 0 && tick - mainSince > 30) {
                save(top);
                return;
            }
        }
        throw new AssertionError("the main window did not come up");
    }

    /** Taps what the user taps on a first start: agree, allow, the guides' enter buttons. */
    private void answerAsUser(Activity top) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_ok) != null) {
            save(top);
            dialog.findViewById(R.id.btn_ok).performClick();
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        for (int id : new int[]{R.id.activity_first_guide_txt_enter, R.id.activity_new_user_guide_txt_enter}) {
            View enter = top.findViewById(id);
            if (enter != null && enter.isShown() && !top.isFinishing()) {
                enter.performClick();
            }
        }
    }

    /** Starts a screen as the system would: the one below stops; a single-top one gets the intent. */
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        for (ActivityController<?> c : screens) {
            if (c.get().getClass() == type && !c.get().isDestroyed()) {
                c.newIntent(intent);
                return;
            }
        }
        if (!screens.isEmpty() && !stopped.contains(screens.get(screens.size() - 1))) {
            stopped.add(screens.get(screens.size() - 1).pause().stop());
        }
        screens.add(Robolectric.buildActivity(type, intent).setup());
    }

    private void close(ActivityController<?> screen) {
        if (screen.get().isDestroyed()) {
            return;
        }
        if (!stopped.contains(screen)) {
            stopped.add(screen.pause().stop());
        }
        screen.destroy();
    }

    /** Writes the screen's visible texts (its own and its dialogs') and, where it draws, a PNG. */
    private void save(Activity activity) {
        String name = String.format("%02d-%s", ++shots, activity.getClass().getSimpleName());
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && owner(d.getContext()) == activity) {
                windows.add(d.getWindow().getDecorView());
            }
        }
        try (PrintWriter txt = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            for (View w : windows) {
                texts(w, txt);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        View decor = windows.get(0);
        if (decor.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View w : windows) {
            int save = canvas.save();
            canvas.translate((decor.getWidth() - w.getWidth()) / 2f, w == decor ? 0 : (decor.getHeight() - w.getHeight()) / 2f);
            w.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (OutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Context owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static void texts(View view, PrintWriter out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
