/*
 * Goes from the launcher through settings to the chat settings as a logged-in free user and tries
 * licence keys. A key of the wrong shape gets a format error. A well-formed key that the server
 * does not know gets a not-found error, and the tier stays FREE. The promo code list then opens
 * empty, and the licence row opens a page for the user's email.
 */
package com.galrenor.subscription;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.account.Launch;
import com.galrenor.ai.AiChatSettingsActivity;
import com.galrenor.settings.SettingsActivity;
import com.galrenor.solver.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.OcrLimitType;
import unnamed.SubscriptionManager;

/** Licence keys from the chat settings (launcher, settings): a malformed key, a key the licence service refuses, the list, the licence page. */
@RunWith(RobolectricTestRunner.class)
public class PromoCodesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Launch.server();
    }

    @After
    public void tearDown() {
        Launch.stop(server);
    }

    @Test
    public void aKeyIsRefusedAndThePlanStays() {
        Context context = ApplicationProvider.getApplicationContext();
        String key = server.app.register("ann@example.com", "secret1").apiKey;
        SubscriptionManager.saveSession(context, "ann@example.com", key, "free", "ann", null);
        MainActivity main = Launch.launcher();
        main.findViewById(R.id.settings_item).performClick();
        SettingsActivity settings = Launch.follow(main, SettingsActivity.class);
        settings.findViewById(R.id.chat_settings_button).performClick();
        AiChatSettingsActivity screen = Launch.follow(settings, AiChatSettingsActivity.class);

        // Two groups, the second with only three characters, so it fails the format check.
        screen.galrenorLicenseInput.setText("ABCD-123");
        screen.galrenorVerifyButton.performClick();
        assertEquals(screen.getString(R.string.error_invalid_promo_code_format), ShadowToast.getTextOfLatestToast());

        // Four groups of four characters, which passes the format check, so the server's answer
        // decides the result.
        screen.galrenorLicenseInput.setText("ABCD-1234-EFGH-5678");
        screen.galrenorVerifyButton.performClick();
        // Settling lets the server's reply arrive before the toast is read.
        Launch.settle();
        assertEquals(screen.getString(R.string.error_promo_code_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(OcrLimitType.FREE, SubscriptionManager.instance.getTier(context));

        screen.myPromoCodesButton.performClick();
        Launch.settle();
        // The list is shown in an AlertDialog, so the newest dialog is the one that holds it.
        RecyclerView list = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.promo_codes_recycler);
        assertEquals(0, list.getAdapter().getItemCount());

        screen.findViewById(R.id.galrenor_get_license_container).performClick();
        Uri gift = shadowOf(screen).getNextStartedActivity().getData();
        // Host, path and the decoded "email" query parameter are joined with a space, so a single
        // comparison checks all three.
        assertEquals("billing.example/gift/ru ann@example.com", gift.getHost() + gift.getPath() + " " + gift.getQueryParameter("email"));
    }
}
