package com.galrenor.calculator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.Reflective;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;

/** The calculator reached from the launcher (issue 13, job 1); skipped until both screens compile. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorFromSolverTest {
    Context app;

    @Before
    public void needBothScreens() {
        Reflective.classOrSkip(CalculatorActivityTest.SCREEN);
        Reflective.classOrSkip(CalculatorActivityTest.SOLVER);
        app = ApplicationProvider.getApplicationContext();
    }

    private Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        Activity launcher = Reflective.start(found.get(0).activityInfo.name, intent).get();
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    /** True once the launcher has started the calculator (other screens it starts are passed over). */
    private static boolean startedCalculator(Activity launcher) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            for (Intent next = shadowOf(launcher).getNextStartedActivity(); next != null; next = shadowOf(launcher).getNextStartedActivity()) {
                if (next.getComponent() != null && CalculatorActivityTest.SCREEN.equals(next.getComponent().getClassName())) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The drawer's calculator entry opens the calculator. */
    @Test
    public void drawerEntryOpensCalculator() throws Exception {
        Activity launcher = launch();
        launcher.findViewById(R.id.mini_calculator_item).performClick();
        assertTrue(startedCalculator(launcher));
    }

    /** With the calculator held as the start screen, starting the app opens it. */
    @Test
    public void heldCalculatorIsTheStartScreen() throws Exception {
        AppUtils.getPrefs(app).edit().putString("default_screen", "calculator").commit();
        assertTrue(startedCalculator(launch()));
    }
}
