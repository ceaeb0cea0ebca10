/*
 * A Room delete-or-update adapter for ChatDao whose SQL and bindings depend on a kind set at
 * construction. createQuery supplies the statement and bind fills its placeholders from the
 * entity. Kind 0 deletes a session by id, and every other kind rewrites a whole message row.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The delete and update statements of ChatDao, both keyed by id: kind 0 deletes a ChatSession,
 * kind 1 rewrites every column of a Message.
 */
public final class ChatChangeAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final int kind;

    public ChatChangeAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Every kind except 0 falls through to the message update.
        switch (this.kind) {
            case 0:
                return "DELETE FROM `chat_sessions` WHERE `id` = ?";
            default:
                // Placeholders 1 to 8 set the columns in table order and placeholder 9 is the
                // WHERE id.
                return "UPDATE OR ABORT `chat_messages` SET `id` = ?,`sessionId` = ?,`content` = ?,`isUserMessage` = ?,`timestamp` = ?,`parentMessageId` = ?,`thinkingContent` = ?,`imageUris` = ? WHERE `id` = ?";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0:
                // The entity must match the kind, or the cast throws ClassCastException.
                statement.bindLong(1, ((ChatSession) entity).id);
                return;
            default: {
                Message message = (Message) entity;
                bindMessage(statement, message, 1);
                // The id is bound twice, so the row keeps its own id while every other column is
                // rewritten.
                statement.bindLong(9, message.id);
                return;
            }
        }
    }

    /** Binds the eight chat_messages columns in table order, starting at index first. */
    static void bindMessage(SupportSQLiteStatement statement, Message message, int first) {
        statement.bindLong(first, message.id);
        statement.bindLong(first + 1, message.sessionId);
        statement.bindString(first + 2, message.text);
        statement.bindLong(first + 3, message.isUserMessage ? 1L : 0L);
        statement.bindLong(first + 4, message.timestamp);
        // bindLong and bindString take no null, so the three nullable columns bind SQL NULL
        // explicitly.
        if (message.parentMessageId == null) {
            statement.bindNull(first + 5);
        } else {
            statement.bindLong(first + 5, message.parentMessageId);
        }
        if (message.thinkingContent == null) {
            statement.bindNull(first + 6);
        } else {
            statement.bindString(first + 6, message.thinkingContent);
        }
        if (message.imageUris == null) {
            statement.bindNull(first + 7);
        } else {
            statement.bindString(first + 7, message.imageUris);
        }
    }
}
