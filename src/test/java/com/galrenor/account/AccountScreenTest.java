package com.galrenor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.solver.MainActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import unnamed.OcrLimitType;
import unnamed.SubscriptionManager;

/** The account screen from the drawer, logging out, and the documents it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = Launch.server();
        context = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() {
        Launch.stop(server);
    }

    private AccountActivity openFromDrawer() {
        MainActivity main = Launch.launcher();
        main.findViewById(R.id.profile_item).performClick();
        return Launch.follow(main, AccountActivity.class);
    }

    @Test
    public void showsTheUserAndPlanAndLogsOut() {
        String key = server.app.register("ann@example.com", "secret1").apiKey;
        server.app.setSubscription("ann@example.com", "basic", "2027-01-31T00:00:00Z");
        SubscriptionManager.saveSession(context, "ann@example.com", key, "free", "Ann", null);
        AccountActivity screen = openFromDrawer();
        assertEquals("Ann", screen.nameText.getText().toString());
        assertEquals("ann@example.com", screen.emailText.getText().toString());
        // The plan the billing stand-in holds reaches the screen through its plan check.
        screen.checkSubscriptionButton.performClick();
        Launch.settle();
        assertEquals(screen.getString(R.string.account_plan, "basic"), screen.planText.getText().toString());
        assertEquals(View.GONE, screen.loginButton.getVisibility());

        screen.logoutButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.settle();
        assertEquals(OcrLimitType.GUEST, SubscriptionManager.instance.getTier(context));
        assertEquals(null, SubscriptionManager.getApiKey(context));
        assertEquals(View.VISIBLE, screen.loginButton.getVisibility());
        assertEquals(screen.getString(R.string.account_guest), screen.nameText.getText().toString());
    }

    @Test
    public void documentsOpenFromTheBundleThenTheServicesCachedCopy() throws Exception {
        AccountActivity account = openFromDrawer();
        account.findViewById(R.id.account_privacy_button).performClick();
        DocumentActivity privacy = Launch.follow(account, DocumentActivity.class);
        assertEquals("file:///android_asset/privacy/index.html", shadowOf(privacy.webView).getLastLoadedUrl());
        assertEquals(privacy.getString(R.string.privacy_policy), privacy.toolbar.getTitle().toString());

        account.findViewById(R.id.account_terms_button).performClick();
        DocumentActivity terms = Launch.follow(account, DocumentActivity.class);
        assertEquals("file:///android_asset/terms/index.html", shadowOf(terms.webView).getLastLoadedUrl());
        assertEquals(terms.getString(R.string.terms_of_service), terms.toolbar.getTitle().toString());
        File cached = new File(terms.getFilesDir(), "document_cache/terms/index.html");
        assertTrue(cached.exists());

        // Opened again, the page comes from the cache the service's copy was saved to.
        account.findViewById(R.id.account_terms_button).performClick();
        DocumentActivity again = Launch.follow(account, DocumentActivity.class);
        assertTrue(shadowOf(again.webView).getLastLoadDataWithBaseURL().data.contains("Terms of use"));
    }
}
