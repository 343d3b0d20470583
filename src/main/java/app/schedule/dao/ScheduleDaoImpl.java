package app.schedule.dao;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import persistence.threading.AppSettings;
import persistence.store.ConfigureAction;
import persistence.store.DateSelectListener;
import persistence.store.EntityInsertAdapter;
import persistence.store.ExecuteCallableBlock;
import persistence.store.TagAdapter;
import persistence.sqlite.db.StarSignFragment;
import persistence.sqlite.db.framework.SqlStatement;

import runtime.UnitValue;
import runtime.suspend.SuspendCallback;

import tasks.core.TaskDispatcher;

public final class ScheduleDaoImpl implements ApiService {
    public final DateSelectListener db;

    public final ConfigureAction deleteStatement;

    public ScheduleDaoImpl(DateSelectListener database) {
        this.db = database;
        // This insert adapter is built but not kept in a field, so no method of this class uses
        // it.
        new EntityInsertAdapter<DisplaySettings>(
                database) {
            @Override
            public void bind(
                    SqlStatement statement,
                    DisplaySettings entity) {
                // A null entity cannot be bound; throwing null raises a NullPointerException
                // before any parameter is set.
                if (entity == null) {
                    throw null;
                } else {
                    // Bound as the id at position 1, where nullif turns it into NULL; the same 0
                    // is reused for positions 17, 19 and 22.
                    long entityId = 0;
                    statement.delegate.bindLong(1, entityId);
                    String entityTitle = entity.title;
                    if (entityTitle == null) {
                        statement.delegate.bindNull(2);
                    } else {
                        statement.delegate.bindString(2, entityTitle);
                    }
                    Long entityStartMillis = entity.startMillis;
                    if (entityStartMillis == null) {
                        statement.delegate.bindNull(3);
                    } else {
                        long startMillis = entityStartMillis.longValue();
                        statement.delegate.bindLong(3, startMillis);
                    }
                    Long entityEndMillis = entity.endMillis;
                    if (entityEndMillis == null) {
                        statement.delegate.bindNull(4);
                    } else {
                        long endMillis = entityEndMillis.longValue();
                        statement.delegate.bindLong(4, endMillis);
                    }
                    // The boolean is stored as 1 or 0 because the statement only takes integer,
                    // string or null values.
                    int entityEnabled = entity.enabled ? 1 : 0;
                    statement.delegate.bindLong(5, entityEnabled);
                    Integer entityRepeatCount = entity.repeatCount;
                    if (entityRepeatCount == null) {
                        statement.delegate.bindNull(6);
                    } else {
                        long repeatCount = entityRepeatCount.intValue();
                        statement.delegate.bindLong(6, repeatCount);
                    }
                    String entityStartHour = entity.startHour;
                    if (entityStartHour == null) {
                        statement.delegate.bindNull(7);
                    } else {
                        statement.delegate.bindString(7, entityStartHour);
                    }
                    String entityStartMinute = entity.startMinute;
                    if (entityStartMinute == null) {
                        statement.delegate.bindNull(8);
                    } else {
                        statement.delegate.bindString(8, entityStartMinute);
                    }
                    String entityMessage = entity.message;
                    if (entityMessage == null) {
                        statement.delegate.bindNull(9);
                    } else {
                        statement.delegate.bindString(9, entityMessage);
                    }
                    Integer entityPriority = entity.priority;
                    if (entityPriority == null) {
                        statement.delegate.bindNull(10);
                    } else {
                        long priority = entityPriority.intValue();
                        statement.delegate.bindLong(10, priority);
                    }
                    Integer entitySortOrder = entity.sortOrder;
                    if (entitySortOrder == null) {
                        statement.delegate.bindNull(11);
                    } else {
                        long sortOrder = entitySortOrder.intValue();
                        statement.delegate.bindLong(11, sortOrder);
                    }
                    String entityLocation = entity.location;
                    if (entityLocation == null) {
                        statement.delegate.bindNull(12);
                    } else {
                        statement.delegate.bindString(12, entityLocation);
                    }
                    String entityDescription = entity.description;
                    if (entityDescription == null) {
                        statement.delegate.bindNull(13);
                    } else {
                        statement.delegate.bindString(13, entityDescription);
                    }
                    Integer entityReminderMinutes = entity.reminderMinutes;
                    if (entityReminderMinutes == null) {
                        statement.delegate.bindNull(14);
                    } else {
                        long reminderMinutes = entityReminderMinutes.intValue();
                        statement.delegate.bindLong(14, reminderMinutes);
                    }
                    Integer entityAlarmType = entity.alarmType;
                    if (entityAlarmType == null) {
                        statement.delegate.bindNull(15);
                    } else {
                        long alarmType = entityAlarmType.intValue();
                        statement.delegate.bindLong(15, alarmType);
                    }
                    String entityCategory = entity.category;
                    if (entityCategory == null) {
                        statement.delegate.bindNull(16);
                    } else {
                        statement.delegate.bindString(16, entityCategory);
                    }
                    // Position 17 is isWaitTransact; it always receives 0 whatever the entity
                    // holds.
                    statement.delegate.bindLong(17, entityId);
                    String entityOwner = entity.owner;
                    if (entityOwner == null) {
                        statement.delegate.bindNull(18);
                    } else {
                        statement.delegate.bindString(18, entityOwner);
                    }
                    // Position 19 is isPostpone; it always receives 0.
                    statement.delegate.bindLong(19, entityId);
                    String entityBackgroundColorName = entity.backgroundColorName;
                    if (entityBackgroundColorName == null) {
                        statement.delegate.bindNull(20);
                    } else {
                        statement.delegate.bindString(20, entityBackgroundColorName);
                    }
                    String entityUrl = entity.url;
                    if (entityUrl == null) {
                        statement.delegate.bindNull(21);
                    } else {
                        statement.delegate.bindString(21, entityUrl);
                    }
                    // Position 22 is isComplate; it always receives 0.
                    statement.delegate.bindLong(22, entityId);
                    Long entityUpdatedAt = entity.updatedAt;
                    if (entityUpdatedAt == null) {
                        statement.delegate.bindNull(23);
                    } else {
                        long updatedAt = entityUpdatedAt.longValue();
                        statement.delegate.bindLong(23, updatedAt);
                    }
                }
            }

            @Override
            public String createQuery() {
                // The 23 placeholders match the 23 listed columns in order; the bind method above
                // must use the same positions. nullif(?, 0) turns the bound 0 into NULL so the row
                // gets a generated id, and INSERT OR IGNORE drops a row that conflicts with an
                // existing one instead of failing.
                return "INSERT OR IGNORE INTO `schedule` (`id`,`scheduleTitle`,`startDayTime`,`endDayTime`,`isAllDay`,`remindType`,`remindHourTime`,`remindMineTime`,`repeatContent`,`repeatType`,`priorityleve`,`priorityContent`,`projectName`,`iconLevel`,`iconColorLevel`,`childTasks`,`isWaitTransact`,`images`,`isPostpone`,`monthViewBackground`,`remark`,`isComplate`,`creatTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // The statement has no parameters and removes every row of the schedule table; it is
        // acquired and released per call so it can be reused.
        this.deleteStatement = new ConfigureAction(database) {
            @Override
            public String createQuery() {
                return "DELETE  FROM schedule";
            }
        };
    }

    @Override
    public Object deleteAll(SuspendCallback<? super UnitValue> continuation) {
        try {
            DateSelectListener database = db;
            // Runs the delete inside its own transaction; may be called directly or on the
            // transaction dispatcher.
            Callable<UnitValue> callable = new Callable<UnitValue>() {
                @Override
                public UnitValue call() throws Exception {
                    SqlStatement statement = ScheduleDaoImpl.this.deleteStatement.acquire();
                    DateSelectListener currentDb = ScheduleDaoImpl.this.db;
                    // Throws if run on the main thread, which is why the non-transaction path
                    // below hands the work to another dispatcher.
                    currentDb.assertNotMainThread();
                    StarSignFragment writableDatabase = currentDb.openHelper.getWritableDatabase();
                    // Triggers are synced before the write so observers of the schedule table are
                    // told about the deleted rows.
                    currentDb.invalidationTracker.syncTriggers(writableDatabase);
                    writableDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Marked successful only after the delete returns; if it throws,
                        // endTransaction in the finally block rolls back.
                        ScheduleDaoImpl.this.db.openHelper.getWritableDatabase().setTransactionSuccessful();
                        return UnitValue.INSTANCE;
                    } finally {
                        // Runs even on failure so the transaction is closed and the statement goes
                        // back for reuse.
                        ScheduleDaoImpl.this.db.endTransaction();
                        ScheduleDaoImpl.this.deleteStatement.release(statement);
                    }
                }
            };
            Object result;
            // Inside an open transaction the work runs on the current thread, so it joins that
            // transaction instead of waiting for the dispatcher.
            if (database.isOpen() && database.inTransaction()) {
                result = callable.call();
            } else {
                // The transaction element is looked up, but the database's own transaction dispatcher is used.
                TagAdapter transactionElement = continuation.getContext().get(TagAdapter.KEY);
                Map<String, Object> map = database.backingFieldMap;
                // The dispatcher is created once from the transaction executor and cached under
                // this key, so later calls reuse it.
                Object dispatcher = map.get("TransactionDispatcher");
                if (dispatcher == null) {
                    Executor executor = database.transactionExecutor;
                    dispatcher = AppSettings.toDispatcher(executor);
                    map.put("TransactionDispatcher", dispatcher);
                }
                // The result may be a suspension marker rather than a UnitValue; the caller
                // resumes through the continuation.
                result = AppSettings.runInContext((TaskDispatcher) dispatcher,
                        new ExecuteCallableBlock(callable, null), continuation);
            }
            return result;
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, propagates unchanged to the caller.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the callable without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is and this
        // method never returns normally.
        throw (T) thrown;
    }
}
