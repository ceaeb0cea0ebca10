package unnamed;

import java.util.concurrent.Callable;

/**
 * Inserts one BranchSelection through ChatDao's insert adapter 1 inside a transaction and returns the
 * row id as a Long. kind is the tag ChatDao passes.
 */
public final class BranchSelectionWriteCallable implements Callable {
    public final ChatDao dao;
    public final BranchSelection selection;
    public final int kind;

    public BranchSelectionWriteCallable(ChatDao dao, BranchSelection selection, int kind) {
        this.dao = dao;
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            long rowId = this.dao.insertAdapterKind1.insertAndReturnId(this.selection);
            this.dao.database.setTransactionSuccessful();
            return Long.valueOf(rowId);
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
