package com.galrenor.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import androidx.test.core.app.ApplicationProvider;
import com.galrenor.cas;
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
}
