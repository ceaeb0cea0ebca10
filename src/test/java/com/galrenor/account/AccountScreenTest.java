package com.galrenor.account;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.OcrLimitType;
import unnamed.SubscriptionManager;

/** The account screen shows the signed-in user and plan, and logging out returns to the guest state. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        SubscriptionManager.cachedState = null;
        SubscriptionManager.cachedAt = 0L;
    }

    @Test
    public void showsTheUserAndLogsOut() {
        SubscriptionManager.saveSession(context, "ann@example.com", "sk-key", "basic", "Ann", "2027-01-31T00:00:00Z");
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("Ann", screen.nameText.getText().toString());
        assertEquals("ann@example.com", screen.emailText.getText().toString());
        assertEquals(screen.getString(com.galrenor.R.string.account_plan, "basic"), screen.planText.getText().toString());
        assertEquals(View.GONE, screen.loginButton.getVisibility());
        assertEquals(View.VISIBLE, screen.checkSubscriptionButton.getVisibility());

        screen.logoutButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(OcrLimitType.GUEST, SubscriptionManager.instance.getTier(context));
        assertEquals(null, SubscriptionManager.getApiKey(context));
        assertEquals(View.VISIBLE, screen.loginButton.getVisibility());
        assertEquals(screen.getString(com.galrenor.R.string.account_guest), screen.nameText.getText().toString());
    }
}
