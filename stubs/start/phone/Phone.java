/*
 * The phone stand-in behind `./run`: Robolectric stands in for the phone. It creates the app from its
 * manifest (MyApplication), launches the launcher activity as the phone's home screen would, then does
 * the given actions in order, letting the main looper and the clock run between them, and after each
 * prints what the phone shows. At the end it writes a plain picture of the screen (boxes and texts of the
 * visible views; Robolectric draws nothing here). The vendor's servers run on this machine meanwhile
 * (stubs/hosts points their names here). Run by JUnit: `java ... phone.Phone ACTION...` (see ./run).
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RadioShadow.class, RecorderShadow.class})
public class Phone {
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private final Set<String> notifications = new LinkedHashSet<>();
    private final Set<String> alarms = new LinkedHashSet<>();
    private final Set<String> work = new LinkedHashSet<>();
    private ShadowActivity.IntentForResult permissionRequest;
    private Activity permissionAsker;
    private Uri pickedContact;
    private final Map<String, Integer> denials = new HashMap<>();
    private int toasts;
    private int sms;
    private Application app;

    /** Runs the phone with the actions given on the command line; exits 1 if it fails. */
    public static void main(String[] args) {
        System.setProperty("phone.actions", String.join("\n", args));
        Result result = new JUnitCore().run(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the phone has been up a while when the app is started: its uptime is not near zero
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        Servers.start();
        // The framework's credential service of Robolectric never answers; the phone has none, so
        // androidx.credentials takes the sign-in provider named in the manifest.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
        Robolectric.setupContentProvider(ContactsStandIn.class, ContactsStandIn.AUTHORITY);
        radio();
        carrier(true);
        network(true);
        installTimePermissions();
        // every phone has its own 64-bit device id
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                String.format("%016x", new java.security.SecureRandom().nextLong()));
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("phone: " + app.getClass().getName() + " created; launching "
                + launch.getComponent().getClassName());
        startActivity(launch);
        settle();
        report();
        String actions = System.getProperty("phone.actions", "");
        for (String action : actions.split("\n")) {
            if (action.isBlank()) {
                continue;
            }
            System.out.println();
            System.out.println("> " + action);
            try {
                act(action.trim());
            } catch (IllegalArgumentException | IllegalStateException cannot) {
                System.out.println("  (cannot do that: " + cannot.getMessage() + ")");
            }
            settle();
            report();
        }
        screenshot(new File(System.getProperty("phone.screenshot", "target/phone-screen.png")));
    }

    /** The phone grants the manifest's install-time permissions when the app is installed. */
    private void installTimePermissions() throws Exception {
        Set<String> runtime = Set.of(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS,
                android.Manifest.permission.SEND_SMS, android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.SCHEDULE_EXACT_ALARM);
        String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        for (String permission : requested != null ? requested : new String[0]) {
            if (!runtime.contains(permission)) {
                shadowOf(app).grantPermissions(permission);
            }
        }
    }

    // ---- actions ----

    private void act(String action) throws Exception {
        int colon = action.indexOf(':');
        String verb = colon < 0 ? action : action.substring(0, colon);
        String arg = colon < 0 ? "" : action.substring(colon + 1);
        switch (verb) {
            case "click": clickable(arg).performClick(); break;
            case "check": view(arg).performClick(); break;
            case "type": {
                int eq = arg.indexOf('=');
                View field = view(arg.substring(0, eq));
                if (field instanceof RatingBar) {
                    ((RatingBar) field).setRating(Float.parseFloat(arg.substring(eq + 1)));
                } else {
                    ((EditText) field).setText(arg.substring(eq + 1));
                }
                break;
            }
            case "select": select(arg); break;
            case "menu": menu(arg); break;
            case "dialog": dialogButton(arg); break;
            case "back": back(); break;
            case "up": up(); break;
            case "wait": waitFor(Long.parseLong(arg)); break;
            case "grant": grant(arg); break;
            case "location": location(arg); break;
            case "contact": {
                String[] parts = arg.split(",", 2);
                pickedContact = ContactsStandIn.add(parts[0].trim(), parts[1].trim());
                break;
            }
            case "account": Servers.account(arg); break;
            case "broadcast": app.sendBroadcast(new Intent(arg).setPackage(null)); break;
            case "alarm": alarm(); break;
            case "network": network(arg.equals("on")); break;
            case "carrier": carrier(arg.equals("on")); break;
            case "notification": notificationButton(arg); break;
            default: throw new IllegalArgumentException("unknown action " + action);
        }
    }

    private View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no view id " + idName);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        View view = front().getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on the screen");
        }
        return view;
    }

    /** The view with that id name, else the view showing that text, or its nearest parent that takes taps. */
    private View clickable(String arg) {
        if (app.getResources().getIdentifier(arg, "id", app.getPackageName()) != 0) {
            return view(arg);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View shown = dialog != null && dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), arg) : null;
        if (shown == null) {
            shown = findText(front().getWindow().getDecorView(), arg);
        }
        if (shown == null) {
            throw new IllegalArgumentException("no view " + arg + " on the screen");
        }
        View target = shown;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        return target.hasOnClickListeners() ? target : shown;
    }

    /** Picks the spinner's item with that text, as a tap on the opened list does. */
    private void select(String arg) {
        int eq = arg.indexOf('=');
        Spinner spinner = (Spinner) view(arg.substring(0, eq));
        String text = arg.substring(eq + 1).trim();
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).trim().equalsIgnoreCase(text)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new IllegalArgumentException("no item " + text + " in " + arg.substring(0, eq));
    }

    private void menu(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View navigation = find(front().getWindow().getDecorView(),
                "com.google.android.material.navigation.NavigationView");
        if (navigation == null) {
            throw new IllegalArgumentException("no drawer on the screen");
        }
        ((com.google.android.material.navigation.NavigationView) navigation).getMenu()
                .performIdentifierAction(id, 0);
    }

    private static View find(View view, String className) {
        if (view.getClass().getName().equals(className)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), className);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void dialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new IllegalStateException("no dialog is open");
        }
        View button = findText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new IllegalArgumentException("no button " + text + " in the dialog");
        }
        button.performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text.trim())) {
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

    private void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (permissionRequest != null) {
            answerPermissions();
        } else if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else if (front() instanceof ComponentActivity) {
            ((ComponentActivity) front()).getOnBackPressedDispatcher().onBackPressed();
        } else {
            front().onBackPressed();
        }
    }

    /** Taps the toolbar's navigation button (the drawer's or the Up arrow), else the action bar's home. */
    private void up() {
        View toolbar = find(front().getWindow().getDecorView(), "androidx.appcompat.widget.Toolbar");
        if (toolbar instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) toolbar;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof android.widget.ImageButton && group.getChildAt(i).isShown()) {
                    group.getChildAt(i).performClick();
                    return;
                }
            }
        }
        front().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    }

    private void grant(String permission) {
        shadowOf(app).grantPermissions(permission);
        if (permission.equals(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            // the phone's location dialog grants approximate location with precise location
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        answerPermissions();
    }

    /** The phone's permission dialog closes: each asked permission is answered as now granted or not. */
    private void answerPermissions() {
        if (permissionRequest == null) {
            return;
        }
        String[] names = permissionRequest.intent.getStringArrayExtra(
                "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = app.checkSelfPermission(names[i]);
            // after a first denial Android asks the app for a rationale; a second denial is final
            int denied = results[i] == PackageManager.PERMISSION_GRANTED ? 0 : denials.merge(names[i], 1, Integer::sum);
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(names[i], denied == 1);
        }
        Activity asker = permissionAsker;
        int requestCode = permissionRequest.requestCode;
        permissionRequest = null;
        // the answer comes back as the system's does, which also ends the activity's pending request
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, asker, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
    }

    private void location(String arg) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        if (arg.equals("on") || arg.equals("off")) {
            // the phone's location switch turns every provider on or off together
            shadowOf(manager).setLocationEnabled(arg.equals("on"));
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, arg.equals("on"));
            shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, arg.equals("on"));
            return;
        }
        String[] parts = arg.split(",");
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setAccuracy(5f);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(location);
        }
    }

    /** Time passes for the whole app: waits for real, the main looper's clock keeping step. */
    private void waitFor(long ms) throws InterruptedException {
        long start = System.currentTimeMillis();
        long last = start;
        while (last - start < ms) {
            Thread.sleep(Math.min(50, ms - (last - start)));
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            handleStarts();
            last = now;
        }
    }

    private void alarm() {
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(manager).peekNextScheduledAlarm();
        if (next == null) {
            throw new IllegalStateException("no alarm is set");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                Math.max(0, next.getTriggerAtMs() - System.currentTimeMillis())));
        shadowOf(manager).fireAlarm(next);
    }

    private void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(manager).setActiveNetworkInfo(info);
        shadowOf(manager).setDefaultNetworkActive(on);
        Network network = manager.getActiveNetwork();
        if (network != null) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            if (on) {
                shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
            shadowOf(manager).setNetworkCapabilities(network, capabilities);
        }
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (on && network != null) {
                callback.onAvailable(network);
            } else if (!on) {
                callback.onLost(network != null ? network : org.robolectric.shadows.ShadowNetwork.newInstance(0));
            }
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The phone's SMS service, which SmsManager asks for the SIM to use. */
    private void radio() {
        shadowOf(app.getPackageManager()).setSystemFeature(
                android.content.pm.PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        ShadowServiceManager.addBinderService("isms", com.android.internal.telephony.ISms.class,
                new com.android.internal.telephony.ISmsImplBase() {
                    @Override
                    public int getPreferredSmsSubscription() {
                        return 1;
                    }

                    @Override
                    public boolean isImsSmsSupportedForSubscriber(int subId) {
                        return false;
                    }
                });
    }

    private void carrier(boolean on) {
        TelephonyManager manager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(manager).setNetworkOperator(on ? "310260" : "");
        shadowOf(manager).setNetworkOperatorName(on ? "Carrier" : "");
        shadowOf(manager).setNetworkCountryIso(on ? "us" : "");
        shadowOf(manager).setSimCountryIso("us");
        shadowOf(manager).setSimState(on ? TelephonyManager.SIM_STATE_READY : TelephonyManager.SIM_STATE_ABSENT);
    }

    private void notificationButton(String text) throws PendingIntent.CanceledException {
        for (StatusBarNotification posted : notificationManager().getActiveNotifications()) {
            Notification notification = posted.getNotification();
            if (notification.actions != null) {
                for (Notification.Action action : notification.actions) {
                    if (action.title != null && action.title.toString().equalsIgnoreCase(text)) {
                        action.actionIntent.send();
                        return;
                    }
                }
            }
            CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            if (title != null && title.toString().equalsIgnoreCase(text) && notification.contentIntent != null) {
                notification.contentIntent.send();
                return;
            }
        }
        throw new IllegalArgumentException("no notification button " + text);
    }

    // ---- what the phone does between actions ----

    private Activity front() {
        return activities.get(activities.size() - 1).get();
    }

    /** Runs the main looper (and gives background threads time) until nothing new starts. */
    private void settle() throws Exception {
        // the user's action takes a moment: the phone draws frames (which drive scroll animations such
        // as the drawer's) and short delays run
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 25; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (!activities.isEmpty()) {
                front().getWindow().getDecorView().draw(canvas);
            }
        }
        for (int round = 0; round < 40; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = handleStarts();
            if (!changed) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                if (!handleStarts() && round > 3) {
                    break;
                }
            }
        }
    }

    private boolean handleStarts() {
        boolean changed = false;
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        while (!activities.isEmpty() && front().isFinishing()) {
            ActivityController<? extends Activity> finished = activities.remove(activities.size() - 1);
            finished.pause().stop().destroy();
            System.out.println("  activity finished: " + finished.get().getClass().getSimpleName());
            if (activities.isEmpty()) {
                break;
            }
            activities.get(activities.size() - 1).restart().start().resume().postResume();
            changed = true;
        }
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            handleActivityIntent(started);
            changed = true;
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void handleActivityIntent(ShadowActivity.IntentForResult started) {
        Intent intent = started.intent;
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            permissionRequest = started;
            permissionAsker = activities.isEmpty() ? null : front();
            System.out.println("  permission asked: " + String.join(", ", intent.getStringArrayExtra(
                    "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")) + " (grant:<permission> or back)");
            return;
        }
        String target = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (target == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null
                    && app.getPackageName().equals(info.activityInfo.packageName)) {
                target = info.activityInfo.name;
            }
        }
        if (target != null && (intent.getComponent() == null
                || app.getPackageName().equals(intent.getComponent().getPackageName()))) {
            startActivity(new Intent(intent).setClassName(app, target));
            return;
        }
        if (Intent.ACTION_PICK.equals(intent.getAction()) && pickedContact != null && !activities.isEmpty()) {
            System.out.println("  contact picked: " + pickedContact);
            shadowOf(front()).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(pickedContact));
            pickedContact = null;
            return;
        }
        System.out.println("  intent sent out: " + describe(intent));
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!activities.isEmpty()) {
                activities.get(activities.size() - 1).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            activities.add(controller);
            controller.setup();
            if (activities.size() > 1) {
                activities.get(activities.size() - 2).stop();
            }
            System.out.println("  activity started: " + type.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String target = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (target == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            System.out.println("  service intent sent out: " + describe(intent));
            return;
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(target);
            ServiceController<? extends Service> controller = null;
            for (ServiceController<? extends Service> running : services) {
                if (running.get().getClass() == type) {
                    controller = running;
                }
            }
            if (controller == null) {
                controller = Robolectric.buildService(type, intent).create();
                services.add(controller);
            }
            controller.withIntent(intent).startCommand(0, services.size());
            System.out.println("  service started: " + type.getSimpleName()
                    + (intent.getAction() != null ? " (" + intent.getAction() + ")" : ""));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        if (intent.getComponent() != null) {
            text.append(' ').append(intent.getComponent().flattenToShortString());
        }
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (inner != null) {
            text.append(" [").append(describe(inner)).append(']');
        }
        CharSequence shared = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
        if (shared != null) {
            text.append(" text=\"").append(shared).append('"');
        }
        return text.toString();
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // ---- what the phone shows ----

    private void report() throws Exception {
        if (!activities.isEmpty()) {
            Activity activity = front();
            System.out.println("screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
            if (activity instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (fragment.isVisible()) {
                        System.out.println("  fragment: " + fragment.getClass().getSimpleName());
                    }
                }
            }
            printViews(activity.getWindow().getDecorView(), "  ");
        } else {
            System.out.println("screen: home (no activity of the app in front)");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            printViews(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Set<String> now = new LinkedHashSet<>();
        for (StatusBarNotification posted : notificationManager().getActiveNotifications()) {
            Notification n = posted.getNotification();
            now.add("#" + posted.getId() + " " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + buttons(n));
        }
        diff("notification", notifications, now);
        while (sms < RadioShadow.SENT.size()) {
            System.out.println("  sms sent to " + RadioShadow.SENT.get(sms++).replace("\n", "\\n"));
        }
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Set<String> set = new LinkedHashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Intent intent = alarm.operation != null ? shadowOf(alarm.operation).getSavedIntent() : null;
            set.add(new java.util.Date(alarm.getTriggerAtMs()) + " -> "
                    + (intent != null ? describe(intent) : "listener"));
        }
        diff("alarm", alarms, set);
        try {
            Set<String> queued = new LinkedHashSet<>();
            for (WorkInfo info : WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(
                    WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)).get()) {
                queued.add(info.getTags() + " " + info.getState());
            }
            diff("work", work, queued);
        } catch (IllegalStateException notInitialised) {
            // the app has not set WorkManager up
        }
    }

    private static String buttons(Notification notification) {
        if (notification.actions == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (Notification.Action action : notification.actions) {
            text.append(" [").append(action.title).append(']');
        }
        return text.toString();
    }

    private static void diff(String what, Set<String> before, Set<String> now) {
        for (String item : now) {
            if (!before.contains(item)) {
                System.out.println("  " + what + " set: " + item);
            }
        }
        for (String item : before) {
            if (!now.contains(item)) {
                System.out.println("  " + what + " gone: " + item);
            }
        }
        before.clear();
        before.addAll(now);
    }

    private void printViews(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String value = text.getText().toString();
            if (!value.isEmpty() || view instanceof EditText) {
                StringBuilder line = new StringBuilder(indent).append(idName(view)).append(": \"")
                        .append(value.replace("\n", "\\n")).append('"');
                if (!view.isEnabled()) {
                    line.append(" (disabled)");
                }
                if (view instanceof CompoundButton) {
                    line.append(((CompoundButton) view).isChecked() ? " (checked)" : " (not checked)");
                }
                System.out.println(line);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent);
            }
        }
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "(no id)";
        }
        try {
            return app.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(view.getId());
        }
    }

    // ---- the picture ----

    private void screenshot(File file) throws Exception {
        View root = activities.isEmpty() ? null : front().getWindow().getDecorView();
        int width = root != null && root.getWidth() > 0 ? root.getWidth() : 320;
        int height = root != null && root.getHeight() > 0 ? root.getHeight() : 470;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        if (root != null) {
            draw(g, root);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            g.setColor(new Color(0, 0, 0, 120));
            g.fillRect(0, 0, width, height);
            draw(g, dialog.getWindow().getDecorView());
        }
        g.dispose();
        File parent = file.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        ImageIO.write(image, "png", file);
        System.out.println();
        System.out.println("screenshot: " + file.getPath());
    }

    private void draw(Graphics2D g, View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int w = view.getWidth();
        int h = view.getHeight();
        Color fill = color(view.getBackground());
        if (view instanceof ImageView && fill == null) {
            fill = color(((ImageView) view).getDrawable());
        }
        if (fill == null && view.getBackground() != null && view.getBackgroundTintList() != null) {
            fill = new Color(view.getBackgroundTintList().getColorForState(view.getDrawableState(),
                    view.getBackgroundTintList().getDefaultColor()), true);
        }
        if (fill == null && view instanceof Button && !(view instanceof CompoundButton)) {
            fill = new Color(0xE0E0E0);
        }
        if (fill != null) {
            g.setColor(fill);
            g.fillRect(at[0], at[1], w, h);
        }
        if (view instanceof Button || view instanceof EditText) {
            g.setColor(Color.GRAY);
            g.setStroke(new BasicStroke(1));
            g.drawRect(at[0], at[1], w - 1, h - 1);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String value = text.getText().toString();
            if (view instanceof CompoundButton) {
                value = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + value;
            }
            int size = Math.max(8, Math.round(text.getTextSize()));
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, size));
            g.setColor(new Color(text.getCurrentTextColor(), true));
            int y = at[1] + text.getPaddingTop() + size;
            for (String line : value.split("\n")) {
                g.drawString(line, at[0] + text.getPaddingLeft(), y);
                y += size + 2;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                draw(g, group.getChildAt(i));
            }
        }
    }

    private static Color color(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return new Color(((ColorDrawable) drawable).getColor(), true);
        }
        if (drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getColor() != null) {
            return new Color(((GradientDrawable) drawable).getColor().getDefaultColor(), true);
        }
        return null;
    }
}
