/*
 * Checks the first-run flow. Skipping login before onboarding is done opens the onboarding screen,
 * whose class is ModelRegistry. Next advances the pager to the last page, where skip is hidden,
 * and the final next writes onboarding_completed to app_prefs and closes the screen. A second skip
 * then finishes login without starting anything, because the flag is now set.
 */
package com.galrenor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.galrenor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Onboarding opens from login (skipping login on the first run); next walks the pages (skip hides
 * on the last), and the last next marks onboarding done and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void onboardingOpensFromLoginAndIsMarkedDone() {
        // Built directly rather than from the launcher, so no other screen starts first.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.skip_button).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(ModelRegistry.class.getName(), started.getComponent().getClassName());

        ModelRegistry onboarding = Robolectric.buildActivity(ModelRegistry.class, started).setup().get();
        // Idling lets the pager attach and lay out its pages before next is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        View next = onboarding.findViewById(R.id.onboarding_next);
        ViewPager2 pager = onboarding.findViewById(R.id.onboarding_pager);
        TextView skip = onboarding.findViewById(R.id.onboarding_skip);
        assertTrue(next.isEnabled());
        // The loop starts at page 1 because the pager begins at 0; it ends on the last index,
        // modelList.size() minus one.
        for (int page = 1; page < onboarding.modelList.size(); page++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals(View.INVISIBLE, skip.getVisibility());

        Context app = ApplicationProvider.getApplicationContext();
        // The flag is still false here, which shows that only the final next sets it.
        assertFalse(app.getSharedPreferences("app_prefs", 0).getBoolean("onboarding_completed", false));
        next.performClick();
        assertTrue(app.getSharedPreferences("app_prefs", 0).getBoolean("onboarding_completed", false));
        assertTrue(onboarding.isFinishing());

        // Once done, skipping login goes back without onboarding.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.skip_button).performClick();
        assertTrue(again.isFinishing());
        // Nothing is started this time: the completed flag sends the skip straight back.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
