package com.galrenor.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import unnamed.AdConfig;
import unnamed.ButtonAction;
import unnamed.DelayedStateUpdater;
import unnamed.LoginCoroutine;
import unnamed.OcrLimitType;
import unnamed.PriceState;
import unnamed.PriceStore;
import unnamed.RegionalPricing;
import unnamed.StartupCoroutine;
import unnamed.SubscriptionFetcher;
import unnamed.SubscriptionManager;
import unnamed.SubscriptionPriceLoader;
import unnamed.TrackImpressionCoroutine;

/**
 * The own-service calls of the plans, the purchase check and the ads, run against the stand-in:
 * prices for the user's country, a plan that stays free until a test sets a payment, a refused
 * login, and a reported ad impression. (The subscription screen itself is not in the build yet.)
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionServiceTest {
    private static final String[] HOSTS = {"m.app.example", "m.calcapp.example", "m.calc.example", "m.solver.example"};
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        for (String host : HOSTS) {
            System.setProperty("host." + host, server.urlFor(host));
        }
        context = ApplicationProvider.getApplicationContext();
        // The session state is cached for five seconds in statics that outlive one test.
        SubscriptionManager.cachedState = null;
        SubscriptionManager.cachedAt = 0L;
    }

    @After
    public void tearDown() {
        for (String host : HOSTS) {
            System.clearProperty("host." + host);
        }
        server.close();
    }

    @Test
    public void pricesForTheUsersCountry() {
        SubscriptionManager.getUserPrefs(context).edit().putString("user_country_code", "KZ").commit();
        String country = SubscriptionManager.getUserCountryCode(context);
        RegionalPricing pricing = (RegionalPricing) new SubscriptionPriceLoader(context, country, false, null).invokeSuspend(Unit.INSTANCE);
        assertEquals("KZ", pricing.countryCode);
        assertEquals("2490 ₸", pricing.basicDisplay);
        assertEquals("4990 ₸", pricing.premiumDisplay);
        assertTrue(context.getSharedPreferences("subscription_price_prefs", 0).getString("cached_prices_json", "").contains("KZT"));
    }

    @Test
    public void screenPricesRefreshFromTheService() throws Exception {
        SubscriptionManager.getUserPrefs(context).edit().putString("user_country_code", "RU").commit();
        PriceStore.prices.setValue(new PriceState());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new DelayedStateUpdater(10L, false, context, null));
        PriceState shown = PriceStore.prices.getValue();
        assertEquals("0₽", shown.freePrice);
        assertEquals("399 ₽", shown.basicPrice);
        assertEquals("799 ₽", shown.premiumPrice);
        assertFalse(shown.isLoading);
    }

    @Test
    public void onlyTheFourTiersAreKept() {
        SubscriptionManager.setTier(context, "basic");
        SubscriptionManager.setTier(context, "platinum");
        assertEquals(OcrLimitType.BASIC, SubscriptionManager.instance.getTier(context));
        assertEquals(OcrLimitType.GUEST, SubscriptionManager.parseTier("platinum"));
        assertEquals(OcrLimitType.GUEST, SubscriptionManager.parseTier(null));
    }

    @Test
    public void planStaysFreeUntilAPaymentIsSet() throws Exception {
        assertEquals(Boolean.TRUE, new LoginCoroutine(context, "ann@example.com", "secret1", null).invokeSuspend(Unit.INSTANCE));
        assertEquals("ann@example.com", SubscriptionManager.loadUserState(SubscriptionManager.instance, context).email);
        assertEquals(OcrLimitType.FREE, SubscriptionManager.instance.getTier(context));

        // Billing answers unpaid: the plan stays free.
        ButtonAction unpaid = (ButtonAction) new SubscriptionFetcher(context, null).invokeSuspend(Unit.INSTANCE);
        assertEquals("free", unpaid.text);
        assertEquals(OcrLimitType.FREE, SubscriptionManager.instance.getTier(context));

        // A payment set by the test; the plan refresh that runs when the app starts picks it up.
        server.app.setSubscription("ann@example.com", "premium", "2027-06-30T00:00:00Z");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new StartupCoroutine(context, null));
        assertEquals(OcrLimitType.PREMIUM, SubscriptionManager.instance.getTier(context));
        assertEquals("2027-06-30T00:00:00Z", SubscriptionManager.loadUserState(SubscriptionManager.instance, context).subscriptionExpiresAt);
    }

    @Test
    public void refusedLoginSavesNothing() {
        server.app.register("bob@example.com", "right-one");
        assertEquals(Boolean.FALSE, new LoginCoroutine(context, "bob@example.com", "wrong-one", null).invokeSuspend(Unit.INSTANCE));
        assertNull(SubscriptionManager.getApiKey(context));
        assertEquals(OcrLimitType.GUEST, SubscriptionManager.instance.getTier(context));
    }

    @Test
    public void adImpressionIsReported() {
        SubscriptionManager.getUserPrefs(context).edit().putString("user_country_code", "BY").commit();
        AdConfig ads = new AdConfig();
        ads.context = context;
        ads.httpClient = new OkHttpClient();
        new TrackImpressionCoroutine(ads, "ad-7", null).invokeSuspend(Unit.INSTANCE);
        List<Map<String, Object>> seen = server.app.impressions();
        assertEquals(1, seen.size());
        assertEquals("ad-7", seen.get(0).get("id"));
        assertEquals("BY", seen.get(0).get("country"));
    }
}
