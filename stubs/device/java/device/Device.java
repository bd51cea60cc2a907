/*
 * Runs the app's screens by hand on Robolectric. play turns a step string such as "tap:id" or
 * "type:id=text" into a call on the view found by resource id, or else by shown text, searching a
 * dialog before the activity. settle then repeats looper idling, a drawn frame and moveActivities
 * until both wall time and phone time have been quiet. moveActivities turns the intents
 * Robolectric recorded into ActivityControllers on mStack, creating only the last of a batch, and
 * removes finishing ones. remove delivers a result to the activity below, using the request code
 * kept when that activity started the finished one for a result.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the phone that runs the app under Robolectric: it launches the app as Android
 * would (the Application of the manifest, then the launcher activity), keeps the activity stack
 * (starting, finishing, results, back), plays a person's steps on the screen, and describes what
 * is shown after each one (activity, texts and ids of the visible views, dialogs, toasts, and a
 * PNG screenshot).
 */
public final class Device {

    static {
        // A phone tells a spinner's listener of a new selection on its next layout; Robolectric's
        // default calls it at once, inside setSelection, as well.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    private static final long SETTLE_QUIET_MS = 700;
    /** Phone time that must pass quietly too, so work the app delays (up to a second or two) runs. */
    private static final long SETTLE_QUIET_PHONE_MS = 2500;
    private static final long SETTLE_MAX_MS = 30000;

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    /** Activities started under the top one in the same go: a phone creates them when shown. */
    private final Set<Activity> mNotCreated = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<Activity, Integer> mRequestCodes = new IdentityHashMap<>();
    private final Map<Activity, Intent> mRequestIntents = new IdentityHashMap<>();
    private final List<String> mEvents = new ArrayList<>();
    private final List<Intent> mOtherAppIntents = new ArrayList<>();
    private int mToastsSeen;

    /**
     * Writes the app's server setting and grants the runtime permissions that the manifest asks
     * for, as an install that granted them. The phone also has an app to share text with.
     */
    public void install(String serverHost) throws PackageManager.NameNotFoundException {
        mApp.getSharedPreferences("com.jalvobex.app.GENERAL", Context.MODE_PRIVATE).edit()
                .putString("DevelopmentHost", serverHost).commit();
        PackageInfo info = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(mApp).grantPermissions(info.requestedPermissions);
        }
        // A messaging app, which takes text shared from other apps.
        ComponentName messages = new ComponentName("com.example.messages", "com.example.messages.ShareActivity");
        shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(messages);
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            share.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(messages, share);
    }

    /** The intents the app sent to other apps (a share chooser, a browser...), oldest first. */
    public List<Intent> otherAppIntents() {
        return mOtherAppIntents;
    }

