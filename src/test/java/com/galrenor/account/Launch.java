package com.galrenor.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.FreshDatabase;
import com.galrenor.cas;
import com.galrenor.solver.MainActivity;

import kotlinx.coroutines.CoroutineScopeKt;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.StandInServer;
import unnamed.SubscriptionManager;

/** The account and subscription tests' start: the stand-in, an online device, the launcher, and the screens it opens. */
public final class Launch {
    private Launch() {
    }

    /** Starts the stand-in, points every host at it, and starts from an empty database and session, online. */
    public static StandInServer server() throws Exception {
        FreshDatabase.reset();
        SubscriptionManager.cachedState = null;
        SubscriptionManager.cachedAt = 0L;
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("app_prefs", 0).edit().putBoolean("onboarding_completed", true).commit();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The tests move the clock past the signature guard's timer; it would close the app, as the code intends.
        CoroutineScopeKt.cancel(((cas) context).appScope, null);
        return StandInServer.start().pointAppHere();
    }

    public static void stop(StandInServer server) {
        for (String host : StandInServer.HOSTS) {
            System.clearProperty("host." + host);
        }
        server.close();
    }

    /** The activity that answers the launcher intent. */
    public static MainActivity launcher() {
        return start().get();
    }

    public static ActivityController<MainActivity> start() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), name);
        intent.setComponent(new ComponentName(app, name));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return main;
    }

    /** Opens the screen that {@code from} started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return open(from, type).get();
    }

    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, next).setup();
        settle();
        return screen;
    }

    /** Lets the background calls answer and runs what they post to the main thread. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
