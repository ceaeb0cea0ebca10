/*
 * Checks the Room database end to end under Robolectric. Each test starts from a reset database,
 * opens the singleton and reads the raw SQLite catalog for the expected tables and the stored
 * identity hash. It then writes rows through the chat, history and model DAOs and reads them back.
 * Suspend DAO methods are driven synchronously through await, so every assertion sees a completed
 * write.
 */
package com.galrenor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChatDao;
import unnamed.ChatSession;
import unnamed.HistoryDao;
import unnamed.ListItem2;
import unnamed.Message;
import unnamed.ModelDao;
import unnamed.ModelDaoQueriesKt;
import unnamed.ModelInfo;

/**
 * The database opens with the schema of AppDatabase_Impl and keeps what the app's DAOs store: a
 * chat session with two messages, an input-history entry and an AI model row.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * Runs before each test so the singleton starts empty; the zero session count asserted first
     * depends on it.
     */
    @org.junit.Before
    public void freshDatabase() throws Exception {
        com.galrenor.FreshDatabase.reset();
    }


    /** Runs one suspend DAO call (Java sees its trailing Continuation) to completion. */
    private static Object await(Function1<Continuation<Object>, Object> call) throws InterruptedException {
        // runBlocking hands the block its own continuation. Passing that as the DAO's trailing
        // argument makes the suspend call resume into runBlocking, which blocks the test thread
        // until the result is ready. The cast is needed because the lambda's continuation is typed
        // by the block's result.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke((Continuation<Object>) continuation));
    }

    @Test
    public void storesAndReadsBack() throws Exception {
        AppDatabase db = AppDatabase.Companion.getInstance(ApplicationProvider.getApplicationContext());

        // Schema: the five tables of AppDatabase_Impl, with the identity hash it was built for.
        ChatDao chat = db.chatDao();
        // Counting sessions first makes Room open the database and create its schema, so the
        // sqlite_master query below finds the tables; a count of zero also confirms the reset.
        assertEquals(0, ((Number) await(k -> chat.countSessions(k))).intValue());
        // Raw access through the open helper bypasses the DAOs so the catalog can be read
        // directly.
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        List<String> tables = new ArrayList<>();
        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor cursor = sql.query("SELECT name FROM sqlite_master WHERE type = 'table'")) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        // contains tolerates extra tables, such as Room's own bookkeeping table, so only the five
        // named ones are required.
        for (String table : new String[] {"chat_sessions", "chat_messages", "branch_selections", "ai_models", "input_history"}) {
            // The message includes the list of found tables, so a failure shows what does exist.
            assertTrue(table + " in " + tables, tables.contains(table));
        }
        // Room keeps its identity hash in room_master_table; a different value would mean the file
        // was built for another schema.
        try (Cursor cursor = sql.query("SELECT identity_hash FROM room_master_table WHERE id = 42")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(AppDatabase.IDENTITY_HASH, cursor.getString(0));
        }

        // A chat session with a user message and the reply to it.
        long sessionId = (Long) await(k -> chat.insertSession(new ChatSession(0, "Derivatives", 1000L, true, false, false), k));
        // Id 0 lets Room assign the key; the returned row id becomes the reference used by both
        // messages.
        long questionId = (Long) await(k -> chat.insertMessage(new Message(0, sessionId, "d/dx x^2?", true, 1001L), k));
        // The reply uses the longer constructor with questionId as its parent, which is what
        // getChildMessages later looks up.
        long answerId = (Long) await(k -> chat.insertMessage(new Message(0, sessionId, "2x", false, 1002L, questionId, "power rule", null), k));

        ChatSession session = (ChatSession) await(k -> chat.getSessionById(sessionId, k));
        // The expected session carries the generated id, so equality compares every field after
        // the round trip.
        assertEquals(new ChatSession(sessionId, "Derivatives", 1000L, true, false, false), session);
        assertEquals(1, ((List<?>) await(k -> chat.getAllSessions(k))).size());
        // The asserts below expect the question at index 0 and the reply at index 1.
        List<?> messages = (List<?>) await(k -> chat.getSessionMessages(sessionId, k));
        assertEquals(2, messages.size());
        assertEquals(new Message(questionId, sessionId, "d/dx x^2?", true, 1001L), messages.get(0));
        assertEquals(new Message(answerId, sessionId, "2x", false, 1002L, questionId, "power rule", null), messages.get(1));
        // Only the reply names questionId as its parent, so the child list is exactly that one
        // message.
        assertEquals(Collections.singletonList(messages.get(1)), await(k -> chat.getChildMessages(questionId, k)));
        assertEquals("2x", ((Message) await(k -> chat.getMessageById(answerId, k))).getContent());

        // An input-history entry.
        HistoryDao history = db.inputHistoryDao();
        long entryId = (Long) await(k -> history.insert(new ListItem2(0, "x^2", "x^{2}", 2000L, false), k));
        // The method reference works because fetch takes only the continuation.
        assertEquals(Collections.singletonList(new ListItem2(entryId, "x^2", "x^{2}", 2000L, false)), await(history::fetch));
        assertEquals(entryId, ((ListItem2) await(k -> history.findByText("x^2", k))).id);
        // Text that was never stored comes back as null, not as an exception.
        assertNull(await(k -> history.findByText("y", k)));

        // An AI model row, through the queries of ModelDao (ModelDaoQueries.kt).
        ModelInfo model = new ModelInfo("galrenor:m1", "galrenor", "m1", "Model One", "A test model", 8192,
                false, true, true, true, false, false, "0110000", 3000L, null);
        ModelDao models = db.modelDao();
        // ModelDao's queries live as Kotlin extension functions, so Java calls them as statics
        // with the DAO passed first.
        await(k -> ModelDaoQueriesKt.insertModels(models, Collections.singletonList(model), k));
        assertEquals(model, await(k -> ModelDaoQueriesKt.findByKey(models, "galrenor:m1", k)));
        // The provider query takes db.api() rather than the ModelDao, yet must see the row
        // inserted above.
        assertEquals(Collections.singletonList(model), await(k -> ModelDaoQueriesKt.getModelsForProvider(db.api(), "galrenor", k)));
    }
}
