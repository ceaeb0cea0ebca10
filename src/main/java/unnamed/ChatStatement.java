/*
 * Supplies the SQL for statements that ChatDao runs repeatedly. SharedSQLiteStatement compiles
 * createQuery's text once per instance and reuses it while it is free, so each kind needs its own
 * instance.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The single-row statements of ChatDao; kind picks the SQL. Every value is bound as a parameter,
 * in the order the placeholders appear.
 */
public final class ChatStatement extends SharedSQLiteStatement {
    public final int kind;

    public ChatStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Kinds 0 to 3 delete and bind only an id. Kinds 4 to 8 update and bind the new value
        // first, then the id.
        switch (this.kind) {
            case 0:
                return "DELETE FROM chat_sessions WHERE id = ?";
            case 1:
                return "DELETE FROM chat_messages WHERE sessionId = ?";
            case 2:
                return "DELETE FROM branch_selections WHERE sessionId = ?";
            case 3:
                return "DELETE FROM chat_messages WHERE id = ?";
            case 4:
                return "UPDATE chat_sessions SET title = ? WHERE id = ?";
            case 5:
                return "UPDATE chat_sessions SET isPinned = ? WHERE id = ?";
            case 6:
                return "UPDATE chat_sessions SET timestamp = ? WHERE id = ?";
            case 7:
                return "UPDATE chat_sessions SET hasAiImages = ? WHERE id = ?";
            case 8:
                return "UPDATE chat_messages SET content = ? WHERE id = ?";
            // Every kind outside 0 to 8, negative or larger, lands here, so kind 9 and kind 42
            // both update thinkingContent.
            default:
                return "UPDATE chat_messages SET thinkingContent = ? WHERE id = ?";
        }
    }
}
