/*
 * Implements the schedule table's data access on top of Room: the constructor builds an insert
 * adapter whose bind method maps each Schedule field to one numbered placeholder, and compiles a
 * shared statement that deletes every row. deleteAll wraps that delete in a Callable that acquires
 * the shared statement, runs it inside a transaction and releases it. CoroutinesRoom.execute then
 * runs the Callable as suspending work and returns either Unit or a suspension marker to the
 * coroutine caller. The database handle and the shared statement are kept in fields that every
 * call reads.
 */
package app.schedule.dao;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ScheduleDaoImpl implements ScheduleDao {
    /**
     * Database that hands out the compiled statement and opens, commits and ends the transaction
     * around each delete.
     */
    public final RoomDatabase db;

    /**
     * Compiled once and reused: each use must pair acquire with release, so concurrent callers
     * either share the cached statement or get a fresh one.
     */
    public final SharedSQLiteStatement deleteStatement;

    public ScheduleDaoImpl(RoomDatabase database) {
        this.db = database;
        // Each placeholder index in bind must match the column position in the INSERT's column
        // list, so adding or moving a column means renumbering both together.
        new EntityInsertionAdapter<Schedule>(
                database) {
            @Override
            public void bind(
                    SupportSQLiteStatement statement,
                    Schedule entity) {
                if (entity == null) {
                    throw null;
                } else {
                    long entityId = 0;
                    // Placeholder 1 sits inside nullif(?, 0), so binding 0 makes SQLite receive
                    // NULL for the id column.
                    statement.bindLong(1, entityId);
                    String entityTitle = entity.title;
                    // Each nullable field follows the same pattern: a null reference becomes SQL
                    // NULL, otherwise the value is bound with the binder for its type.
                    if (entityTitle == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, entityTitle);
                    }
                    Long entityStartMillis = entity.startMillis;
                    if (entityStartMillis == null) {
                        statement.bindNull(3);
                    } else {
                        long startMillis = entityStartMillis.longValue();
                        statement.bindLong(3, startMillis);
                    }
                    Long entityEndMillis = entity.endMillis;
                    if (entityEndMillis == null) {
                        statement.bindNull(4);
                    } else {
                        long endMillis = entityEndMillis.longValue();
                        statement.bindLong(4, endMillis);
                    }
                    // SQLite has no boolean type, so the flag is stored as an integer: true binds
                    // 1 and false binds 0.
                    int entityEnabled = entity.enabled ? 1 : 0;
                    statement.bindLong(5, entityEnabled);
                    Integer entityRepeatCount = entity.repeatCount;
                    if (entityRepeatCount == null) {
                        statement.bindNull(6);
                    } else {
                        // The boxed Integer is unboxed and widened because bindLong is the only
                        // integer binder; for example, repeatCount 3 is bound as 3L.
                        long repeatCount = entityRepeatCount.intValue();
                        statement.bindLong(6, repeatCount);
                    }
                    String entityStartHour = entity.startHour;
                    if (entityStartHour == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, entityStartHour);
                    }
                    String entityStartMinute = entity.startMinute;
                    if (entityStartMinute == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, entityStartMinute);
                    }
                    String entityMessage = entity.message;
                    if (entityMessage == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, entityMessage);
                    }
                    Integer entityPriority = entity.priority;
                    if (entityPriority == null) {
                        statement.bindNull(10);
                    } else {
                        long priority = entityPriority.intValue();
                        statement.bindLong(10, priority);
                    }
                    Integer entitySortOrder = entity.sortOrder;
                    if (entitySortOrder == null) {
                        statement.bindNull(11);
                    } else {
                        long sortOrder = entitySortOrder.intValue();
                        statement.bindLong(11, sortOrder);
                    }
                    String entityLocation = entity.location;
                    if (entityLocation == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, entityLocation);
                    }
                    String entityDescription = entity.description;
                    if (entityDescription == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindString(13, entityDescription);
                    }
                    Integer entityReminderMinutes = entity.reminderMinutes;
                    if (entityReminderMinutes == null) {
                        statement.bindNull(14);
                    } else {
                        long reminderMinutes = entityReminderMinutes.intValue();
                        statement.bindLong(14, reminderMinutes);
                    }
                    Integer entityAlarmType = entity.alarmType;
                    if (entityAlarmType == null) {
                        statement.bindNull(15);
                    } else {
                        long alarmType = entityAlarmType.intValue();
                        statement.bindLong(15, alarmType);
                    }
                    String entityCategory = entity.category;
                    if (entityCategory == null) {
                        statement.bindNull(16);
                    } else {
                        statement.bindString(16, entityCategory);
                    }
                    // The same entityId value also fills placeholders 19 and 22, so those columns
                    // get 0 on every insert.
                    statement.bindLong(17, entityId);
                    String entityOwner = entity.owner;
                    if (entityOwner == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, entityOwner);
                    }
                    statement.bindLong(19, entityId);
                    String entityBackgroundColorName = entity.backgroundColorName;
                    if (entityBackgroundColorName == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, entityBackgroundColorName);
                    }
                    String entityUrl = entity.url;
                    if (entityUrl == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, entityUrl);
                    }
                    statement.bindLong(22, entityId);
                    Long entityUpdatedAt = entity.updatedAt;
                    if (entityUpdatedAt == null) {
                        statement.bindNull(23);
                    } else {
                        long updatedAt = entityUpdatedAt.longValue();
                        statement.bindLong(23, updatedAt);
                    }
                }
            }

            @Override
            public String createQuery() {
                // OR IGNORE makes SQLite skip a row that breaks a uniqueness or other constraint,
                // without raising an error.
                return "INSERT OR IGNORE INTO `schedule` (`id`,`scheduleTitle`,`startDayTime`,`endDayTime`,`isAllDay`,`remindType`,`remindHourTime`,`remindMineTime`,`repeatContent`,`repeatType`,`priorityleve`,`priorityContent`,`projectName`,`iconLevel`,`iconColorLevel`,`childTasks`,`isWaitTransact`,`images`,`isPostpone`,`monthViewBackground`,`remark`,`isComplate`,`creatTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // No arguments are bound, so the same compiled statement can be reused across calls
        // without clearing bindings.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Having no WHERE clause, it removes every row in the schedule table.
                return "DELETE  FROM schedule";
            }
        };
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        try {
            Callable<Unit> callable = new Callable<Unit>() {
                @Override
                public Unit call() throws Exception {
                    SupportSQLiteStatement statement = ScheduleDaoImpl.this.deleteStatement.acquire();
                    // Throws if run on the main thread (CoroutinesRoom.execute below runs it on the
                    // transaction dispatcher); it also syncs the triggers so observers of the
                    // schedule table are told about the deleted rows.
                    ScheduleDaoImpl.this.db.beginTransaction();
                    try {
                        // The affected-row count this returns is discarded, so callers cannot tell
                        // an empty table from a full one.
                        statement.executeUpdateDelete();
                        // Marks the transaction for commit; if executeUpdateDelete throws, this
                        // line is skipped and endTransaction rolls the delete back.
                        ScheduleDaoImpl.this.db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        // Commits or rolls back depending on whether the success mark was set, and
                        // must run before the statement is released.
                        ScheduleDaoImpl.this.db.endTransaction();
                        // Release sits in finally so the shared statement is returned even when
                        // the delete fails, which keeps it available to the next caller.
                        ScheduleDaoImpl.this.deleteStatement.release(statement);
                    }
                }
            };
            // Inside an open transaction the work runs on the current thread; otherwise on the
            // database's transaction dispatcher. The result may be a suspension marker; the caller
            // resumes through the continuation.
            return CoroutinesRoom.execute(db, true, callable, continuation);
        } catch (Throwable thrown) {
            // Any Throwable raised while setting up the call is rethrown unchanged; the declared
            // RuntimeException return type only lets this compile as a throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the callable without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast checks nothing at run time and the original Throwable,
        // checked or not, propagates as is.
        throw (T) thrown;
    }
}
