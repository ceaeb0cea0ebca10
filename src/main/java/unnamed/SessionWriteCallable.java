package unnamed;

import java.util.concurrent.Callable;

/**
 * Inserts one ChatSession through ChatDao's insert adapter 0 inside a transaction and returns the
 * row id as a Long. kind is the tag ChatDao passes.
 */
public final class SessionWriteCallable implements Callable {
    public final ChatDao dao;
    public final ChatSession session;
    public final int kind;

    public SessionWriteCallable(ChatDao dao, int kind, ChatSession session) {
        this.dao = dao;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            long rowId = this.dao.insertAdapterKind0.insertAndReturnId(this.session);
            this.dao.database.setTransactionSuccessful();
            return Long.valueOf(rowId);
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
