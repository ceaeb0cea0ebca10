package com.galrenor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.database.AppDatabase;

import java.util.List;
import java.util.function.BooleanSupplier;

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
import unnamed.AiProviderRegistry;
import unnamed.ChatDao;
import unnamed.ChatSession;
import unnamed.Message;
import unnamed.SubscriptionManager;

/**
 * The chat screen's jobs through its own intents: process-text opens the chat with the text (8),
 * a message goes to the app's chat service and its streamed answer is stored (2), an empty one
 * is not sent (2), a stored chat is reopened (3), and search opens a chat at the message (7).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    @org.junit.Before
    public void freshDatabase() throws Exception {
        com.galrenor.FreshDatabase.reset();
    }

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        AiProviderRegistry.instance = null; // its providers keep the endpoint an earlier test's server answered on
        System.setProperty("host.m.calcapp.example", server.urlFor("m.calcapp.example"));
        System.setProperty("host.w.calcapp.example", server.urlFor("w.calcapp.example"));
    }

    @After
    public void stopServer() {
        System.clearProperty("host.m.calcapp.example");
        System.clearProperty("host.w.calcapp.example");
        server.close();
    }

    /** The open chat's page: Robolectric runs no script, so each awaited script is answered "null". */
    private static WebView page;

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        ValueCallback<String> answered = null;
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ValueCallback<String> pending = page == null ? null : shadowOf(page).getLastEvaluatedJavascriptCallback();
            if (pending != null && pending != answered) {
                answered = pending;
                pending.onReceiveValue("null");
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, condition.getAsBoolean());
    }

    private static ChatDao dao() {
        return AppDatabase.Companion.getInstance(ApplicationProvider.getApplicationContext()).chatDao();
    }

    @SuppressWarnings("unchecked")
    private static List<Message> messages(long sessionId) {
        try {
            return (List<Message>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, k) -> dao().getSessionMessages(sessionId, (Continuation) k));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<ChatSession> sessions() {
        try {
            return (List<ChatSession>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, k) -> dao().getAllSessions((Continuation) k));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static long insert(Object row) {
        try {
            return (Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> row instanceof ChatSession
                    ? dao().insertSession((ChatSession) row, (Continuation) k)
                    : dao().insertMessage((Message) row, (Continuation) k));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity open(Class<? extends Activity> chat, Intent intent) {
        Activity activity = Robolectric.buildActivity(chat, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = activity instanceof ChatActivity ? ((ChatActivity) activity).getWebView() : null;
        return activity;
    }

    @Test
    public void processTextOpensTheChatWithTheSelectedText() throws Exception {
        Class<? extends Activity> process = ProcessTextActivity.class;
        Class<? extends Activity> chat = ChatActivity.class;
        Intent selected = new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "  x^2 + 1 = 0  ");
        Activity from = Robolectric.buildActivity(process, selected).setup().get();
        Intent forwarded = shadowOf(from).getNextStartedActivity();
        assertEquals(chat.getName(), forwarded.getComponent().getClassName());
        assertEquals("x^2 + 1 = 0", forwarded.getStringExtra("prompt_prefix"));
        assertTrue(from.isFinishing());

        Activity screen = open(chat, forwarded);
        EditText input = screen.findViewById(R.id.chat_input_field);
        waitFor("text in the input", () -> "x^2 + 1 = 0".equals(input.getText().toString()));
    }

    @Test
    public void aMessageIsSentAndItsStreamedAnswerStored() throws Exception {
        Class<? extends Activity> chat = ChatActivity.class;
        String key = server.app.register("user@mail.example", "pw-123456").apiKey;
        SubscriptionManager.saveSession(ApplicationProvider.getApplicationContext(), "user@mail.example", key, "free", "User", null);
        Activity screen = open(chat, new Intent(ApplicationProvider.getApplicationContext(), chat));
        EditText input = screen.findViewById(R.id.chat_input_field);

        // Empty input: the send button is off and nothing is stored.
        assertFalse(screen.findViewById(R.id.send_button).isEnabled());
        assertTrue(sessions().isEmpty());

        input.setText("What is 2+2?");
        screen.findViewById(R.id.send_button).performClick();
        waitFor("question and answer stored", () -> !sessions().isEmpty() && messages(sessions().get(0).id).size() == 2);
        List<Message> stored = messages(sessions().get(0).id);
        Message question = stored.get(0);
        Message answer = stored.get(1);
        assertTrue(question.isUserMessage);
        assertEquals("What is 2+2?", question.text);
        assertFalse(answer.isUserMessage);
        assertEquals(Long.valueOf(question.id), answer.parentMessageId);
        assertFalse(answer.text.isEmpty());
        // The chat is named after its first message, the input emptied, send is back.
        assertEquals("What is 2+2?", sessions().get(0).title);
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aStoredChatIsReopenedWithItsTitle() throws Exception {
        Class<? extends Activity> chat = ChatActivity.class;
        long now = System.currentTimeMillis();
        long id = insert(new ChatSession(0, "Quadratics", now, true, false, false));
        insert(new Message(0, id, "Solve x^2=4", true, now, null, null, null));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), chat).putExtra("sessionId", id);
        Activity screen = open(chat, intent);
        waitFor("title shown", () -> "Quadratics".contentEquals(((AppCompatActivity) screen).getSupportActionBar().getTitle()));
        RecyclerView list = screen.findViewById(R.id.chats_recycler_view);
        waitFor("chat in the drawer", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void searchListsHitsAndOpensTheChatAtTheMessage() throws Exception {
        Class<? extends Activity> results = SearchResultsActivity.class;
        Class<? extends Activity> chat = ChatActivity.class;
        long now = System.currentTimeMillis();
        long id = insert(new ChatSession(0, "Calculus", now, true, false, false));
        long messageId = insert(new Message(0, id, "Find the derivative of x^3", true, now, null, null, null));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), results)
                .putExtra("query", "DERIVATIVE").putExtra("searchInAllChats", true);
        Activity screen = open(results, intent);
        RecyclerView list = screen.findViewById(R.id.search_results_recycler);
        waitFor("one hit", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertNotNull(list.getChildAt(0));
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(chat.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getLongExtra("sessionId", -1));
        assertEquals(messageId, opened.getLongExtra("scrollToMessageId", -1));
    }
}
