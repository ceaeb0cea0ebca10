/*
 * Runs one Room query against the DAO's database and turns the cursor into a result that kind
 * selects. Kind 0 builds a list of ListItem2 from every row. Kind 1 builds one ListItem2 from the
 * first row, or null. Any other kind reads an int from the first column of the first row, or 0.
 * Each branch closes the cursor and then releases the query in finally, even when reading throws.
 * The query is released after one call, so an instance serves a single call.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.galrenor.database.AppDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CursorCallable implements Callable {
    public final int kind;
    public final HistoryDao dao;
    public final RoomSQLiteQuery query;

    public CursorCallable(HistoryDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                AppDatabase database = (AppDatabase) this.dao.database;
                RoomSQLiteQuery statement = this.query;
                // false asks Room not to copy the cursor into memory, and null passes no
                // cancellation signal.
                Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    // Each lookup throws if the query's result lacks a column with that name, so
                    // the SELECT must return all five columns.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                    int latexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latex");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPinned");
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // isPinned is stored as an int: any nonzero value maps to true and 0 maps
                        // to false.
                        items.add(new ListItem2(cursor.getLong(idIndex), cursor.getString(textIndex), cursor.getString(latexIndex), cursor.getLong(timestampIndex), cursor.getInt(pinnedIndex) != 0));
                    }
                    return items;
                } finally {
                    cursor.close();
                    // Release comes after close, so the query is handed back only once its cursor
                    // is finished.
                    statement.release();
                }
            }
            case 1: {
                AppDatabase database = (AppDatabase) this.dao.database;
                RoomSQLiteQuery statement = this.query;
                Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                    int latexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latex");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPinned");
                    // Rows after the first are ignored, and an empty result gives null instead of
                    // throwing.
                    return cursor.moveToFirst() ? new ListItem2(cursor.getLong(idIndex), cursor.getString(textIndex), cursor.getString(latexIndex), cursor.getLong(timestampIndex), cursor.getInt(pinnedIndex) != 0) : null;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
            default: {
                AppDatabase database = (AppDatabase) this.dao.database;
                RoomSQLiteQuery statement = this.query;
                Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    // Suits count-style queries: with no row the answer is 0, and otherwise only
                    // column 0 of the first row is read.
                    return Integer.valueOf(cursor.moveToFirst() ? cursor.getInt(0) : 0);
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }
    }
}
