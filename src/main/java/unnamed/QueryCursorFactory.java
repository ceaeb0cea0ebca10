package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * Builds cursors in one of two ways chosen by kind. The target's type must match the kind, or the
 * cast below fails.
 */
public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int kind;

    public final Object target;

    public QueryCursorFactory(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver,
            String str, SQLiteQuery sQLiteQuery) {
        switch (this.kind) {
            // The query object gets the SQLiteQuery, wrapped, before a cursor is created over that
            // same query.
            case 0:
                kO query = (kO) this.target;
                Gv.l(query, "$query");
                Gv.i(sQLiteQuery);
                query.b(new mr(sQLiteQuery));
                return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
            // Any kind other than 0 passes all four arguments to the function and returns its
            // result as the cursor.
            default:
                fr function = (fr) this.target;
                Gv.l(function, "$tmp0");
                return (Cursor) function.a(sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
        }
    }
}
