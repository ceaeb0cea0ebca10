/*
 * Runs one prepared Room query against the DAO's database and turns the cursor into the Java value
 * that kind selects. Each call opens the cursor without copying it, reads rows, and then closes
 * the cursor and releases the statement in a finally block. The statement goes back to Room when
 * the first call ends, so each instance serves a single call.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.galrenor.database.AppDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * kind picks the row mapping and the result type: a list of ChatSession (0, 5), a list of Message
 * (4, 7), one ChatSession or Message or null (3, 8), an Integer count (1, 6, default), a String (2)
 * or a Long (9).
 */
public final class DbQueryCallable implements Callable {
    /**
     * Selects the branch in call. Any value outside 0 through 9 falls to the default branch and is
     * read as an Integer count.
     */
    public final int kind;
    /**
     * Only its database field is used, as the target of every query.
     */
    public final ChatDao repository;
    /**
     * This callable owns the prepared statement, and call releases it when done, whether reading
     * succeeded or threw.
     */
    public final RoomSQLiteQuery query;

    /**
     * The arguments come in a different order from the fields: the DAO, then the statement, then
     * the kind.
     */
    public DbQueryCallable(ChatDao chatDao, RoomSQLiteQuery roomStatement, int i) {
        this.kind = i;
        this.repository = chatDao;
        this.query = roomStatement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                AppDatabase appDatabase = this.repository.database;
                RoomSQLiteQuery roomStatement = this.query;
                // The false argument tells DBUtil not to copy the cursor into memory first, and
                // the null means there is no cancellation signal, so the query runs to completion
                // on the calling thread.
                Cursor cursor = DBUtil.query(appDatabase, roomStatement, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop. A column missing
                    // from the result set throws IllegalArgumentException instead of reading the
                    // wrong slot.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int activeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isActive");
                    int pinnedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isPinned");
                    int aiImagesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hasAiImages");
                    // The list is sized from the row count so it does not regrow while filling. An
                    // empty result yields an empty list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // SQLite stores the three flags as integers, so any non-zero value maps to
                        // true: isPinned 1 gives true and 0 gives false.
                        arrayList.add(new ChatSession(cursor.getLong(idColumn), cursor.getString(titleColumn), cursor.getLong(timestampColumn), cursor.getInt(activeColumn) != 0, cursor.getInt(pinnedColumn) != 0, cursor.getInt(aiImagesColumn) != 0));
                    }
                    return arrayList;
                } finally {
                    // Both cleanup steps run even when mapping a row throws, so neither the cursor
                    // nor the pooled statement is left open.
                    cursor.close();
                    roomStatement.release();
                }
            }
            case 1: {
                AppDatabase appDatabase2 = this.repository.database;
                RoomSQLiteQuery roomStatement2 = this.query;
                Cursor cursor2 = DBUtil.query(appDatabase2, roomStatement2, false, null);
                try {
                    // A result with no rows gives 0 rather than null. Otherwise the first column
                    // of the first row is returned, so a first row holding 7 gives 7.
                    return cursor2.moveToFirst() ? Integer.valueOf(cursor2.getInt(0)) : 0;
                } finally {
                    cursor2.close();
                    roomStatement2.release();
                }
            }
            case 2: {
                AppDatabase appDatabase3 = this.repository.database;
                RoomSQLiteQuery roomStatement3 = this.query;
                Cursor cursor3 = DBUtil.query(appDatabase3, roomStatement3, false, null);
                try {
                    // An empty result and a NULL first column both give null, so the return value
                    // cannot tell the two apart.
                    return (cursor3.moveToFirst() && !cursor3.isNull(0)) ? cursor3.getString(0) : null;
                } finally {
                    cursor3.close();
                    roomStatement3.release();
                }
            }
            case 3: {
                AppDatabase appDatabase4 = this.repository.database;
                RoomSQLiteQuery roomStatement4 = this.query;
                Cursor cursor4 = DBUtil.query(appDatabase4, roomStatement4, false, null);
                try {
                    // These are the same session columns as the list branch, but only the first
                    // row is mapped. Extra rows are ignored, and no row gives null.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "id");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "title");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "timestamp");
                    int activeColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "isActive");
                    int pinnedColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "isPinned");
                    int aiImagesColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "hasAiImages");
                    ChatSession photoData = null;
                    if (cursor4.moveToFirst()) {
                        photoData = new ChatSession(cursor4.getLong(idColumn), cursor4.getString(titleColumn), cursor4.getLong(timestampColumn), cursor4.getInt(activeColumn) != 0, cursor4.getInt(pinnedColumn) != 0, cursor4.getInt(aiImagesColumn) != 0);
                    }
                    return photoData;
                } finally {
                    cursor4.close();
                    roomStatement4.release();
                }
            }
            case 4: {
                AppDatabase appDatabase5 = this.repository.database;
                RoomSQLiteQuery roomStatement5 = this.query;
                Cursor cursor5 = DBUtil.query(appDatabase5, roomStatement5, false, null);
                try {
                    // Message rows carry eight columns, and the last three may be NULL in the
                    // database.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "id");
                    int sessionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "sessionId");
                    int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "content");
                    int userMessageColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "isUserMessage");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "timestamp");
                    int parentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "parentMessageId");
                    int thinkingColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "thinkingContent");
                    int imageUrisColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "imageUris");
                    ArrayList arrayList2 = new ArrayList(cursor5.getCount());
                    while (cursor5.moveToNext()) {
                        // isNull is checked first because Cursor.getLong and getString cannot
                        // report NULL themselves. A NULL parentMessageId becomes a null Long
                        // rather than a number such as 0.
                        arrayList2.add(new Message(cursor5.getLong(idColumn), cursor5.getLong(sessionIdColumn), cursor5.getString(contentColumn), cursor5.getInt(userMessageColumn) != 0, cursor5.getLong(timestampColumn), cursor5.isNull(parentIdColumn) ? null : Long.valueOf(cursor5.getLong(parentIdColumn)), cursor5.isNull(thinkingColumn) ? null : cursor5.getString(thinkingColumn), cursor5.isNull(imageUrisColumn) ? null : cursor5.getString(imageUrisColumn)));
                    }
                    return arrayList2;
                } finally {
                    cursor5.close();
                    roomStatement5.release();
                }
            }
            case 5: {
                // The rows are mapped exactly as for kind 0; only the statement passed in differs.
                AppDatabase appDatabase6 = this.repository.database;
                RoomSQLiteQuery roomStatement6 = this.query;
                Cursor cursor6 = DBUtil.query(appDatabase6, roomStatement6, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "id");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "title");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "timestamp");
                    int activeColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "isActive");
                    int pinnedColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "isPinned");
                    int aiImagesColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "hasAiImages");
                    ArrayList arrayList3 = new ArrayList(cursor6.getCount());
                    while (cursor6.moveToNext()) {
                        arrayList3.add(new ChatSession(cursor6.getLong(idColumn), cursor6.getString(titleColumn), cursor6.getLong(timestampColumn), cursor6.getInt(activeColumn) != 0, cursor6.getInt(pinnedColumn) != 0, cursor6.getInt(aiImagesColumn) != 0));
                    }
                    return arrayList3;
                } finally {
                    cursor6.close();
                    roomStatement6.release();
                }
            }
            case 6: {
                AppDatabase appDatabase7 = this.repository.database;
                RoomSQLiteQuery roomStatement7 = this.query;
                Cursor cursor7 = DBUtil.query(appDatabase7, roomStatement7, false, null);
                try {
                    // Counts are read the same way as for kind 1, and no row gives 0.
                    return cursor7.moveToFirst() ? Integer.valueOf(cursor7.getInt(0)) : 0;
                } finally {
                    cursor7.close();
                    roomStatement7.release();
                }
            }
            case 7: {
                // Rows get the same Message mapping as kind 4 and are collected into a full list.
                AppDatabase appDatabase8 = this.repository.database;
                RoomSQLiteQuery roomStatement8 = this.query;
                Cursor cursor8 = DBUtil.query(appDatabase8, roomStatement8, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor8, "id");
                    int sessionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor8, "sessionId");
                    int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor8, "content");
                    int userMessageColumn = CursorUtil.getColumnIndexOrThrow(cursor8, "isUserMessage");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor8, "timestamp");
                    int parentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor8, "parentMessageId");
                    int thinkingColumn = CursorUtil.getColumnIndexOrThrow(cursor8, "thinkingContent");
                    int imageUrisColumn = CursorUtil.getColumnIndexOrThrow(cursor8, "imageUris");
                    ArrayList arrayList4 = new ArrayList(cursor8.getCount());
                    while (cursor8.moveToNext()) {
                        arrayList4.add(new Message(cursor8.getLong(idColumn), cursor8.getLong(sessionIdColumn), cursor8.getString(contentColumn), cursor8.getInt(userMessageColumn) != 0, cursor8.getLong(timestampColumn), cursor8.isNull(parentIdColumn) ? null : Long.valueOf(cursor8.getLong(parentIdColumn)), cursor8.isNull(thinkingColumn) ? null : cursor8.getString(thinkingColumn), cursor8.isNull(imageUrisColumn) ? null : cursor8.getString(imageUrisColumn)));
                    }
                    return arrayList4;
                } finally {
                    cursor8.close();
                    roomStatement8.release();
                }
            }
            case 8: {
                AppDatabase appDatabase9 = this.repository.database;
                RoomSQLiteQuery roomStatement9 = this.query;
                Cursor cursor9 = DBUtil.query(appDatabase9, roomStatement9, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor9, "id");
                    int sessionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor9, "sessionId");
                    int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor9, "content");
                    int userMessageColumn = CursorUtil.getColumnIndexOrThrow(cursor9, "isUserMessage");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor9, "timestamp");
                    int parentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor9, "parentMessageId");
                    int thinkingColumn = CursorUtil.getColumnIndexOrThrow(cursor9, "thinkingContent");
                    int imageUrisColumn = CursorUtil.getColumnIndexOrThrow(cursor9, "imageUris");
                    // The result stays null when the query returns no rows; otherwise only the
                    // first row becomes a Message.
                    Message message = null;
                    if (cursor9.moveToFirst()) {
                        message = new Message(cursor9.getLong(idColumn), cursor9.getLong(sessionIdColumn), cursor9.getString(contentColumn), cursor9.getInt(userMessageColumn) != 0, cursor9.getLong(timestampColumn), cursor9.isNull(parentIdColumn) ? null : Long.valueOf(cursor9.getLong(parentIdColumn)), cursor9.isNull(thinkingColumn) ? null : cursor9.getString(thinkingColumn), cursor9.isNull(imageUrisColumn) ? null : cursor9.getString(imageUrisColumn));
                    }
                    return message;
                } finally {
                    cursor9.close();
                    roomStatement9.release();
                }
            }
            case 9: {
                AppDatabase appDatabase10 = this.repository.database;
                RoomSQLiteQuery roomStatement10 = this.query;
                Cursor cursor10 = DBUtil.query(appDatabase10, roomStatement10, false, null);
                try {
                    // No row or a NULL value gives null, not 0, so a missing value stays distinct
                    // from a stored zero.
                    return (cursor10.moveToFirst() && !cursor10.isNull(0)) ? Long.valueOf(cursor10.getLong(0)) : null;
                } finally {
                    cursor10.close();
                    roomStatement10.release();
                }
            }
            default: {
                // Any kind not listed above lands here and behaves like kinds 1 and 6.
                AppDatabase appDatabase11 = this.repository.database;
                RoomSQLiteQuery roomStatement11 = this.query;
                Cursor cursor11 = DBUtil.query(appDatabase11, roomStatement11, false, null);
                try {
                    return cursor11.moveToFirst() ? Integer.valueOf(cursor11.getInt(0)) : 0;
                } finally {
                    cursor11.close();
                    roomStatement11.release();
                }
            }
        }
    }
}
