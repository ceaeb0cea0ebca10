package com.galrenor.subscription;

import static org.junit.Assert.assertEquals;

import android.content.Context;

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
import unnamed.PromoCodeViewHolder;
import unnamed.SubscriptionManager;

/** Issue 15, job 3: promo codes from the chat settings (drawer, settings): a refused code, an activated one, the list. */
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
    public void refusedThenActivatedCodeIsListed() {
        Context context = ApplicationProvider.getApplicationContext();
        String key = server.app.register("ann@example.com", "secret1").apiKey;
        SubscriptionManager.saveSession(context, "ann@example.com", key, "free", "ann", null);
        MainActivity main = Launch.launcher();
        main.findViewById(R.id.settings_item).performClick();
        SettingsActivity settings = Launch.follow(main, SettingsActivity.class);
        settings.findViewById(R.id.chat_settings_button).performClick();
        AiChatSettingsActivity screen = Launch.follow(settings, AiChatSettingsActivity.class);

        screen.galrenorLicenseInput.setText("ABCD-1234-EFGH-5678");
        screen.galrenorVerifyButton.performClick();
        Launch.settle();
        assertEquals(screen.getString(R.string.error_promo_code_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(OcrLimitType.FREE, SubscriptionManager.instance.getTier(context));

        screen.galrenorLicenseInput.setText("basi-cone-mnth-0001");
        screen.galrenorVerifyButton.performClick();
        Launch.settle();
        assertEquals(OcrLimitType.BASIC, SubscriptionManager.instance.getTier(context));
        assertEquals(server.app.account("ann@example.com").expiresAt, SubscriptionManager.loadUserState(context).subscriptionExpiresAt);

        screen.myPromoCodesButton.performClick();
        Launch.settle();
        RecyclerView list = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.promo_codes_recycler);
        PromoCodeViewHolder row = (PromoCodeViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("BASI-CONE-MNTH-0001", row.getCodeText().getText().toString());
        assertEquals(screen.getString(R.string.plan_basic), row.getPlanText().getText().toString());
    }
}
