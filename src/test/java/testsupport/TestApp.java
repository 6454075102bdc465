package testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.login.bean.request.LoginRequestInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.model.LoginActivityModel;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.net.helper.OkHttpClientMethod;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.Accounts;
import standin.ApiServer;
import standin.DeviceServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in server, screens closed after each test (their EventBus
 * subscriptions would outlive the test otherwise), waiting for replies that reach the main
 * looper from the network threads, and a logged-in user.
 */
public final class TestApp {

    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();
    private static final AtomicInteger PHONES = new AtomicInteger();

    private TestApp() {
    }

    /** Starts the stand-in (once) and forgets the previous test's user and sticky events. */
    public static ApiServer start() {
        ApiServer server = ApiServer.start();
        LoginManager.getInstance().clearUserInfo();
        EventBus.getDefault().removeAllStickyEvents();
        return server;
    }

    /**
     * Lets the replies still on their way reach the test's screens, then closes them: a reply
     * arriving in the next test would act on this test's user and screens. The dialogs still
     * showing are dismissed first (the app keeps many in static fields and shows them again,
     * with their closed screen, when the next test opens them), and the screens' view timers are
     * stopped (the home tab's list refresh runs every minute for as long as the process lives).
     */
    public static void finish() {
        settle();
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        settle();
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = SCREENS.get(i);
            if (!controller.get().isDestroyed()) {
                cancelTimers(controller.get().getWindow().getDecorView());
                controller.pause().stop().destroy();
            }
        }
        SCREENS.clear();
        idle();
    }

    /**
     * Runs the main looper until no HTTP call is running or queued, the phone has answered what it
     * was asked, and the replies have been handled (a reply may send the next request); thirty
     * seconds at most.
     */
    public static void settle() {
        Dispatcher requests = httpClient().dispatcher();
        DeviceServer device = DeviceServer.start();
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            boolean idleBefore = requests.runningCallsCount() + requests.queuedCallsCount() == 0
                    && device.quietMillis() > 100;
            idle();
            // a command sent in idle() has reached the phone by then
            pause(idleBefore ? 50 : 10);
            if (idleBefore && requests.runningCallsCount() + requests.queuedCallsCount() == 0
                    && device.quietMillis() > 100) {
                return;
            }
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Cancels the java.util.Timer fields of the app's views under root. */
    private static void cancelTimers(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            for (Class<?> type = view.getClass(); !type.getName().startsWith("android."); type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getType() == Timer.class && !Modifier.isStatic(field.getModifiers())) {
                        try {
                            field.setAccessible(true);
                            Timer timer = (Timer) field.get(view);
                            if (timer != null) {
                                timer.cancel();
                            }
                        } catch (IllegalAccessException e) {
                            throw new AssertionError(e);
                        }
                    }
                }
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
    }

    private static OkHttpClient httpClient() {
        try {
            Field client = OkHttpClientMethod.class.getDeclaredField("client");
            client.setAccessible(true);
            return (OkHttpClient) client.get(OkHttpClientMethod.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The answers a first start asks for: privacy agreed, permissions granted, guides seen. */
    public static void pastFirstRun() {
        SharepreferenceUtils.setSharePreferencesToBoolean("privacy_is_agree", true);
        SharepreferenceUtils.setSharePreferencesToBoolean(Constants.FIRST_GUI, false);
        SharepreferenceUtils.setSharePreferencesToBoolean(Constants.IS_VISIBLE_SECOND_GUIDE_ACTIVITY, false);
        shadowOf(BaseApplication.getInstance()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
    }

    /** Opens a screen as the system would and keeps it to close in {@link #finish()}. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(controller);
        idle();
        return controller.get();
    }

    /**
     * The screen that the last one started, opened in turn (an implicit intent is resolved through
     * the manifest as the system would); null when none was started.
     */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            if (next.getComponent() == null) {
                // A copy: the started intent stays as it was sent, for a result handed back to it.
                String name = from.getPackageManager().resolveActivity(next, 0).activityInfo.name;
                return launch(Class.forName(name).asSubclass(Activity.class), new Intent(next));
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The text of the latest toast, a plain one or blankj ToastUtils' (a view holding a TextView);
     * null when none was shown.
     */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<View> views = new ArrayList<>();
        views.add(toast.getView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        return null;
    }

    /**
     * The row at a position of the first list (RecyclerView) in or under the view, laid out as on a
     * screen; null when the list has no such row.
     */
    public static View row(View root, int position) {
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) view;
                list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1000, 5000);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                return holder == null ? null : holder.itemView;
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        throw new AssertionError("no list");
    }

    /**
     * The phone's media index (MediaStore): its pictures are these files, newest first, each in the
     * album named after its folder; its files table holds the .apk files on external storage.
     */
    public static void phonePictures(final String... paths) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                String[] columns = projection == null ? new String[]{MediaStore.MediaColumns.DATA} : projection;
                MatrixCursor cursor = new MatrixCursor(columns);
                List<String> found = new ArrayList<>();
                if (uri.getPath().contains("/images/")) {
                    found.addAll(Arrays.asList(paths));
                } else if (uri.getPath().endsWith("/file")) {
                    List<File> dirs = new ArrayList<>(Arrays.asList(Environment.getExternalStorageDirectory()));
                    for (int d = 0; d < dirs.size(); d++) {
                        File[] files = dirs.get(d).listFiles();
                        for (File f : files == null ? new File[0] : files) {
                            if (f.isDirectory()) {
                                dirs.add(f);
                            } else if (f.getName().endsWith(".apk")) {
                                found.add(f.getPath());
                            }
                        }
                    }
                }
                for (String path : found) {
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        if (columns[i].equals(MediaStore.MediaColumns.DATA)) {
                            row[i] = path;
                        } else if (columns[i].equals(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)) {
                            row[i] = new File(path).getParentFile().getName();
                        }
                    }
                    cursor.addRow(row);
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** A new account on the stand-in, logged in through the app's own login. */
    public static Accounts.User loginNewUser() {
        String phone = String.valueOf(13800000000L + PHONES.incrementAndGet());
        Accounts.register(phone, "secret123");
        LoginRequestInfo request = new LoginRequestInfo();
        request.PhoneNumber = phone;
        request.PassWord = "secret123";
        new LoginActivityModel(BaseApplication.getInstance()).requestLoginToSer(request);
        waitUntil("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginManager.getInstance().isLogin();
            }
        });
        return Accounts.byPhone(phone);
    }
}
