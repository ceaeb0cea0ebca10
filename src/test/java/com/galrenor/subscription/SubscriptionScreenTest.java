/*
 * Tests the plan screen that opens from the drawer icon, with the user's country set to KZ in
 * setUp. The prices are therefore shown in tenge. A guest who picks a paid plan is sent to log in.
 * A logged-in user is sent to a checkout URL. After a pause and resume, the plan follows whatever
 * the server reports. Launching alone refreshes the saved plan from the server.
 */
package com.galrenor.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.account.Launch;
import com.galrenor.login.LoginActivity;
import com.galrenor.solver.MainActivity;

import java.net.URL;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import unnamed.OcrLimitType;
import unnamed.SubscriptionManager;

/** The plans from the drawer with the country's prices, the purchase path, the startup calls. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreenTest {
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = Launch.server();
        context = ApplicationProvider.getApplicationContext();
        // Stored before any screen opens, so the prices and the checkout URL use KZ.
        SubscriptionManager.getUserPrefs(context).edit().putString("user_country_code", "KZ").commit();
    }

    @After
    public void tearDown() {
        Launch.stop(server);
    }

    private SubscriptionActivity open(MainActivity main) {
        main.findViewById(R.id.subscription_icon_container).performClick();
        return Launch.follow(main, SubscriptionActivity.class);
    }

    /** The bound page of a plan: 0 free, 1 basic, 2 premium. */
    private static View page(SubscriptionActivity screen, int plan) {
        // Switching without a smooth scroll lets settle bind the page with no animation.
        screen.plansPager.setCurrentItem(plan, false);
        Launch.settle();
        // The pager's first child is cast to RecyclerView, which holds the pages. If the page is
        // not bound, findViewHolderForAdapterPosition returns null and the test fails with a
        // NullPointerException.
        RecyclerView pages = (RecyclerView) screen.plansPager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(plan).itemView;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void plansShowTheCountrysPricesWithDots() {
        SubscriptionActivity screen = open(Launch.launcher());
        assertEquals("2490 ₸", text(page(screen, 1), R.id.plan_price));
        assertEquals("4990 ₸", text(page(screen, 2), R.id.plan_price));
        // One indicator child for each of the three plans.
        assertEquals(3, screen.pageIndicator.getChildCount());

        // A guest who picks a paid plan is asked to log in first.
        page(screen, 1).findViewById(R.id.subscribe_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.settle();
        // The dialog's positive button is what leads a guest to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchaseStaysUnpaidUntilAPaymentIsSet() throws Exception {
        String key = server.app.register("ann@example.com", "secret1").apiKey;
        SubscriptionManager.saveSession(context, "ann@example.com", key, "free", "ann", null);
        // Keeping the controller lets the test pause and resume the main screen, which triggers
        // the pending check.
        ActivityController<MainActivity> main = Launch.start();
        SubscriptionActivity screen = open(main.get());
        page(screen, 1).findViewById(R.id.subscribe_button).performClick();
        Intent checkout = shadowOf(screen).getNextStartedActivity();
        // The "@" is encoded as %40, and the country comes from setUp.
        assertEquals(server.urlFor("payments.example") + "/subscribe/ru?email=ann%40example.com&country=KZ", checkout.getDataString());
        // Opening the URL records a visit on the server, as a browser would.
        new URL(checkout.getDataString()).openStream().close(); // the browser's visit

        // Back in the app the pending check asks the service: billing answered unpaid, the plan stays free.
        main.pause().resume();
        Launch.settle();
        List<Map<String, Object>> visits = server.app.checkouts();
        // The first visit recorded on the server is marked unpaid.
        assertEquals(Boolean.FALSE, visits.get(0).get("paid"));
        assertEquals(OcrLimitType.FREE, SubscriptionManager.instance.getTier(context));
        // The default is true, so this passes only if the flag was stored as false after the
        // check.
        assertFalse(SubscriptionManager.getUserPrefs(context).getBoolean("pending_subscription_check", true));

        // The server now reports premium, so the next check after a resume copies both the tier
        // and the expiry.
        server.app.setSubscription("ann@example.com", "premium", "2027-06-30T00:00:00Z");
        page(screen, 2).findViewById(R.id.subscribe_button).performClick();
        main.pause().resume();
        Launch.settle();
        assertEquals(OcrLimitType.PREMIUM, SubscriptionManager.instance.getTier(context));
        assertEquals("2027-06-30T00:00:00Z", SubscriptionManager.loadUserState(context).subscriptionExpiresAt);
    }

    @Test
    public void startupRefreshesThePlan() {
        String key = server.app.register("bob@example.com", "secret1").apiKey;
        SubscriptionManager.saveSession(context, "bob@example.com", key, "free", "bob", null);
        server.app.setSubscription("bob@example.com", "basic", "2027-01-31T00:00:00Z");
        // Nothing is clicked: the basic tier and its expiry set on the server replace the saved
        // free session during the launch.
        Launch.launcher();
        assertEquals(OcrLimitType.BASIC, SubscriptionManager.instance.getTier(context));
        assertEquals("2027-01-31T00:00:00Z", SubscriptionManager.loadUserState(context).subscriptionExpiresAt);
    }
}
