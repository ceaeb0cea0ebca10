/*
 * Creates the cursor for an SQLite query in one of two ways, chosen by kind. Kind 0 binds a
 * SupportSQLiteQuery's arguments and returns a plain SQLiteCursor. Any other kind hands all four
 * arguments to a stored four-argument function and returns its Cursor.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int kind;

    /**
     * A SupportSQLiteQuery for kind 0 and a Function4 otherwise; the wrong type fails the cast on
     * first use.
     */
    public final Object target;

    public QueryCursorFactory(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver,
            String str, SQLiteQuery sQLiteQuery) {
        switch (this.kind) {
            case 0:
                SupportSQLiteQuery query = (SupportSQLiteQuery) this.target;
                Intrinsics.checkNotNullParameter(query, "$query");
                Intrinsics.checkNotNull(sQLiteQuery);
                // Arguments must be bound before the cursor is built, so the cursor's first fill
                // runs the statement with them.
                query.bindTo(new FrameworkSQLiteProgram(sQLiteQuery));
                return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
            default:
                Function4 function = (Function4) this.target;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (Cursor) function.invoke(sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
        }
    }
}
