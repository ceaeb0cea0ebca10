package com.galrenor.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import androidx.test.core.app.ApplicationProvider;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.Builders;

/** The start through the launcher intent: joins ApplicationStartTest once the solver screen compiles. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Test
    public void theLauncherIntentOpensTheSolverScreen() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        String name = found.get(0).activityInfo.name;
        assertEquals("com.galrenor.solver.MainActivity", name);
        intent.setComponent(new ComponentName(app, name));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity launcher = Robolectric.buildActivity(type, intent).setup().get();
        assertSame(launcher, Builders.currentActivityRef.get());
    }

}
