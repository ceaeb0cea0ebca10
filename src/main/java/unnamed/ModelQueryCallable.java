/*
 * Runs one prepared ai_models query against the DAO's database and turns the cursor into the
 * result its kind asks for: a list of models, a list of strings or a single model. The cursor is
 * closed and the query released in finally, on success and on error alike. So each instance serves
 * exactly one call, and its query must not be used again afterwards.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The reads of ModelDao. kind 3 maps every row to a ModelInfo, 4 reads column 0 of every row as a
 * String, any other kind maps the first row to a ModelInfo or gives null. The query is released
 * after the one call.
 */
public final class ModelQueryCallable implements Callable {
    public final int kind;
    public final ModelDao dao;
    public final RoomSQLiteQuery query;

    public ModelQueryCallable(ModelDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            switch (this.kind) {
                case 3: {
                    // Sized from getCount so the list does not grow while rows are added; an empty
                    // result gives an empty list, not null.
                    ArrayList models = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        models.add(readModel(cursor));
                    }
                    return models;
                }
                case 4: {
                    ArrayList values = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Only the first column is read, whatever else the SELECT names.
                        values.add(cursor.getString(0));
                    }
                    return values;
                }
                default:
                    // Rows after the first are ignored; no rows gives null.
                    return cursor.moveToFirst() ? readModel(cursor) : null;
            }
        } finally {
            cursor.close();
            this.query.release();
        }
    }

    /** The ai_models row under the cursor; flags are stored as integers, non-zero is true. */
    static ModelInfo readModel(Cursor cursor) {
        // Each column is found by name, so the SELECT's column order does not matter, and a
        // missing column makes getColumnIndexOrThrow throw. A stored flag of 1 becomes true and 0
        // false. metadata is checked with isNull first, so SQL NULL stays null.
        return new ModelInfo(
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "providerId")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "modelId")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "displayName")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "description")),
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "contextWindow")),
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite")) != 0,
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isVisibleInSelector")) != 0,
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isActive")) != 0,
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "supportsVision")) != 0,
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "supportsFiles")) != 0,
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "supportsImageGeneration")) != 0,
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "accessMask")),
                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "addedTimestamp")),
                cursor.isNull(CursorUtil.getColumnIndexOrThrow(cursor, "metadata")) ? null : cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "metadata")));
    }
}
