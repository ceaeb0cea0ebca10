/*
 * Checks that opening the chat fills the ai_models table from the test server's model list, and
 * that a later sync marks dropped models inactive instead of removing them. Each test starts a
 * local server and maps the host m.calc.example to it through a system property. On teardown the
 * test clears that property, empties ai_models and closes the server. Kotlin suspend functions are
 * called from Java through await and rows, which block the test thread with runBlocking until the
 * call returns. The single test waits for the chat's background fill, compares the stored rows
 * with a direct fetch of the same list, then syncs a shortened list and reads the rows again.
 */
package com.galrenor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.database.AppDatabase;

import android.os.Looper;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import unnamed.ModelBundleKt;
import unnamed.ModelDaoQueriesKt;
import unnamed.ModelEntry;
import unnamed.ModelSyncManager;
import unnamed.ModelsResult;
import unnamed.ModelInfo;

/**
 * The app's own models: models/available is read and its models are stored as
 * "galrenor:<id>" rows; a later sync without a model deactivates its row instead of deleting it.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelCatalogueTest {
    /**
     * Resets the shared database before each test, so rows left by earlier tests in the same JVM
     * cannot affect the counts asserted below.
     */
    @org.junit.Before
    public void freshDatabase() throws Exception {
        com.galrenor.FreshDatabase.reset();
    }

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // The property is JVM-wide, so stopServer clears it; otherwise later tests would still see
        // the URL of a closed server.
        System.setProperty("host.m.calc.example", server.urlFor("m.calc.example"));
    }

    @After
    public void stopServer() {
        System.clearProperty("host.m.calc.example");
        // The database outlives the test in this JVM: leave no model rows for the next one.
        AppDatabase.Companion.getInstance(ApplicationProvider.getApplicationContext()).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM ai_models");
        server.close();
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, Continuation, Object> call) throws InterruptedException {
        // Runs the suspend lambda to completion on the calling thread and returns its result with
        // an unchecked cast to whatever T the caller assigns. The cast to a raw Function2 lets a
        // Java lambda be passed where runBlocking expects a suspend block.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (kotlin.jvm.functions.Function2) call);
    }

    @Test
    public void theChatStoresAndRefreshesTheCatalogue() throws Exception {
        AppDatabase db = AppDatabase.Companion.getInstance(ApplicationProvider.getApplicationContext());
        // The chat fills ai_models from models/available the first time it opens.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // Polls up to 500 times, about 5 seconds, until any galrenor row exists, idling the main
        // looper each time so the chat's posted work can run. The loop stops at the first row, and
        // the idle after it runs any work still queued.
        for (int i = 0; i < 500 && rows(db).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Fetches the model list directly, outside the chat, so the stored rows can be compared
        // with it one for one.
        ModelsResult result = await((scope, k) -> ModelBundleKt.fetchModelBundle(null, "en", false, k));
        List<ModelEntry> models = result.getModels();
        assertTrue(models.size() > 1);
        assertEquals(null, result.getSubscription());
        Map<String, ModelInfo> rows = rows(db);
        // There is one row per listed model. A repeated id would collapse into one map entry and
        // fail this count.
        assertEquals(models.size(), rows.size());
        ModelEntry first = models.get(0);
        ModelInfo row = rows.get("galrenor:" + first.getId());
        assertEquals(first.getDisplayName(), row.displayName);
        assertEquals(first.getId(), row.modelId);
        assertTrue(row.active);
        // A completed first fill is recorded as models_initialized = 1 in the ai_models_prefs
        // preferences.
        assertEquals(1, chat.getSharedPreferences("ai_models_prefs", 0).getInt("models_initialized", 0));

        // The server no longer lists the first model: its row stays, inactive.
        await((scope, k) -> ModelSyncManager.INSTANCE.syncModels(db, models.subList(1, models.size()), k));
        // After the sync without the first model, the row count is unchanged, so that row was kept
        // and only its active flag changed.
        rows = rows(db);
        assertEquals(models.size(), rows.size());
        assertFalse(rows.get("galrenor:" + first.getId()).active);
        assertTrue(rows.get("galrenor:" + models.get(1).getId()).active);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ModelInfo> rows(AppDatabase db) throws InterruptedException {
        // Only rows of the galrenor provider are read. The map is keyed by row id, of the form
        // galrenor:<model id>, and a repeated id keeps the last row read.
        List<ModelInfo> list = (List<ModelInfo>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, k) -> ModelDaoQueriesKt.getModels(db.api(), "galrenor", (Continuation) k));
        Map<String, ModelInfo> byId = new HashMap<>();
        for (ModelInfo model : list) {
            byId.put(model.id, model);
        }
        return byId;
    }
}
