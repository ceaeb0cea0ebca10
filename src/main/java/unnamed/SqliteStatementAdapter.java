package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementAdapter extends QueryEvent implements StatementSource {
    public final SQLiteStatement statement;

    public SqliteStatementAdapter(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    public final int updateRows() {
        return this.statement.executeUpdateDelete();
    }

    public final long insertRow() {
        return this.statement.executeInsert();
    }
}
