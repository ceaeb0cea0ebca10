/*
 * Gives Room one of three INSERT OR REPLACE statements and its matching binder, both chosen by
 * kind. Room compiles createQuery's SQL and calls bind once for each entity. The same kind value
 * therefore picks both the columns and the order of the values, and the two must stay in step or
 * values land in the wrong columns.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The insert statements of ChatDao. kind 0 writes a ChatSession, 1 a BranchSelection and 2 a
 * Message. A row with the same primary key is replaced. An id of 0 lets SQLite assign one.
 */
public final class ChatInsertAdapter extends EntityInsertionAdapter<Object> {
    public final int kind;
    public final boolean flag;

    public ChatInsertAdapter(RoomDatabase database, int kind) {
        this(database, kind, false);
    }

    public ChatInsertAdapter(RoomDatabase database, int kind, boolean flag) {
        super(database);
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    protected String createQuery() {
        // Any kind other than 0 or 1 falls through to the chat_messages statement.
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `chat_sessions` (`id`,`title`,`timestamp`,`isActive`,`isPinned`,`hasAiImages`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `branch_selections` (`userMessageId`,`selectedBranchId`,`sessionId`) VALUES (?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `chat_messages` (`id`,`sessionId`,`content`,`isUserMessage`,`timestamp`,`parentMessageId`,`thinkingContent`,`imageUris`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        // Bind indexes start at 1 and follow createQuery's column order for the same kind. Each
        // cast throws ClassCastException if the entity is of the wrong type.
        switch (this.kind) {
            case 0: {
                ChatSession session = (ChatSession) entity;
                statement.bindLong(1, session.id);
                statement.bindString(2, session.title);
                statement.bindLong(3, session.timestamp);
                // Booleans are stored as the integers 1 and 0.
                statement.bindLong(4, session.isActive ? 1L : 0L);
                statement.bindLong(5, session.pinned ? 1L : 0L);
                statement.bindLong(6, session.hasAiImages ? 1L : 0L);
                return;
            }
            case 1: {
                BranchSelection selection = (BranchSelection) entity;
                statement.bindLong(1, selection.userMessageId);
                statement.bindLong(2, selection.selectedBranchId);
                statement.bindLong(3, selection.sessionId);
                return;
            }
            default: {
                Message message = (Message) entity;
                // Binding starts at index 1, so it must fill the placeholders in the column order
                // of the default query.
                ChatChangeAdapter.bindMessage(statement, message, 1);
                return;
            }
        }
    }
}
