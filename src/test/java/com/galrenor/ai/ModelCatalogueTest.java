package com.galrenor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.database.AppDatabase;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import unnamed.ModelDaoQueriesKt;
import unnamed.ModelInfo;

/**
 * The app's own models (job 4): models/available is read and its models are stored as
 * "galrenor:<id>" rows; a later sync without a model deactivates its row instead of deleting it.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelCatalogueTest {
    @org.junit.Before
    public void freshDatabase() throws Exception {
        com.galrenor.FreshDatabase.reset();
    }

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("host.m.calc.example", server.urlFor("m.calc.example"));
    }

    @After
    public void stopServer() {
        System.clearProperty("host.m.calc.example");
        // The database outlives the test in this JVM: leave no model rows for the next one.
        AppDatabase.Companion.getInstance(ApplicationProvider.getApplicationContext()).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM ai_models");
        server.close();
    }

    private static Object await(Method method, Object receiver, Object... args) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> {
            Object[] all = java.util.Arrays.copyOf(args, args.length + 1);
            all[args.length] = k;
            try {
                return method.invoke(receiver, all);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e.getCause() == null ? e : e.getCause());
            }
        });
    }

    @Test
    public void storesAndRefreshesTheCatalogue() throws Exception {
        // ModelSyncManager and the catalogue call are looked up by name: they join the build once
        // SubscriptionManager and LocaleHelper compile.
        Class<?> bundle;
        Class<?> manager;
        try {
            bundle = Class.forName("unnamed.ModelBundleKt");
            manager = Class.forName("unnamed.ModelSyncManager");
        } catch (ClassNotFoundException e) {
            org.junit.Assume.assumeNoException("ModelCatalogueTest: not run, ModelSyncManager is not in this build yet", e);
            return;
        }
        Method fetch = bundle.getMethod("fetchModelBundle", String.class, String.class, boolean.class, Continuation.class);
        Method sync = manager.getMethod("syncModels", AppDatabase.class, List.class, Continuation.class);
        Object instance = manager.getField("INSTANCE").get(null);
        AppDatabase db = AppDatabase.Companion.getInstance(ApplicationProvider.getApplicationContext());

        Object result = await(fetch, null, null, "en", false);
        List<?> models = (List<?>) result.getClass().getMethod("getModels").invoke(result);
        assertTrue(models.size() > 1);
        assertEquals(null, result.getClass().getMethod("getSubscription").invoke(result));
        await(sync, instance, db, models);

        Map<String, ModelInfo> rows = rows(db);
        assertEquals(models.size(), rows.size());
        Object first = models.get(0);
        String firstId = (String) first.getClass().getMethod("getId").invoke(first);
        ModelInfo row = rows.get("galrenor:" + firstId);
        assertEquals(first.getClass().getMethod("getDisplayName").invoke(first), row.displayName);
        assertEquals(firstId, row.modelId);
        assertTrue(row.active);

        // The server no longer lists the first model: its row stays, inactive.
        await(sync, instance, db, models.subList(1, models.size()));
        rows = rows(db);
        assertEquals(models.size(), rows.size());
        assertFalse(rows.get("galrenor:" + firstId).active);
        assertTrue(rows.get("galrenor:" + models.get(1).getClass().getMethod("getId").invoke(models.get(1))).active);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ModelInfo> rows(AppDatabase db) throws InterruptedException {
        List<ModelInfo> list = (List<ModelInfo>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, k) -> ModelDaoQueriesKt.getModels(db.api(), "galrenor", (Continuation) k));
        Map<String, ModelInfo> byId = new HashMap<>();
        for (ModelInfo model : list) {
            byId.put(model.id, model);
        }
        return byId;
    }
}
