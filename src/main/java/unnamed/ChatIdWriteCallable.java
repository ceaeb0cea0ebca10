/*
 * Runs a single prepared update of the DAO with one bound id inside a database transaction and
 * returns Unit for a Kotlin caller. The compiled statement is borrowed from the shared
 * ChatStatement and handed back afterwards.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * ChatDao.writeById: deletes the chat_sessions row with the given id (ChatStatement kind 0).
 * kind is the tag ChatDao passes.
 */
public final class ChatIdWriteCallable implements Callable {
    public final ChatDao dao;
    public final long id;
    public final int kind;

    public ChatIdWriteCallable(ChatDao dao, long id, int kind) {
        this.dao = dao;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        ChatStatement statement = this.dao.statementKind0;
        SupportSQLiteStatement compiled = statement.acquire();
        compiled.bindLong(1, this.id);
        try {
            this.dao.database.beginTransaction();
            try {
                compiled.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // If setTransactionSuccessful was never reached because execution threw,
                // endTransaction rolls the update back.
                this.dao.database.endTransaction();
            }
        } finally {
            // The release is in the outer finally, so the compiled statement goes back to its
            // holder even when beginTransaction throws.
            statement.release(compiled);
        }
    }
}
