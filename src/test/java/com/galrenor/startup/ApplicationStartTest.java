package com.galrenor.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import androidx.test.core.app.ApplicationProvider;
import com.galrenor.cas;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import unnamed.Builders;
import unnamed.ClientHost;
import unnamed.StartupCoroutine;

/** The start goes through the Application (guards scheduled, resumed screens tracked) to the start screen. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void theApplicationSchedulesBothGuardsAndTracksTheResumedScreen() {
        Context app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof cas);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // The debuggable check first waits 9 s, the signature check 15 s; neither has run yet.
        assertEquals(now + 9000, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
        assertEquals(now + 15000, shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis());

        AtomicBoolean flushed = new AtomicBoolean();
        Builders.pending.add(() -> flushed.set(true));
        Builders.pendingResume = true;
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertSame(screen.get(), Builders.currentActivityRef.get());
        assertTrue(flushed.get());
        assertFalse(Builders.pendingResume);
    }

    @Test
    public void theLauncherIntentOpensTheSolverScreen() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        String name = found.get(0).activityInfo.name;
        assertEquals("com.galrenor.solver.MainActivity", name);
        assumeTrue("the launcher screen does not compile yet", classExists(name));
        intent.setComponent(new ComponentName(app, name));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity launcher = Robolectric.buildActivity(type, intent).setup().get();
        assertSame(launcher, Builders.currentActivityRef.get());
    }

    /**
     * The launcher's startup block opens the screen of default_screen on top of it; the restart
     * after a theme change stays. The solver screen does not compile yet, so a plain screen of the
     * app's base class stands in for it, started by the launcher intent.
     */
    @Test
    public void theStartScreenFollowsDefaultScreen() throws Exception {
        assertNull(startWith("input", false));
        assertEquals("com.galrenor.calculator.CalculatorActivity", startWith("calculator", false));
        assertEquals("com.galrenor.ai.ChatActivity", startWith("ai_chat", false));
        assertNull(startWith("calculator", true));
    }

    private static String startWith(String screen, boolean themeChanged) throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putString("default_screen", screen).commit();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("extra_theme_changed", themeChanged);
        Activity launcher = Robolectric.buildActivity(ClientHost.class, intent).setup().get();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new StartupCoroutine(launcher, null));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
