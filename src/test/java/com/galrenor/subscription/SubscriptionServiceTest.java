/*
 * Checks two rules on their own. Tier names are filtered: an unknown name is not stored, and when
 * parsed it becomes GUEST. An ad impression is sent to the server with the stored country code.
 * The server is started before each test and stopped after it.
 */
package com.galrenor.subscription;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galrenor.account.Launch;

import standin.StandInServer;
import unnamed.AdConfig;
import unnamed.OcrLimitType;
import unnamed.SubscriptionManager;
import unnamed.TrackImpressionCoroutine;

/**
 * The rules under the plans: only the four tiers are kept; an ad impression is reported with the
 * user's country. (The chat's banner itself never loads: the ad feed's address is not in the code.)
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionServiceTest {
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

    @Test
    public void onlyTheFourTiersAreKept() {
        SubscriptionManager.setTier(context, "free");
        // "platinum" is not one of the tiers, so the earlier "free" value stays.
        SubscriptionManager.setTier(context, "platinum");
        assertEquals(OcrLimitType.FREE, SubscriptionManager.instance.getTier(context));
        assertEquals(OcrLimitType.GUEST, SubscriptionManager.parseTier("platinum"));
        assertEquals(OcrLimitType.GUEST, SubscriptionManager.parseTier(null));
    }

    @Test
    public void adImpressionIsReported() {
        // The country is stored before the report, so the report carries BY.
        SubscriptionManager.getUserPrefs(context).edit().putString("user_country_code", "BY").commit();
        AdConfig ads = new AdConfig();
        ads.context = context;
        // AdConfig is filled in by hand with the context and a plain OkHttpClient, so only this
        // report goes to the server.
        ads.httpClient = new OkHttpClient();
        // invokeSuspend is called directly, with Unit as the resume value and a null continuation.
        // The checks right after rely on the report having been sent by the time it returns.
        new TrackImpressionCoroutine(ads, "ad-7", null).invokeSuspend(Unit.INSTANCE);
        List<Map<String, Object>> seen = server.app.impressions();
        // Exactly one impression was recorded, with the given id and country.
        assertEquals(1, seen.size());
        assertEquals("ad-7", seen.get(0).get("id"));
        assertEquals("BY", seen.get(0).get("country"));
    }
}
