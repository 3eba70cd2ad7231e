/*
 * Callable that runs one DAO statement inside a database transaction and returns Unit; kind 0 uses
 * the update statement and any other kind uses the trim statement. Both branches acquire the
 * statement, begin the transaction, execute, mark success, and in finally end the transaction and
 * release the statement.
 */
package app.core;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TransactionCallable implements Callable {

    public final NewsPushDao daoHolder;

    public final int kind;

    public TransactionCallable(NewsPushDao daoHolder, int kind) {
        this.kind = kind;
        this.daoHolder = daoHolder;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                NewsPushDao dao = this.daoHolder;
                UpdateStatement updateStatement = dao.getUpdateStatement();
                final SupportSQLiteStatement statement = updateStatement.acquire();
                final RoomDatabase database = dao.getDatabase();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // Marking success before endTransaction commits the change; if
                    // executeUpdateDelete throws, success is never marked and endTransaction rolls
                    // the change back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The statement is released after the transaction ends, on success and on
                    // failure alike; the affected row count is discarded.
                    updateStatement.release(statement);
                }
            default:
                NewsPushDao dao2 = this.daoHolder;
                UpdateStatement trimStatement = dao2.getTrimStatement();
                final SupportSQLiteStatement statement2 = trimStatement.acquire();
                final RoomDatabase database2 = dao2.getDatabase();
                database2.beginTransaction();
                try {
                    statement2.executeUpdateDelete();
                    database2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database2.endTransaction();
                    trimStatement.release(statement2);
                }
        }
    }
}
