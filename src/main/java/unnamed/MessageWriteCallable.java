package unnamed;

import java.util.concurrent.Callable;

/**
 * Inserts one Message through ChatDao's insert adapter 2 inside a transaction and returns the
 * row id as a Long. kind is the tag ChatDao passes.
 */
public final class MessageWriteCallable implements Callable {
    public final ChatDao dao;
    public final Message message;
    public final int kind;

    public MessageWriteCallable(ChatDao dao, Message message, int kind) {
        this.dao = dao;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            long rowId = this.dao.insertAdapterKind2.insertAndReturnId(this.message);
            this.dao.database.setTransactionSuccessful();
            return Long.valueOf(rowId);
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
