package com.galrenor.output;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galrenor.solver.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The screens as the user reaches them: from the launcher, following the started intent. */
public final class FromLauncher {
    private FromLauncher() {
    }

    public static MainActivity start() throws Exception {
        return launch().get();
    }

    /** The launcher's own activity, as the manifest's MAIN/LAUNCHER intent starts it. */
    public static ActivityController<MainActivity> launch() throws Exception {
        com.galrenor.FreshDatabase.reset();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Opens the screen that {@code from} started last, checking that it is {@code type}. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
