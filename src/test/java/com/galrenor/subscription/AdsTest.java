/*
 * Opens the AI chat for a logged-in user and checks the ad area for each plan. openChat always
 * saves the session locally as "free" and sets the real tier on the server. A paid tier therefore
 * shows up only if the chat follows the server's answer during the launch. The server is created
 * before each test and stopped after it.
 */
package com.galrenor.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.account.Launch;
import com.galrenor.ai.ChatActivity;
import com.galrenor.solver.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import unnamed.SubscriptionManager;

/**
 * The chat's ad place is there for the free plan and not for a paid one. No banner
 * loads into it: the ad feed's address is not in the code (AdOverlayController.loadBanner).
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Launch.server();
    }

    @After
    public void tearDown() {
        Launch.stop(server);
    }

    private ChatActivity openChat(String tier) {
        Context context = ApplicationProvider.getApplicationContext();
        // The apiKey returned by the registration is the one saved, so the session matches an
        // account the server knows.
        SubscriptionManager.saveSession(context, "ann@example.com", server.app.register("ann@example.com", "secret1").apiKey, "free", "ann", null);
        // Paid tiers get an expiry far in the future, and the free tier gets null.
        server.app.setSubscription("ann@example.com", tier, tier.equals("free") ? null : "2099-01-01T00:00:00Z");
        MainActivity main = Launch.launcher();
        main.findViewById(R.id.ai_chat_item).performClick();
        // Settling before following lets the click's pending work, including the server call,
        // finish first.
        Launch.settle();
        return Launch.follow(main, ChatActivity.class);
    }

    @Test
    public void theFreePlanHasTheAdPlaceAPaidOneNone() {
        ChatActivity free = openChat("free");
        assertTrue(free.getShowAds());
        assertEquals(View.VISIBLE, free.findViewById(R.id.ad_banner_container).getVisibility());
        // The ad place is visible, yet no banner is marked as showing in it.
        assertFalse(free.adBannerHelper.isShowing);
    }

    @Test
    public void aPaidPlanShowsNoAds() {
        ChatActivity paid = openChat("premium");
        assertFalse(paid.getShowAds());
        assertEquals(View.GONE, paid.findViewById(R.id.ad_banner_container).getVisibility());
    }
}
