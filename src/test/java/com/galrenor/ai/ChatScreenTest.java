/*
 * Robolectric tests that drive ChatActivity, ProcessTextActivity, SearchResultsActivity and
 * AccountActivity through their intents, clicks, menus, dialogs and the page's AndroidAPI bridge,
 * then check the outcome in the app's database, shared preferences and started intents. Before
 * each test the database is reset and a StandInServer is started, and host.<name> system
 * properties carry the URLs it gives for the hosts the app calls. The static page and branchEnd
 * fields let waitFor answer the scripts the chat's WebView awaits. Small helpers wrap the DAO's
 * suspend functions in runBlocking so rows can be inserted and read back synchronously.
 */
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import unnamed.AiProviderRegistry;
import unnamed.ChatDao;
import unnamed.ChatJsBridge;
import unnamed.ChatSession;
import unnamed.Message;
import unnamed.SubscriptionManager;

/**
 * The chat screen's jobs through its own intents: process-text opens the chat with the text,
 * a message goes to the app's chat service and its streamed answer is stored, stop ends a
 * running answer and a provider chosen in the AI settings answers, an empty one is not sent, a stored chat is reopened, and search opens a chat at the message;
 * an image answer keeps its pictures, attachments go with a question, internet mode needs premium.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    /**
     * Several tests assert that no session exists before their first send, so they rely on this
     * reset having run; JUnit 4 fixes no order between this method and startServer.
     */
    @org.junit.Before
    public void freshDatabase() throws Exception {
        com.galrenor.FreshDatabase.reset();
    }

    /**
     * A new server per test, closed in stopServer, so register and setSubscription calls never
     * carry over from one test to the next.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        AiProviderRegistry.instance = null; // its providers keep the endpoint an earlier test's server answered on
        // The value of each host.<name> property is whatever server.urlFor returns for that name;
        // tests that need other hosts (api.openai.com, m.calc.example) set those properties
        // themselves.
        System.setProperty("host.m.calcapp.example", server.urlFor("m.calcapp.example"));
        System.setProperty("host.w.calcapp.example", server.urlFor("w.calcapp.example"));
    }

    @After
    public void stopServer() {
        // Every host property any test sets is cleared here, including ones the finished test
        // never set, so a redirected host cannot leak into the next test.
        System.clearProperty("host.m.calcapp.example");
        System.clearProperty("host.w.calcapp.example");
        System.clearProperty("host.api.openai.com");
        System.clearProperty("host.m.calc.example");
        // The chunk delay and branchEnd are static, so values set by stopEndsARunningAnswer or the
        // attachment test would otherwise slow or steer every later test.
        standin.AiProviders.chunkDelayMillis = 0;
        branchEnd = "null";
        server.close();
    }

    /** The open chat's page: Robolectric runs no script, so each awaited script is answered "null", the last message of the branch with branchEnd. */
    private static WebView page;
    /**
     * Kept as the string "null" unless a test needs the page to report a real last message; the
     * attachment test sets it to its stored answer's id.
     */
    private static String branchEnd = "null";

    /**
     * Polls up to 500 times with a 10 ms sleep, so a condition gets at least about five seconds.
     * Each pass idles the main looper and answers the newest pending script callback once, then
     * the condition gets a final check and the assertion message names what was awaited.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Remembers the callback already answered, so the same callback is never fed a second
        // value while the activity has not yet evaluated another script.
        ValueCallback<String> answered = null;
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // page is null when the open screen is not a chat, for example the search results
            // screen, and then no script is answered.
            ValueCallback<String> pending = page == null ? null : shadowOf(page).getLastEvaluatedJavascriptCallback();
            if (pending != null && pending != answered) {
                answered = pending;
                // A script asking for getLastMessageIdInBranch gets branchEnd; every other script
                // gets "null". String.valueOf keeps a null script text from throwing.
                pending.onReceiveValue(String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("getLastMessageIdInBranch") ? branchEnd : "null");
            }
            // The sleep lets the server and the background coroutines make progress between looper
            // idles.
            Thread.sleep(10);
        }
        // One last idle applies UI work posted during the final pass before the condition is
        // judged.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, condition.getAsBoolean());
    }

    private static ChatDao dao() {
        // Goes through AppDatabase's companion getInstance with the application context each time.
        return AppDatabase.Companion.getInstance(ApplicationProvider.getApplicationContext()).chatDao();
    }

    @SuppressWarnings("unchecked")
    private static List<Message> messages(long sessionId) {
        try {
            // Java cannot call a suspend function directly, so the lambda passes runBlocking's
            // continuation k to the DAO and runBlocking returns the function's result; the
            // unchecked cast gives it its list type.
            return (List<Message>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, k) -> dao().getSessionMessages(sessionId, (Continuation) k));
        } catch (InterruptedException e) {
            // runBlocking declares InterruptedException; rethrowing it as an AssertionError keeps
            // these helpers usable inside BooleanSupplier lambdas, which cannot throw checked
            // exceptions.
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
            // Picks the DAO call by the row's type: a ChatSession goes to insertSession, anything
            // else is cast to Message, so any other type fails with ClassCastException. The
            // returned id is what tests use as sessionId, parentMessageId or intent extras.
            return (Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> row instanceof ChatSession
                    ? dao().insertSession((ChatSession) row, (Continuation) k)
                    : dao().insertMessage((Message) row, (Continuation) k));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity open(Class<? extends Activity> chat, Intent intent) {
        // setup() takes the activity through create, start and resume; the idle that follows runs
        // what those steps posted.
        Activity activity = Robolectric.buildActivity(chat, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening a chat replaces page, so waitFor answers the newest chat's WebView; any other
        // screen clears it so a WebView from an earlier open is not answered.
        page = activity instanceof ChatActivity ? ((ChatActivity) activity).getWebView() : null;
        return activity;
    }

    @Test
    public void processTextOpensTheChatWithTheSelectedText() throws Exception {
        Class<? extends Activity> process = ProcessTextActivity.class;
        Class<? extends Activity> chat = ChatActivity.class;
        // The selected text has spaces at both ends, and the forwarded extra is expected without
        // them.
        Intent selected = new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "  x^2 + 1 = 0  ");
        Activity from = Robolectric.buildActivity(process, selected).setup().get();
        // The process-text screen only forwards: it starts the chat with the trimmed text as
        // prompt_prefix and finishes itself.
        Intent forwarded = shadowOf(from).getNextStartedActivity();
        assertEquals(chat.getName(), forwarded.getComponent().getClassName());
        assertEquals("x^2 + 1 = 0", forwarded.getStringExtra("prompt_prefix"));
        assertTrue(from.isFinishing());

        // The forwarded intent is opened unchanged, so the chat receives exactly the extra the
        // process-text screen put on it.
        Activity screen = open(chat, forwarded);
        EditText input = screen.findViewById(R.id.chat_input_field);
        waitFor("text in the input", () -> "x^2 + 1 = 0".equals(input.getText().toString()));
    }

    @Test
    public void aMessageIsSentAndItsStreamedAnswerStored() throws Exception {
        Class<? extends Activity> chat = ChatActivity.class;
        // Registering at the server returns the account's API key, which saveSession stores as a
        // signed-in free-tier session for the chat to use.
        String key = server.app.register("user@mail.example", "pw-123456").apiKey;
        SubscriptionManager.saveSession(ApplicationProvider.getApplicationContext(), "user@mail.example", key, "free", "User", null);
        Activity screen = open(chat, new Intent(ApplicationProvider.getApplicationContext(), chat));
        EditText input = screen.findViewById(R.id.chat_input_field);

        // Empty input: the send button is off and nothing is stored.
        assertFalse(screen.findViewById(R.id.send_button).isEnabled());
        assertTrue(sessions().isEmpty());

        input.setText("What is 2+2?");
        screen.findViewById(R.id.send_button).performClick();
        // Exactly two stored messages, the question and the answer, mark the end of the first
        // exchange.
        waitFor("question and answer stored", () -> !sessions().isEmpty() && messages(sessions().get(0).id).size() == 2);
        List<Message> stored = messages(sessions().get(0).id);
        Message question = stored.get(0);
        Message answer = stored.get(1);
        assertTrue(question.isUserMessage);
        assertEquals("What is 2+2?", question.text);
        assertFalse(answer.isUserMessage);
        // parentMessageId is a nullable Long, so the question's primitive id is boxed before
        // comparing; the answer hangs under the question it replies to.
        assertEquals(Long.valueOf(question.id), answer.parentMessageId);
        assertFalse(answer.text.isEmpty());
        // The chat is named after its first message, the input emptied, send is back.
        assertEquals("What is 2+2?", sessions().get(0).title);
        assertEquals("", input.getText().toString());

        // A second new chat joins the drawer, and search then covers every chat.
        waitFor("the answer ended", () -> !((ChatActivity) screen).isGenerating);
        screen.findViewById(R.id.new_chat_button).performClick();
        input.setText("What is 3+3?");
        screen.findViewById(R.id.send_button).performClick();
        waitFor("a second chat answered", () -> sessions().size() == 2 && sessions().stream().allMatch(c -> messages(c.id).size() == 2));
        // The drawer's loader is asked directly whether it holds each stored session's id, which
        // does not depend on how the rows are laid out.
        unnamed.ItemLoader drawer = ((ChatActivity) screen).getChatPaginationHelper();
        waitFor("both chats in the drawer, the answer ended", () -> sessions().stream().allMatch(c -> drawer.containsId(c.id)) && !((ChatActivity) screen).isGenerating);
        // More opens a popup window, and the search item is clicked from the latest popup's
        // content view.
        shadowOf(screen).clickMenuItem(R.id.action_more);
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.menu_search_item).performClick();
        // The search dialog's text field is found by walking its decor view with findView, since
        // the test does not rely on the field having an id.
        EditText query = findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        query.setText("What");
        // Submits the query as the keyboard's search action would.
        query.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        waitFor("search results", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("searchInAllChats", false));
    }

    @Test
    public void stopEndsARunningAnswer() throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        SubscriptionManager.saveSession(app, "user@mail.example", server.app.register("user@mail.example", "pw-123456").apiKey, "free", "User", null);
        // Each of the ten words then arrives slowly enough for stop to land mid-answer.
        standin.AiProviders.chunkDelayMillis = 150; // the answer takes seconds to stream
        ChatActivity chat = (ChatActivity) open(ChatActivity.class, new Intent(app, ChatActivity.class));
        ((EditText) chat.findViewById(R.id.chat_input_field)).setText("one two three four five six seven eight nine ten");
        chat.findViewById(R.id.send_button).performClick();
        // The first appendToAIMessage script sent to the page shows that at least one chunk has
        // arrived.
        waitFor("the answer streaming", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("javascript:appendToAIMessage"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.stop_button).getVisibility());
        chat.findViewById(R.id.stop_button).performClick();
        // Both the flag and the job reference must be cleared; isGenerating alone could be false
        // while a job is still referenced.
        waitFor("stopped", () -> !chat.isGenerating && chat.currentJob == null);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.send_button).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.stop_button).getVisibility());
        // What arrived so far is stored, and nothing more comes after the stop.
        long id = sessions().get(0).id;
        // The partial answer is stored as the second message once the stop is processed.
        waitFor("the part stored", () -> messages(id).size() == 2);
        String part = messages(id).get(1).text;
        // With 150 ms per chunk, several more chunks would arrive in one second if streaming had
        // gone on; the text and count must stay as they were.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, messages(id).size());
        assertEquals(part, messages(id).get(1).text);
        // A complete answer from the app's service carries the "Messages in this request" text, as
        // the attachment test shows, so its absence shows the answer was cut short.
        assertTrue(part, part.startsWith("You") && !part.contains("Messages in this request"));
    }

    /** Asks [question] of the OpenAI [model] chosen in the AI settings (no sign-in to the app's service); returns the stored answer. */
    private Message askOpenAi(String model, String question) throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        // Points api.openai.com at the local server; stopServer clears this property.
        System.setProperty("host.api.openai.com", server.urlFor("api.openai.com"));
        // commit() writes synchronously, so both settings are on disk before the activity reads
        // them in onCreate.
        app.getSharedPreferences("ai_providers", 0).edit().putString("openai_api_key", "sk-standin-test").commit();
        // The model id is stored as provider:model, here openai: followed by the model passed in.
        app.getSharedPreferences("ai_chat_prefs", 0).edit().putString("selected_model_id", "openai:" + model).commit();
        ChatActivity chat = (ChatActivity) open(ChatActivity.class, new Intent(app, ChatActivity.class));
        // Waits until the chat has switched its active configuration to the openai provider before
        // sending.
        waitFor("the provider chosen", () -> chat.getActiveConfig() != null && "openai".equals(chat.getActiveConfig().name));
        ((EditText) chat.findViewById(R.id.chat_input_field)).setText(question);
        chat.findViewById(R.id.send_button).performClick();
        waitFor("question and answer stored", () -> !sessions().isEmpty() && messages(sessions().get(0).id).size() == 2);
        // Index 1 is the answer that follows the question in the first stored session.
        return messages(sessions().get(0).id).get(1);
    }

    @Test
    public void aMessageGoesThroughTheProviderChosenInTheSettings() throws Exception {
        // Only the provider's own request path can answer.
        assertTrue(askOpenAi("gpt-4o-mini", "What is 3+3?").text.startsWith("You wrote: \"What is 3+3?\""));
    }

    @Test
    public void anImageAnswerIsKeptWithTheChat() throws Exception {
        // The picture is a file of the chat, named in the stored answer, for when the chat is opened again.
        org.json.JSONArray images = new org.json.JSONArray(String.valueOf(askOpenAi("gpt-image-1", "A red square").imageUris));
        assertEquals(1, images.length());
        // File.length is 0 for a missing file, so this asserts the picture file exists and has
        // content.
        assertTrue(images.getString(0), new java.io.File(images.getString(0)).length() > 0);
        // The chat is marked, and the drawer's next load shows its row with the image icon.
        assertTrue(sessions().get(0).hasAiImages);
        // A new chat screen is opened so that its drawer loads the sessions again from the store.
        RecyclerView list = open(ChatActivity.class, new Intent(ApplicationProvider.getApplicationContext(), ChatActivity.class)).findViewById(R.id.chats_recycler_view);
        waitFor("chat in the drawer", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // Robolectric does not lay out the RecyclerView on its own; measuring and laying it out
        // creates its row views so findViewById can reach the first row's icon.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        android.widget.ImageView icon = list.findViewById(R.id.session_image);
        // The drawable is matched by the resource id it was created from.
        assertEquals(R.drawable.ic_image_item, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aStoredChatIsReopenedWithItsTitle() throws Exception {
        Class<? extends Activity> chat = ChatActivity.class;
        long now = System.currentTimeMillis();
        long id = insert(new ChatSession(0, "Quadratics", now, true, false, false));
        insert(new Message(0, id, "Solve x^2=4", true, now, null, null, null));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), chat).putExtra("sessionId", id);
        Activity screen = open(chat, intent);
        // The action bar title is a CharSequence, hence contentEquals rather than equals.
        waitFor("title shown", () -> "Quadratics".contentEquals(((AppCompatActivity) screen).getSupportActionBar().getTitle()));
        RecyclerView list = screen.findViewById(R.id.chats_recycler_view);
        waitFor("chat in the drawer", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        // Opened again to append, with no chat named: the chat open at the last visit stays open.
        ChatActivity appended = (ChatActivity) open(chat, new Intent(ApplicationProvider.getApplicationContext(), chat).putExtra("append_to_current", true));
        waitFor("the same chat kept", () -> appended.openSessionId == id);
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
        // Lays out the list so its first row exists as a child view to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertNotNull(list.getChildAt(0));
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(chat.getName(), opened.getComponent().getClassName());
        // The row's click opens the chat with both the session and the message to scroll to.
        assertEquals(id, opened.getLongExtra("sessionId", -1));
        assertEquals(messageId, opened.getLongExtra("scrollToMessageId", -1));
    }

    @Test
    public void theSolverInputArrivesAsAnExpressionAndAStealthChatStoresNothing() throws Exception {
        // The solver's result is handed over as a JSON array in expressions_data; its text field
        // becomes the chip's text.
        String result = "[{\"type\":-2,\"result\":{\"text\":\"x=1\",\"latex\":\"x=1\"}}]";
        SubscriptionManager.saveSession(ApplicationProvider.getApplicationContext(), "user@mail.example",
                server.app.register("user@mail.example", "pw-123456").apiKey, "free", "User", null);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChatActivity.class)
                .putExtra("append_to_current", true).putExtra("expressions_data", result);
        ChatActivity chat = (ChatActivity) open(ChatActivity.class, intent);
        // One parsed expression item and one chip view in the container must both be present.
        waitFor("the input as a chip", () -> chat.getExpressionItems().size() == 1 && chat.expressionsContainer.getChildCount() == 1);

        // More -> Stealth: the question goes with the request, and nothing is stored.
        shadowOf(chat).clickMenuItem(R.id.action_more);
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.menu_ninja_item).performClick();
        // isStealthMode is polled through a method reference.
        waitFor("stealth chat", chat::isStealthMode);
        chat.findViewById(R.id.send_button).performClick();
        // In stealth mode the question and answer live only in the in-memory stealthMessages list.
        waitFor("answer", () -> chat.stealthMessages.size() == 2);
        // The echoed text shows that the chip's text, "x=1", was sent as the question.
        assertTrue(chat.stealthMessages.get(1).text, chat.stealthMessages.get(1).text.startsWith("You wrote: \"x=1\""));
        assertTrue(sessions().isEmpty());
        // Starting a new chat ends stealth mode.
        chat.findViewById(R.id.new_chat_button).performClick();
        waitFor("a stored chat again", () -> !chat.isStealthMode());
    }

    @Test
    public void aGreekNameTwiceBecomesTwoLettersInTheChip() throws Exception {
        // The Java literal's four backslashes become two in the JSON text, which the JSON parser
        // turns into one, so the latex field reads \alpha+\alpha.
        String result = "[{\"type\":-2,\"result\":{\"text\":\"alpha+alpha\",\"latex\":\"\\\\alpha+\\\\alpha\"}}]";
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChatActivity.class)
                .putExtra("append_to_current", true).putExtra("expressions_data", result);
        ChatActivity chat = (ChatActivity) open(ChatActivity.class, intent);
        waitFor("the input as a chip", () -> chat.getExpressionItems().size() == 1);
        // Each \alpha in the latex is expected to become the single character U+03B1, giving two
        // letters around the plus.
        assertEquals("\u03b1+\u03b1", chat.getExpressionItems().get(0).text);
    }

    @Test
    public void aChatIsPinnedAndDeletedFromTheDrawer() throws Exception {
        long now = System.currentTimeMillis();
        long keep = insert(new ChatSession(0, "Keep", now, true, false, false));
        // Drop is one millisecond newer than Keep.
        insert(new ChatSession(0, "Drop", now + 1, true, false, false));
        ChatActivity chat = (ChatActivity) open(ChatActivity.class, new Intent(ApplicationProvider.getApplicationContext(), ChatActivity.class));
        RecyclerView list = chat.findViewById(R.id.chats_recycler_view);
        waitFor("chats in the drawer", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        // Pinned: the row shows the pin, and its menu then offers to unpin.
        menuOf(list, "Keep").findViewById(R.id.menu_pin_chat).performClick();
        // rowTitled can return null while the drawer reloads, so the lookup is repeated before
        // reading the pin's visibility.
        waitFor("pinned", () -> rowTitled(list, "Keep") != null && rowTitled(list, "Keep").findViewById(R.id.session_pin).getVisibility() == View.VISIBLE);
        View menu = menuOf(list, "Keep").findViewById(R.id.menu_pin_chat);
        // Once the chat is pinned, the same menu item's title reads the unpin string.
        assertEquals(chat.getString(R.string.unpin), ((android.widget.TextView) menu.findViewById(R.id.menu_title)).getText().toString());
        // Unpinned while its title changed in the store: the row shows both.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> unnamed.ChatDaoExtrasKt.updateSessionTitle(dao(), keep, "Kept", (Continuation) k));
        menu.performClick();
        waitFor("unpinned, with the new title", () -> rowTitled(list, "Kept") != null
                && rowTitled(list, "Kept").findViewById(R.id.session_pin).getVisibility() == View.GONE);

        menuOf(list, "Drop").findViewById(R.id.menu_delete_chat).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("one chat left", () -> sessions().size() == 1);
        assertEquals("Kept", sessions().get(0).title);
    }

    private static View rowTitled(RecyclerView list, String title) {
        // A tall layout of 1000 by 3000 lets every row fit on screen, so each one exists as a
        // child view. Returns null when no row has that title.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView text = list.getChildAt(i).findViewById(R.id.session_title);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The chat's menu, opened by a long press on its row in the drawer. */
    private static View menuOf(RecyclerView list, String title) {
        // No null check: if no row has the title, performLongClick throws a NullPointerException.
        // The long press opens the row's popup menu, which is then read as the latest popup
        // window.
        rowTitled(list, title).performLongClick();
        return shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void cleanupKeepsTheNewestChats() throws Exception {
        long now = System.currentTimeMillis();
        // Chat 0 to Chat 2 get times now, now+1 and now+2, so Chat 2 is the newest.
        for (int i = 0; i < 3; i++) insert(new ChatSession(0, "Chat " + i, now + i, true, false, false));
        ChatActivity chat = (ChatActivity) open(ChatActivity.class, new Intent(ApplicationProvider.getApplicationContext(), ChatActivity.class));
        chat.findViewById(R.id.cleanup_button).performClick();
        waitFor("slider dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog slider = (AlertDialog) ShadowDialog.getLatestDialog();
        SeekBar keep = findView(slider.getWindow().getDecorView(), SeekBar.class);
        // Progress 1 on the slider asks to keep one chat, so two of the three are to be deleted.
        keep.setProgress(1);
        slider.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirmation is a second dialog, so the wait ends once the latest dialog is no
        // longer the slider.
        waitFor("confirmation", () -> ShadowDialog.getLatestDialog() != slider);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_button).performClick();
        waitFor("two chats deleted", () -> sessions().size() == 1);
        assertEquals("Chat 2", sessions().get(0).title);
    }

    @Test
    public void theInternetToggleNeedsPremiumAndARefusedRequestShowsItsError() throws Exception {
        System.setProperty("host.m.calc.example", server.urlFor("m.calc.example"));
        android.content.Context app = ApplicationProvider.getApplicationContext();
        // A key the server never issued, so the service refuses the request.
        SubscriptionManager.saveSession(app, "user@mail.example", "key-unknown-to-the-service", "free", "User", null);
        ChatActivity chat = (ChatActivity) open(ChatActivity.class, new Intent(app, ChatActivity.class));
        chat.findViewById(R.id.internet_button).performClick();
        // On a free plan the toggle stays off and the subscription screen is started instead.
        assertFalse(chat.getInternetEnabled());
        assertEquals("com.galrenor.subscription.SubscriptionActivity", shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // The service refuses the key: the sign-in dialog; the question stays stored without an answer.
        EditText input = chat.findViewById(R.id.chat_input_field);
        input.setText("Hi");
        chat.findViewById(R.id.send_button).performClick();
        // The refused key leads to a dialog with a login button; the wait checks for that button
        // so another dialog is not mistaken for it.
        waitFor("sign-in dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_button).performClick();
        assertEquals(com.galrenor.login.LoginActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // Only the question is stored, with no answer after the refusal.
        assertEquals(1, messages(sessions().get(0).id).size());
        assertFalse(chat.isGenerating);

        // Signed in, and paid at the service: the account screen's plan check brings the plan into the app.
        SubscriptionManager.saveSession(app, "user@mail.example", server.app.register("user@mail.example", "pw-123456").apiKey, "free", "User", null);
        server.app.setSubscription("user@mail.example", "premium", "2099-01-01T00:00:00Z");
        // Clicking the account screen's check button fetches the plan from the server, which now
        // reports premium.
        Robolectric.buildActivity(com.galrenor.account.AccountActivity.class).setup().get().checkSubscriptionButton.performClick();
        waitFor("the paid plan read", () -> SubscriptionManager.instance.getTier(app) == unnamed.OcrLimitType.PREMIUM);
        chat.findViewById(R.id.internet_button).performClick();
        // With the premium tier stored, the toggle now turns internet mode on.
        assertTrue(chat.getInternetEnabled());

        // The plan ended at the service meanwhile: the default model's online request is refused, internet mode goes off.
        server.app.setSubscription("user@mail.example", "free", null);
        input.setText("Hi");
        chat.findViewById(R.id.send_button).performClick();
        waitFor("internet mode off", () -> !chat.getInternetEnabled() && !chat.isGenerating);
        assertEquals("com.galrenor.subscription.SubscriptionActivity", shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // One more message than after the first refusal, with internet mode off and the
        // subscription screen started again.
        assertEquals(2, messages(sessions().get(0).id).size());
    }

    @SuppressWarnings("unchecked")
    private static Long selected(long userMessageId) {
        try {
            // Returns the id of the answer currently chosen under the given user message; the
            // result is a Long and may be null.
            return (Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, k) -> dao().getSelectedBranchId(userMessageId, (Continuation) k));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aRegeneratedAnswerAndAnEditedQuestionMakeBranches() throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        SubscriptionManager.saveSession(app, "user@mail.example", server.app.register("user@mail.example", "pw-123456").apiKey, "free", "User", null);
        long now = System.currentTimeMillis();
        long id = insert(new ChatSession(0, "Sums", now, true, false, false));
        long question = insert(new Message(0, id, "What is 1+1?", true, now, null, null, null));
        long first = insert(new Message(0, id, "2", false, now + 1, question, null, null));
        ChatActivity chat = (ChatActivity) open(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("sessionId", id));
        // The page's JavaScript interface registered as AndroidAPI, used to send the actions the
        // page would send.
        ChatJsBridge bridge = (ChatJsBridge) shadowOf(page).getJavascriptInterface("AndroidAPI");

        // Answer elements are addressed as msg- plus the message id, user messages as user-msg-
        // plus the id.
        bridge.onMessageAction("regenerate", "msg-" + first);
        // The regenerated answer is stored third and becomes the chosen branch under the question.
        waitFor("a second answer, chosen", () -> messages(id).size() == 3 && Long.valueOf(messages(id).get(2).id).equals(selected(question)));
        assertEquals(Long.valueOf(question), messages(id).get(2).parentMessageId);
        // "prev" on the question's branch switcher chooses the earlier answer again.
        bridge.onBranchSwitch("user-msg-" + question, "prev");
        waitFor("the first answer chosen again", () -> Long.valueOf(first).equals(selected(question)));

        // Edit: the question goes into the input; accepted, it is stored and answered anew.
        bridge.onMessageAction("edit", "user-msg-" + question);
        waitFor("edit bar", () -> chat.getEditModeBar().getVisibility() == View.VISIBLE);
        assertEquals("What is 1+1?", chat.getInputField().getText().toString());
        chat.getInputField().setText("What is 2+2?");
        chat.findViewById(R.id.edit_mode_accept).performClick();
        // The edited question replaces the text of the first message, and a new answer that echoes
        // 2+2 is stored.
        waitFor("edited and answered", () -> messages(id).get(0).text.equals("What is 2+2?")
                && messages(id).stream().anyMatch(m -> !m.isUserMessage && m.text.contains("2+2")));
        assertEquals(View.GONE, chat.getEditModeBar().getVisibility());
    }

    @Test
    public void aDrawingGalleryImagesAndAFileAreAttachedUpToTheLimitAndSent() throws Exception {
        System.setProperty("host.m.calc.example", server.urlFor("m.calc.example"));
        android.content.Context app = ApplicationProvider.getApplicationContext();
        // Images go to the app's service on a paid plan; the chat's catalogue refresh reads it.
        SubscriptionManager.saveSession(app, "user@mail.example", server.app.register("user@mail.example", "pw-123456").apiKey, "free", "User", null);
        // A basic plan at the server lets images go to the app's service; the chat reads it when
        // it refreshes its model catalogue.
        server.app.setSubscription("user@mail.example", "basic", "2099-01-01T00:00:00Z");
        long now = System.currentTimeMillis();
        long id = insert(new ChatSession(0, "Sums", now, true, false, false));
        // The question is inserted inside the call, so its id becomes the answer's
        // parentMessageId.
        long answer = insert(new Message(0, id, "2", false, now + 1, insert(new Message(0, id, "What is 1+1?", true, now, null, null, null)), null, null));
        // The drawing screen hands its image over as it opens the chat.
        unnamed.ThreadAssertions.pendingBitmap = android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888);
        ChatActivity chat = (ChatActivity) open(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("sessionId", id));
        // Also waits for the default model, since sending below needs it.
        waitFor("the drawing attached, the default model read", () -> chat.getAttachments().size() == 1 && chat.selectedModel != null);
        for (int i = 1; i <= 4; i++) {
            // Passes 1 to 3 write photo1.png to photo3.png, whose content starts with the PNG
            // signature bytes; pass 4 writes notes.txt with plain text.
            java.io.File file = new java.io.File(app.getCacheDir(), i < 4 ? "photo" + i + ".png" : "notes.txt");
            java.nio.file.Files.write(file.toPath(), i < 4 ? new byte[] {(byte) 0x89, 'P', 'N', 'G'} : "x = 7".getBytes());
            chat.findViewById(R.id.attach_button).performClick();
            android.widget.PopupWindow popup = shadowOf((android.app.Application) app).getLatestPopupWindow();
            popup.getContentView().findViewById(i < 4 ? R.id.attach_image_item : R.id.attach_file_item).performClick();
            Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
            // Images are picked with ACTION_GET_CONTENT and files with ACTION_OPEN_DOCUMENT.
            assertEquals(i < 4 ? Intent.ACTION_GET_CONTENT : Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
            // The picker result hands back a file Uri, as a picker returning that file would.
            shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Four at most: the fifth takes the place of the last.
        assertEquals(4, chat.getAttachments().size());
        // The drawing is held as a JPEG.
        assertEquals("image/jpeg", chat.getAttachments().get(0).mimeType);
        assertEquals("notes.txt", chat.getAttachments().get(3).name);
        assertEquals(4, chat.attachmentsContainer.getChildCount());

        // With the default model the images and the file's text go with the question, which follows the chat's last answer.
        branchEnd = String.valueOf(answer);
        chat.getInputField().setText("What do they show?");
        chat.findViewById(R.id.send_button).performClick();
        waitFor("question and answer stored", () -> messages(id).size() == 4);
        assertEquals(Long.valueOf(answer), messages(id).get(2).parentMessageId);
        String reply = messages(id).get(3).text;
        // Three images (the drawing and two photos) and notes.txt reached the server with the
        // question.
        assertTrue(reply, reply.contains("Images received: 3. Files received: notes.txt. Messages in this request: 4."));
    }

    @Test
    public void anAnswerIsSharedFromItsActions() throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        long now = System.currentTimeMillis();
        long id = insert(new ChatSession(0, "Sums", now, true, false, false));
        long question = insert(new Message(0, id, "What is 1+1?", true, now, null, null, null));
        long answer = insert(new Message(0, id, "1+1 = 2", false, now + 1, question, null, null));
        ChatActivity chat = (ChatActivity) open(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("sessionId", id));
        ((ChatJsBridge) shadowOf(page).getJavascriptInterface("AndroidAPI")).showMessageActions("msg-" + answer, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The actions are rows in a bottom sheet dialog, taken from the first child of the
        // material design_bottom_sheet view.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The row whose text matches share_title is clicked; no row is clicked if none
            // matches.
            if (chat.getString(R.string.share_title).contentEquals(((android.widget.TextView) rows.getChildAt(i)).getText())) rows.getChildAt(i).performClick();
        }
        waitFor("chooser", () -> shadowOf(chat).peekNextStartedActivity() != null);
        // The started intent is a chooser; the actual share intent is carried in its EXTRA_INTENT.
        Intent share = shadowOf(chat).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("1+1 = 2", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aModelIsChosenInTheSelectorAndTheQuickModeSetsThePrompt() throws Exception {
        System.setProperty("host.m.calc.example", server.urlFor("m.calc.example"));
        android.content.Context app = ApplicationProvider.getApplicationContext();
        SubscriptionManager.saveSession(app, "user@mail.example", server.app.register("user@mail.example", "pw-123456").apiKey, "free", "User", null);
        ChatActivity chat = (ChatActivity) open(ChatActivity.class, new Intent(app, ChatActivity.class));
        // models_initialized turns 1 once the model catalogue has been stored in the preferences.
        waitFor("the catalogue stored", () -> app.getSharedPreferences("ai_models_prefs", 0).getInt("models_initialized", 0) == 1);
        chat.findViewById(R.id.model_selector_button).performClick();
        waitFor("the selector", () -> ShadowDialog.getLatestDialog() != null);
        RecyclerView list = findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // If the model's row is not shown yet, clicking the first child opens the provider's
        // section.
        if (rowsNamed(list, "Gemini 3 Flash").isEmpty()) list.getChildAt(0).performClick(); // the provider's section opens
        shadowOf(Looper.getMainLooper()).idle();
        // The star taken off and set again in the open sheet: the pinned row goes and comes back, and the provider's row reads the stored star.
        for (boolean starred : new boolean[] {false, true}) {
            List<View> rows = rowsNamed(list, "Gemini 3 Flash");
            // The last row with the name is the row in the provider's section; the pinned row,
            // when present, comes before it.
            rows.get(rows.size() - 1).findViewById(R.id.favorite_button_container).performClick();
            waitFor("the star stored", () -> favourite(app, "galrenor:gemini-3-flash-preview") == starred);
            waitFor("the pinned row", () -> rowsNamed(list, "Gemini 3 Flash").size() == (starred ? 2 : 1));
        }
        // The first matching row is then the pinned one; choosing it stores the key as
        // selected_model_id.
        rowsNamed(list, "Gemini 3 Flash").get(0).findViewById(R.id.model_item_container).performClick();
        assertEquals("galrenor:gemini-3-flash-preview", chat.getPrefs().getString("selected_model_id", null));
        assertEquals("gemini-3-flash-preview", chat.selectedModel.modelId);
        assertEquals("gemini-3-flash-preview", ((android.widget.Button) chat.findViewById(R.id.model_selector_button)).getText().toString());

        chat.findViewById(R.id.quick_mode_button).performClick();
        shadowOf((android.app.Application) app).getLatestPopupWindow().getContentView().findViewById(R.id.mode_math_item).performClick();
        // The math quick mode stores the math_tutor_index prompt and sets temperature to 0.
        assertEquals(app.getResources().getInteger(R.integer.math_tutor_index), chat.getPrefs().getInt("prompt_index", -1));
        assertEquals(0f, chat.getTemperature(), 0f);
        assertTrue(chat.isMathModeActive());
        System.clearProperty("host.m.calc.example");
    }

    private static List<View> rowsNamed(RecyclerView list, String name) {
        // Lays the list out 5000 pixels tall so every row exists, then collects all rows whose
        // model_name matches, in child order.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView text = list.getChildAt(i).findViewById(R.id.model_name);
            if (text != null && name.contentEquals(text.getText())) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static boolean favourite(android.content.Context app, String key) {
        try {
            // Reads the model by key through a suspend query; a missing model counts as not a
            // favourite.
            unnamed.ModelInfo model = (unnamed.ModelInfo) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, k) -> unnamed.ModelDaoQueriesKt.findByKey(AppDatabase.Companion.getInstance(app).modelDao(), key, (Continuation) k));
            return model != null && model.favorite;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search that checks the view itself first, then each child in order, and returns
     * the first view of the type or null if there is none.
     */
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
