/*
 * Wraps Room access to chat sessions, chat messages and branch selections as calls that take a
 * Kotlin Continuation and return whatever CoroutinesRoom.execute returns. Reads build a pooled
 * RoomSQLiteQuery and bind any id argument. They then run a DbQueryCallable, chosen by an integer
 * kind, outside a transaction with a fresh CancellationSignal. Writes build a dedicated callable
 * from the entity or id and run it in a transaction without a signal. Every callable receives this
 * DAO, so the adapter and statement fields built in the constructor are reachable from it.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.galrenor.database.AppDatabase;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ChatDao {
    /**
     * Shared by every adapter and statement the constructor creates and by each CoroutinesRoom
     * call.
     */
    public final AppDatabase database;
    /**
     * Each adapter or statement field is named after the integer kind it was built with, so the
     * suffix tells which constructor argument it got.
     */
    public final ChatInsertAdapter insertAdapterKind0;
    public final ChatInsertAdapter insertAdapterKind1;
    public final ChatInsertAdapter insertAdapterKind2;
    public final ChatChangeAdapter changeAdapterKind0;
    public final ChatChangeAdapter changeAdapterKind1;
    public final ChatStatement statementKind6;
    public final ChatStatement statementKind7;
    public final ChatStatement statementKind8;
    public final ChatStatement statementKind9;
    public final ChatStatement statementKind0;
    public final ChatStatement statementKind1;
    public final ChatStatement statementKind2;
    public final ChatStatement statementKind4;

    /**
     * Creates every adapter and statement once, up front, so each DAO holds one of each for its
     * lifetime.
     */
    public ChatDao(AppDatabase database) {
        this.database = database;
        insertAdapterKind0 = new ChatInsertAdapter(database, 0);
        // Kinds 1 and 2 take an extra false argument that kind 0 does not.
        insertAdapterKind1 = new ChatInsertAdapter(database, 1, false);
        insertAdapterKind2 = new ChatInsertAdapter(database, 2, false);
        changeAdapterKind0 = new ChatChangeAdapter(database, 0);
        changeAdapterKind1 = new ChatChangeAdapter(database, 1);
        statementKind6 = new ChatStatement(database, 6);
        statementKind7 = new ChatStatement(database, 7);
        statementKind8 = new ChatStatement(database, 8);
        statementKind9 = new ChatStatement(database, 9);
        statementKind0 = new ChatStatement(database, 0);
        statementKind1 = new ChatStatement(database, 1);
        statementKind2 = new ChatStatement(database, 2);
        // Kinds 3 and 5 are built but not stored
        new ChatStatement(database, 3);
        statementKind4 = new ChatStatement(database, 4);
        new ChatStatement(database, 5);
    }

    /**
     * Goes through CoroutinesRoom.execute in a transaction like the insert methods below, and passes
     * no CancellationSignal.
     */
    public final Object writeById(long id, Continuation<? super Unit> continuation) {
        // The continuation is typed to Unit, so callers get no value back, only completion.
        ChatIdWriteCallable callable = new ChatIdWriteCallable(this, id, 3);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    public final Object getAllSessions(Continuation<? super List<ChatSession>> continuation) {
        // No placeholders, hence 0 arguments; timestamp DESC puts the newest session first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_sessions ORDER BY timestamp DESC", 0);
        // A new signal per call gives Room a handle to cancel this one query if the coroutine is
        // cancelled.
        CancellationSignal signal = new CancellationSignal();
        DbQueryCallable callable = new DbQueryCallable(this, query, 5);
        // false keeps reads out of a transaction, unlike the writes below.
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    public final Object getMessageById(long messageId, Continuation<? super Message> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_messages WHERE id = ?", 1);
        // Bind indexes are 1-based, so index 1 is the single placeholder.
        query.bindLong(1, messageId);
        CancellationSignal signal = new CancellationSignal();
        DbQueryCallable callable = new DbQueryCallable(this, query, 8);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    public final Object getChildMessages(long parentId, Continuation<? super List<Message>> continuation) {
        // ASC returns the replies to a parent oldest first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_messages WHERE parentMessageId = ? ORDER BY timestamp ASC", 1);
        query.bindLong(1, parentId);
        CancellationSignal signal = new CancellationSignal();
        DbQueryCallable callable = new DbQueryCallable(this, query, 7);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    public final Object getSessionMessages(long sessionId, Continuation<? super List<Message>> continuation) {
        // Same ordering as child messages: a session's messages come back oldest first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_messages WHERE sessionId = ? ORDER BY timestamp ASC", 1);
        query.bindLong(1, sessionId);
        CancellationSignal signal = new CancellationSignal();
        DbQueryCallable callable = new DbQueryCallable(this, query, 4);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    public final Object getSelectedBranchId(long messageId, Continuation<? super Long> continuation) {
        // Reads one column only; the key is the user message id, not a branch id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT selectedBranchId FROM branch_selections WHERE userMessageId = ?", 1);
        query.bindLong(1, messageId);
        CancellationSignal signal = new CancellationSignal();
        DbQueryCallable callable = new DbQueryCallable(this, query, 9);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    public final Object getSessionById(long sessionId, Continuation<? super ChatSession> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_sessions WHERE id = ?", 1);
        query.bindLong(1, sessionId);
        CancellationSignal signal = new CancellationSignal();
        DbQueryCallable callable = new DbQueryCallable(this, query, 3);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    public final Object countSessions(Continuation<? super Integer> continuation) {
        // COUNT(*) always yields one row, 0 for an empty table.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM chat_sessions", 0);
        CancellationSignal signal = new CancellationSignal();
        DbQueryCallable callable = new DbQueryCallable(this, query, 1);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    public final Object insertSession(ChatSession session, Continuation<? super Long> continuation) {
        // Argument order differs from the other write callables: kind first, then the entity.
        SessionWriteCallable callable = new SessionWriteCallable(this, 0, session);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    public final Object insertBranchSelection(BranchSelection selection, Continuation<? super Long> continuation) {
        BranchSelectionWriteCallable callable = new BranchSelectionWriteCallable(this, selection, 1);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    public final Object insertMessage(Message message, Continuation<? super Long> continuation) {
        MessageWriteCallable callable = new MessageWriteCallable(this, message, 1);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }
}