    /** Starts the activity of the MAIN/LAUNCHER filter, as the home screen does. */
    public void launch() {
        Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mApp.startActivity(intent);
        settle();
    }

    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    /** The newest dialog showing over the top activity (dialogs of closed screens went with them). */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && ownerOf(dialog) == top()) {
                return dialog;
            }
        }
        return null;
    }

    private static Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Plays one step; see DeviceLauncher for the forms. */
    public void play(String step) throws Exception {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        switch (verb) {
            case "tap":
                tap(arg);
                break;
            case "type":
                int eq = arg.indexOf('=');
                type(arg.substring(0, eq), arg.substring(eq + 1));
                break;
            case "menu":
                menu(arg);
                break;
            case "back":
                back();
                break;
            case "scroll":
                scroll(arg);
                break;
            case "drag":
                int to = arg.indexOf('=');
                drag(arg.substring(0, to), arg.substring(to + 1));
                break;
            case "country":
                setCountry(arg);
                break;
            case "location":
                int at = arg.indexOf('=');
                String[] latLng = (at < 0 ? arg : arg.substring(0, at)).split(",");
                moveTo(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]), at < 0 ? null : arg.substring(at + 1));
                break;
            case "dialog":
                tap(arg);
                break;
            case "link":
                openLink(arg);
                break;
            case "push":
                push(arg);
                break;
            case "referrer":
                referrer(arg);
                break;
            case "notification":
                openNotification();
                break;
            case "wait":
                advance(Long.parseLong(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        settle();
    }

    public void tap(String target) {
        View view = find(target);
        if (view == null) {
            throw new IllegalStateException("nothing to tap: " + target);
        }
        for (View v = view; v != null; v = parentView(v)) {
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView && !(v instanceof AdapterView)) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                // As on a phone, the first clickable view takes the tap, and a disabled one does nothing.
                click(v, target);
                return;
            }
        }
        click(view, target);
    }

    private void click(View view, String target) {
        if (view.isEnabled()) {
            view.performClick();
        } else {
            mEvents.add("tapped a disabled view: " + target);
        }
    }

    public void type(String target, String text) {
        View view = find(target);
        if (view instanceof SearchView) {
            ((SearchView) view).setQuery(text, false);
        } else if (view instanceof androidx.appcompat.widget.SearchView) {
            ((androidx.appcompat.widget.SearchView) view).setQuery(text, false);
        } else if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setText(text);
        } else if (view instanceof AbsSpinner) {
            AbsSpinner spinner = (AbsSpinner) view;
            for (int i = 0; i < spinner.getCount(); i++) {
                if (String.valueOf(spinner.getItemAtPosition(i)).trim().equalsIgnoreCase(text)) {
                    spinner.setSelection(i);
                    return;
                }
            }
            throw new IllegalStateException("no item " + text + " in " + target);
        } else {
            throw new IllegalStateException("no text field: " + target);
        }
    }

    /**
     * A finger on the target that goes down at the first of the points ("x,y;x,y;...", pixels in
     * the view), moves through all of them and lifts at the last.
     */
    public void drag(String target, String path) {
        View view = find(target);
        if (view == null) {
            throw new IllegalStateException("nothing to drag on: " + target);
        }
        String[] points = path.split(";");
        long downTime = SystemClock.uptimeMillis();
        // The finger jumps straight from one listed point to the next, 16 ms apart, with a single
        // pointer. A real finger reports many points along the way.
        for (int i = -1; i <= points.length; i++) {
            String[] xy = points[Math.max(0, Math.min(i, points.length - 1))].split(",");
            int action = i < 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(downTime, downTime + 16L * (i + 1), action,
                    Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()), 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Puts the phone's SIM and network in the country of that ISO code (e.g. ES). */
    public void setCountry(String iso) {
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setSimCountryIso(iso.toLowerCase(Locale.ROOT));
        telephony.setNetworkCountryIso(iso.toLowerCase(Locale.ROOT));
    }

    /**
     * Puts the phone at latitude,longitude: its GPS reports the position, and its geocoder names it
     * with address (null: the phone cannot name it).
     */
    public void moveTo(double latitude, double longitude, String address) {
        GeocoderOnPhone.setAddress(latitude, longitude, address);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Swipes a list or scroll view (the target, or the first scrollable around it) up by one screenful. */
    public void scroll(String target) {
        View view = find(target);
        while (view != null && !(view instanceof AbsListView) && !view.canScrollVertically(1)
                && !(view instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = parentView(view);
        }
        if (view == null) {
            throw new IllegalStateException("nothing to scroll: " + target);
        }
        if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(view.getHeight());
        } else {
            // The view moves at once by its own height, with no touch events and no fling, unlike
            // a finger's swipe.
            view.scrollBy(0, view.getHeight());
        }
    }

    public void menu(String target) {
        Activity activity = top();
        if (target.equals("home") || target.equals("up")) {
            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, itemWithId(activity, android.R.id.home));
            return;
        }
        MenuItem item = findMenuItem(activity, target);
        if (item == null) {
            throw new IllegalStateException("no menu item: " + target);
        }
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            if (!dialog.dispatchKeyEvent(down) | !dialog.dispatchKeyEvent(up)) {
                dialog.cancel();
            }
            return;
        }
        top().onBackPressed();
    }

    public void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mApp.startActivity(intent);
    }

    /** Sends the store's install referrer broadcast ("utm_source=...&utm_term=...") to the app. */
    public void referrer(String referrer) {
        mApp.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(mApp.getPackageName())
                .putExtra("referrer", referrer));
    }

    /** Delivers a push message's data ("key=value,key=value") to the app's messaging service. */
    public void push(String data) {
        Map<String, String> values = new HashMap<>();
        for (String pair : data.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(mApp.getPackageName());
        List<ResolveInfo> services = mApp.getPackageManager().queryIntentServices(intent, 0);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> serviceClass = (Class<? extends Service>) Class.forName(services.get(0).serviceInfo.name);
            FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.setupService(serviceClass);
            service.onMessageReceived(new RemoteMessage.Builder("device@push").setData(values).build());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the newest notification, as a tap on it in the notification shade. */
    public void openNotification() throws Exception {
        List<Notification> notifications = notifications();
        if (notifications.isEmpty()) {
            throw new IllegalStateException("no notification");
        }
        notifications.get(notifications.size() - 1).contentIntent.send();
    }

    public List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Closes every activity, as when the app's task is removed. */
    public void finishAll() {
        while (!mStack.isEmpty()) {
            destroy(mStack.remove(mStack.size() - 1));
        }
        mRequestCodes.clear();
        mRequestIntents.clear();
    }

    /** Runs the main looper, starts and finishes activities, until nothing happens for a while. */
    public void settle() {
        long start = System.currentTimeMillis();
        long quietSince = start;
        long quietSincePhone = SystemClock.uptimeMillis();
        while (System.currentTimeMillis() - start < SETTLE_MAX_MS) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawFrame();
            busy |= moveActivities() | requestsInFlight();
            long now = System.currentTimeMillis();
            if (busy) {
                quietSince = now;
                quietSincePhone = SystemClock.uptimeMillis();
            } else if (now - quietSince > SETTLE_QUIET_MS
                    && SystemClock.uptimeMillis() - quietSincePhone > SETTLE_QUIET_PHONE_MS) {
                return;
            }
            sleep(10);
        }
    }

    /**
     * True while one of the app's HTTP calls is out (Retrofit names its worker thread after the
     * request for as long as it runs) or a thread the app started itself (location, geocoding)
     * still runs; their answers come back on the main looper.
     */
    private static boolean requestsInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (name.startsWith("Retrofit-") && !name.equals("Retrofit-Idle")
                    || name.matches("Thread-\\d+") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the top window as a phone's screen does each frame, so views that move on while drawn
     * (a drawer sliding open, a smooth scroll) get there.
     */
    private void drawFrame() {
        Activity activity = top();
        View decor = activity == null ? null : activity.getWindow().getDecorView();
        if (decor != null && decor.getWidth() > 0 && decor.getHeight() > 0) {
            Picture picture = new Picture();
            decor.draw(picture.beginRecording(decor.getWidth(), decor.getHeight()));
            picture.endRecording();
        }
    }

    /** Lets time pass on the phone (delayed work, animations). */
    public void advance(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            moveActivities();
        }
    }

    private boolean moveActivities() {
        boolean changed = false;
        Intent intent;
        // Robolectric hands the started intents back newest first; they start in the order sent.
        List<Intent> started = new ArrayList<>();
        while ((intent = shadowOf(mApp).getNextStartedActivity()) != null) {
            started.add(0, intent);
        }
        Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
        Activity caller = top();
        ShadowActivity.IntentForResult forResult;
        while (caller != null && (forResult = shadowOf(caller).getNextStartedActivityForResult()) != null) {
            requestCodes.put(forResult.intent, forResult.requestCode);
        }
        for (int i = 0; i < started.size(); i++) {
            changed = true;
            Integer requestCode = requestCodes.get(started.get(i));
            start(started.get(i), requestCode != null ? requestCode : -1, i == started.size() - 1);
        }
        while ((intent = shadowOf(mApp).getNextStartedService()) != null) {
            changed = true;
            startService(intent);
        }
        for (int i = mStack.size() - 1; i >= 0; i--) {
            if (i < mStack.size() && mStack.get(i).get().isFinishing()) {
                changed = true;
                remove(i);
            }
        }
        return changed;
    }

    private void start(Intent intent, int requestCode, boolean shown) {
        ResolveInfo resolved = mApp.getPackageManager().resolveActivity(intent, 0);
        String className = intent.getComponent() != null ? intent.getComponent().getClassName()
                : resolved != null && resolved.activityInfo != null
                && mApp.getPackageName().equals(resolved.activityInfo.packageName) ? resolved.activityInfo.name : null;
        if (className == null) {
            // Another app's activity is never run here: its intent is only recorded and the app's
            // own screen stays on top, where Android would show that app.
            Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            mEvents.add("other app: " + intent.toUri(0) + (shared != null ? " sharing \"" + shared.getStringExtra(Intent.EXTRA_TEXT) + "\"" : ""));
            mOtherAppIntents.add(intent);
            return;
        }
        Class<? extends Activity> activityClass;
        try {
            activityClass = Class.forName(className).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            mEvents.add("not found: " + intent);
            return;
        }
        // Only these two flags change the stack. Other flags and the manifest's launch modes, such
        // as singleTop, are ignored here, while Android applies them.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!mStack.isEmpty()) {
                destroy(mStack.remove(mStack.size() - 1));
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = mStack.size() - 1; i >= 0; i--) {
                if (mStack.get(i).get().getClass() == activityClass) {
                    while (mStack.size() > i) {
                        destroy(mStack.remove(mStack.size() - 1));
                    }
                    break;
                }
            }
        }
        Activity caller = top();
        ActivityController<? extends Activity> previous = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
        if (previous != null && mNotCreated.contains(previous.get())) {
            previous = null;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
        mStack.add(controller);
        if (requestCode >= 0 && caller != null) {
            mRequestCodes.put(controller.get(), requestCode);
            mRequestIntents.put(controller.get(), intent);
        }
        if (!shown) {
            mNotCreated.add(controller.get());
            return;
        }
        if (previous != null && !previous.get().isFinishing()) {
            previous.pause();
        }
        controller.create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        if (previous != null) {
            previous.stop();
        }
    }

    /** Runs a service of the app that was started (create, start command, then done). */
    private void startService(Intent intent) {
        ResolveInfo resolved = mApp.getPackageManager().resolveService(intent, 0);
        if (resolved == null || !mApp.getPackageName().equals(resolved.serviceInfo.packageName)) {
            mEvents.add("other service: " + intent);
            return;
        }
        try {
            // The service is created, given one start command and destroyed at once, whereas
            // Android keeps a started service running until it stops itself or is stopped.
            Robolectric.buildService(Class.forName(resolved.serviceInfo.name).asSubclass(Service.class), intent)
                    .create().startCommand(0, 1).destroy();
        } catch (ClassNotFoundException e) {
            mEvents.add("not found: " + intent);
        }
    }

    private void remove(int index) {
        ActivityController<? extends Activity> controller = mStack.remove(index);
        Activity finished = controller.get();
        boolean wasTop = index == mStack.size();
        destroy(controller);
        if (!wasTop || mStack.isEmpty()) {
            return;
        }
        ActivityController<? extends Activity> below = mStack.get(mStack.size() - 1);
        if (mNotCreated.remove(below.get())) {
            below.create();
            if (!below.get().isFinishing()) {
                below.start().postCreate(null).resume().visible();
            }
            return;
        }
        below.restart();
        Integer requestCode = mRequestCodes.remove(finished);
        Intent requestIntent = mRequestIntents.remove(finished);
        if (requestCode != null) {
            shadowOf(below.get()).receiveResult(requestIntent, shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
        below.resume().visible();
    }

    private void destroy(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        if (mNotCreated.remove(activity) || activity.isDestroyed()) {
            return;
        }
        try {
            controller.pause();
        } catch (RuntimeException ignored) {
            // already paused
        }
        try {
            controller.stop();
        } catch (RuntimeException ignored) {
            // already stopped
        }
        controller.destroy();
    }

    /** What the screen shows now, as a person would read it. */
    public void describe(PrintStream out) {
        Activity activity = top();
        out.println("activity: " + (activity == null ? "(none)" : activity.getClass().getSimpleName()));
        for (String event : mEvents) {
            out.println("event: " + event);
        }
        mEvents.clear();
        List<Toast> toasts = shadowOf(mApp).getShownToasts();
        for (int i = mToastsSeen; i < toasts.size(); i++) {
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        mToastsSeen = toasts.size();
        Dialog dialog = dialog();
        if (dialog != null) {
            out.println("dialog:");
            listViews(dialog.getWindow().getDecorView(), out, "  ");
        }
        if (activity != null) {
            out.println("views:");
            listViews(activity.getWindow().getDecorView(), out, "  ");
        }
        for (Notification notification : notifications()) {
            out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /** Draws the window (and a dialog over it) into a PNG file. */
    public void screenshot(File file) throws IOException {
        Activity activity = top();
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            // The dialog is drawn centered over a dimmed screen whatever its window's gravity,
            // while Android places it by its window attributes.
            canvas.translate(Math.max(0, (decor.getWidth() - dialogDecor.getWidth()) / 2f),
                    Math.max(0, (decor.getHeight() - dialogDecor.getHeight()) / 2f));
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private View find(String target) {
        Dialog dialog = dialog();
        if (dialog != null) {
            View found = find(dialog.getWindow().getDecorView(), target);
            if (found != null) {
                return found;
            }
        }
        Activity activity = top();
        return activity == null ? null : find(activity.getWindow().getDecorView(), target);
    }

    private View find(View root, String target) {
        int id = mApp.getResources().getIdentifier(target, "id", mApp.getPackageName());
        if (id == 0) {
            id = mApp.getResources().getIdentifier(target, "id", "android");
        }
        if (id != 0) {
            View byId = findShown(root, id);
            if (byId != null) {
                return byId;
            }
        }
        return findByText(root, target);
    }

    private static View findShown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findByText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
            return view;
        }
        if (view.getContentDescription() != null && view.getContentDescription().toString().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View parentView(View view) {
        ViewParent parent = view.getParent();
        return parent instanceof View ? (View) parent : null;
    }

    private MenuItem findMenuItem(Activity activity, String target) {
        int id = mApp.getResources().getIdentifier(target, "id", mApp.getPackageName());
        List<Menu> menus = new ArrayList<>();
        Toolbar toolbar = findToolbar(activity.getWindow().getDecorView());
        if (toolbar != null) {
            menus.add(toolbar.getMenu());
        }
        Menu options = shadowOf(activity).getOptionsMenu();
        if (options != null) {
            menus.add(options);
        }
        for (Menu menu : menus) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if ((id != 0 && item.getItemId() == id)
                        || (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase(target))) {
                    return item;
                }
            }
        }
        return id != 0 ? itemWithId(activity, id) : null;
    }

    private static MenuItem itemWithId(Activity activity, int id) {
        // The item carries only its id, with no title or state, unlike the item from the
        // activity's own menu.
        return new org.robolectric.fakes.RoboMenuItem(id);
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void listViews(View view, PrintStream out, String indent) {
        if (!view.isShown()) {
            return;
        }
        String idName = null;
        if (view.getId() != View.NO_ID) {
            try {
                idName = mApp.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // a generated id
            }
        }
        String text = null;
        List<String> scripts = Collections.emptyList();
        if (view instanceof android.webkit.WebView) {
            WebViewOnPhone web = Shadow.extract(view);
            text = "page " + web.page();
            scripts = web.scripts();
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                shown = "(" + ((EditText) view).getHint() + ")";
            }
            text = shown.toString().replace('\n', ' ').trim();
        }
        if ((text != null && !text.isEmpty()) || (idName != null && !idName.equals("content") && view.isClickable())) {
            out.println(indent + view.getClass().getSimpleName()
                    + (idName != null ? " #" + idName : "") + (text != null && !text.isEmpty() ? " \"" + text + "\"" : ""));
        }
        for (String script : scripts) {
            out.println(indent + "  script: " + script);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listViews(group.getChildAt(i), out, indent);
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
