package unnamed;

import android.database.Cursor;

import com.galrenor.database.AppDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * kind picks the row mapping and the result type: a list of PhotoData (0, 5), a list of Message
 * (4, 7), one PhotoData or Message or null (3, 8), an Integer count (1, 6, default), a String (2)
 * or a Long (9).
 */
public final class DbQueryCallable implements Callable {
    public final int kind;
    public final ChatDao repository;
    public final RoomStatement query;

    /**
     * Every branch releases the statement when it finishes, so each instance is good for one call
     * only.
     */
    public DbQueryCallable(ChatDao chatDao, RoomStatement roomStatement, int i) {
        this.kind = i;
        this.repository = chatDao;
        this.query = roomStatement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                AppDatabase appDatabase = this.repository.database;
                RoomStatement roomStatement = this.query;
                // The cursor and the statement are freed in finally, so a throw during mapping
                // still closes both.
                Cursor cursor = ThreadAssertions.query(appDatabase, roomStatement);
                try {
                    // Columns are found by name, so their order in the query does not matter. A
                    // missing column throws before any row is read.
                    int idColumn = RuntimeChecks.columnIndexOrThrow(cursor, "id");
                    int titleColumn = RuntimeChecks.columnIndexOrThrow(cursor, "title");
                    int timestampColumn = RuntimeChecks.columnIndexOrThrow(cursor, "timestamp");
                    int activeColumn = RuntimeChecks.columnIndexOrThrow(cursor, "isActive");
                    int pinnedColumn = RuntimeChecks.columnIndexOrThrow(cursor, "isPinned");
                    int aiImagesColumn = RuntimeChecks.columnIndexOrThrow(cursor, "hasAiImages");
                    // The list is sized from getCount. An empty result gives an empty list, never
                    // null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Flags are stored as integers, and any non-zero value reads as true.
                        arrayList.add(new PhotoData(cursor.getLong(idColumn), cursor.getString(titleColumn), cursor.getLong(timestampColumn), cursor.getInt(activeColumn) != 0, cursor.getInt(pinnedColumn) != 0, cursor.getInt(aiImagesColumn) != 0));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    roomStatement.release();
                }
            }
            case 1: {
                AppDatabase appDatabase2 = this.repository.database;
                RoomStatement roomStatement2 = this.query;
                Cursor cursor2 = ThreadAssertions.query(appDatabase2, roomStatement2);
                try {
                    // With no row this returns 0. Column 0 is read whatever it is named.
                    return cursor2.moveToFirst() ? Integer.valueOf(cursor2.getInt(0)) : 0;
                } finally {
                    cursor2.close();
                    roomStatement2.release();
                }
            }
            case 2: {
                AppDatabase appDatabase3 = this.repository.database;
                RoomStatement roomStatement3 = this.query;
                Cursor cursor3 = ThreadAssertions.query(appDatabase3, roomStatement3);
                try {
                    // Returns null both when there is no row and when the value is SQL NULL, so
                    // callers cannot tell the two apart.
                    return (cursor3.moveToFirst() && !cursor3.isNull(0)) ? cursor3.getString(0) : null;
                } finally {
                    cursor3.close();
                    roomStatement3.release();
                }
            }
            case 3: {
                AppDatabase appDatabase4 = this.repository.database;
                RoomStatement roomStatement4 = this.query;
                Cursor cursor4 = ThreadAssertions.query(appDatabase4, roomStatement4);
                try {
                    int idColumn = RuntimeChecks.columnIndexOrThrow(cursor4, "id");
                    int titleColumn = RuntimeChecks.columnIndexOrThrow(cursor4, "title");
                    int timestampColumn = RuntimeChecks.columnIndexOrThrow(cursor4, "timestamp");
                    int activeColumn = RuntimeChecks.columnIndexOrThrow(cursor4, "isActive");
                    int pinnedColumn = RuntimeChecks.columnIndexOrThrow(cursor4, "isPinned");
                    int aiImagesColumn = RuntimeChecks.columnIndexOrThrow(cursor4, "hasAiImages");
                    PhotoData photoData = null;
                    // Only the first row is mapped and any further rows are ignored. No match
                    // returns null.
                    if (cursor4.moveToFirst()) {
                        photoData = new PhotoData(cursor4.getLong(idColumn), cursor4.getString(titleColumn), cursor4.getLong(timestampColumn), cursor4.getInt(activeColumn) != 0, cursor4.getInt(pinnedColumn) != 0, cursor4.getInt(aiImagesColumn) != 0);
                    }
                    return photoData;
                } finally {
                    cursor4.close();
                    roomStatement4.release();
                }
            }
            case 4: {
                AppDatabase appDatabase5 = this.repository.database;
                RoomStatement roomStatement5 = this.query;
                Cursor cursor5 = ThreadAssertions.query(appDatabase5, roomStatement5);
                try {
                    int idColumn = RuntimeChecks.columnIndexOrThrow(cursor5, "id");
                    int sessionIdColumn = RuntimeChecks.columnIndexOrThrow(cursor5, "sessionId");
                    int contentColumn = RuntimeChecks.columnIndexOrThrow(cursor5, "content");
                    int userMessageColumn = RuntimeChecks.columnIndexOrThrow(cursor5, "isUserMessage");
                    int timestampColumn = RuntimeChecks.columnIndexOrThrow(cursor5, "timestamp");
                    int parentIdColumn = RuntimeChecks.columnIndexOrThrow(cursor5, "parentMessageId");
                    int thinkingColumn = RuntimeChecks.columnIndexOrThrow(cursor5, "thinkingContent");
                    int imageUrisColumn = RuntimeChecks.columnIndexOrThrow(cursor5, "imageUris");
                    ArrayList arrayList2 = new ArrayList(cursor5.getCount());
                    while (cursor5.moveToNext()) {
                        // The nullable columns are checked with isNull first, so a NULL comes out
                        // as null rather than as a number or string.
                        arrayList2.add(new Message(cursor5.getLong(idColumn), cursor5.getLong(sessionIdColumn), cursor5.getString(contentColumn), cursor5.getInt(userMessageColumn) != 0, cursor5.getLong(timestampColumn), cursor5.isNull(parentIdColumn) ? null : Long.valueOf(cursor5.getLong(parentIdColumn)), cursor5.isNull(thinkingColumn) ? null : cursor5.getString(thinkingColumn), cursor5.isNull(imageUrisColumn) ? null : cursor5.getString(imageUrisColumn)));
                    }
                    return arrayList2;
                } finally {
                    cursor5.close();
                    roomStatement5.release();
                }
            }
            case 5: {
                AppDatabase appDatabase6 = this.repository.database;
                RoomStatement roomStatement6 = this.query;
                Cursor cursor6 = ThreadAssertions.query(appDatabase6, roomStatement6);
                try {
                    int idColumn = RuntimeChecks.columnIndexOrThrow(cursor6, "id");
                    int titleColumn = RuntimeChecks.columnIndexOrThrow(cursor6, "title");
                    int timestampColumn = RuntimeChecks.columnIndexOrThrow(cursor6, "timestamp");
                    int activeColumn = RuntimeChecks.columnIndexOrThrow(cursor6, "isActive");
                    int pinnedColumn = RuntimeChecks.columnIndexOrThrow(cursor6, "isPinned");
                    int aiImagesColumn = RuntimeChecks.columnIndexOrThrow(cursor6, "hasAiImages");
                    ArrayList arrayList3 = new ArrayList(cursor6.getCount());
                    while (cursor6.moveToNext()) {
                        arrayList3.add(new PhotoData(cursor6.getLong(idColumn), cursor6.getString(titleColumn), cursor6.getLong(timestampColumn), cursor6.getInt(activeColumn) != 0, cursor6.getInt(pinnedColumn) != 0, cursor6.getInt(aiImagesColumn) != 0));
                    }
                    return arrayList3;
                } finally {
                    cursor6.close();
                    roomStatement6.release();
                }
            }
            case 6: {
                AppDatabase appDatabase7 = this.repository.database;
                RoomStatement roomStatement7 = this.query;
                Cursor cursor7 = ThreadAssertions.query(appDatabase7, roomStatement7);
                try {
                    return cursor7.moveToFirst() ? Integer.valueOf(cursor7.getInt(0)) : 0;
                } finally {
                    cursor7.close();
                    roomStatement7.release();
                }
            }
            case 7: {
                AppDatabase appDatabase8 = this.repository.database;
                RoomStatement roomStatement8 = this.query;
                Cursor cursor8 = ThreadAssertions.query(appDatabase8, roomStatement8);
                try {
                    int idColumn = RuntimeChecks.columnIndexOrThrow(cursor8, "id");
                    int sessionIdColumn = RuntimeChecks.columnIndexOrThrow(cursor8, "sessionId");
                    int contentColumn = RuntimeChecks.columnIndexOrThrow(cursor8, "content");
                    int userMessageColumn = RuntimeChecks.columnIndexOrThrow(cursor8, "isUserMessage");
                    int timestampColumn = RuntimeChecks.columnIndexOrThrow(cursor8, "timestamp");
                    int parentIdColumn = RuntimeChecks.columnIndexOrThrow(cursor8, "parentMessageId");
                    int thinkingColumn = RuntimeChecks.columnIndexOrThrow(cursor8, "thinkingContent");
                    int imageUrisColumn = RuntimeChecks.columnIndexOrThrow(cursor8, "imageUris");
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
                RoomStatement roomStatement9 = this.query;
                Cursor cursor9 = ThreadAssertions.query(appDatabase9, roomStatement9);
                try {
                    int idColumn = RuntimeChecks.columnIndexOrThrow(cursor9, "id");
                    int sessionIdColumn = RuntimeChecks.columnIndexOrThrow(cursor9, "sessionId");
                    int contentColumn = RuntimeChecks.columnIndexOrThrow(cursor9, "content");
                    int userMessageColumn = RuntimeChecks.columnIndexOrThrow(cursor9, "isUserMessage");
                    int timestampColumn = RuntimeChecks.columnIndexOrThrow(cursor9, "timestamp");
                    int parentIdColumn = RuntimeChecks.columnIndexOrThrow(cursor9, "parentMessageId");
                    int thinkingColumn = RuntimeChecks.columnIndexOrThrow(cursor9, "thinkingContent");
                    int imageUrisColumn = RuntimeChecks.columnIndexOrThrow(cursor9, "imageUris");
                    Message message = null;
                    if (cursor9.moveToFirst()) {
                        // Same mapping as the list branches, applied to the first row only. No
                        // match returns null.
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
                RoomStatement roomStatement10 = this.query;
                Cursor cursor10 = ThreadAssertions.query(appDatabase10, roomStatement10);
                try {
                    // Returns null for no row and for a NULL value. Otherwise the value is boxed
                    // as a Long.
                    return (cursor10.moveToFirst() && !cursor10.isNull(0)) ? Long.valueOf(cursor10.getLong(0)) : null;
                } finally {
                    cursor10.close();
                    roomStatement10.release();
                }
            }
            // Any kind above 9 lands here and runs the same count mapping as kinds 1 and 6.
            default: {
                AppDatabase appDatabase11 = this.repository.database;
                RoomStatement roomStatement11 = this.query;
                Cursor cursor11 = ThreadAssertions.query(appDatabase11, roomStatement11);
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
