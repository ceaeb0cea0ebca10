/*
 * Checks what the application object does at startup. It posts two delayed checks on the main
 * looper. Through the static fields of Builders, it also records the resumed activity and runs
 * work queued before any screen was resumed. The second test starts the launcher with each
 * default_screen value and reports which other screen, if any, it started.
 */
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
import com.galrenor.ai.ChatActivity;
import com.galrenor.calculator.CalculatorActivity;
import com.galrenor.cas;
import com.galrenor.solver.MainActivity;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import unnamed.Builders;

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
        // A task is queued and pendingResume is set before the screen resumes. Resuming a plain
        // Activity must then run the task, clear the flag and store the activity as the current
        // one.
        Builders.pending.add(() -> flushed.set(true));
        Builders.pendingResume = true;
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertSame(screen.get(), Builders.currentActivityRef.get());
        assertTrue(flushed.get());
        assertFalse(Builders.pendingResume);
    }

    /** The launcher opens the screen of default_screen on top of it; the restart after a theme change stays. */
    @Test
    public void theStartScreenFollowsDefaultScreen() {
        // "input" keeps the launcher as the start screen, so no other screen starts. "calculator"
        // with the theme-changed extra set also starts nothing, which is the restart case.
        assertNull(startWith("input", false));
        assertEquals(CalculatorActivity.class.getName(), startWith("calculator", false));
        assertEquals(ChatActivity.class.getName(), startWith("ai_chat", false));
        assertNull(startWith("calculator", true));
    }

    private static String startWith(String screen, boolean themeChanged) {
        Context app = ApplicationProvider.getApplicationContext();
        // commit() writes synchronously, so the chosen screen is stored before the launcher is
        // built.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putString("default_screen", screen).commit();
        Intent intent = new Intent(app, MainActivity.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("extra_theme_changed", themeChanged);
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The launcher itself must be the tracked current activity once it is resumed.
        assertSame(launcher, Builders.currentActivityRef.get());
        // Idling runs any start the launcher posted, so its intent is recorded before the loop
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every started intent. Intents without a component and restarts of MainActivity
        // itself are skipped. The first other class name is returned, or null when none was
        // started.
        for (Intent next = shadowOf(launcher).getNextStartedActivity(); next != null; next = shadowOf(launcher).getNextStartedActivity()) {
            if (next.getComponent() != null && !next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }
}
