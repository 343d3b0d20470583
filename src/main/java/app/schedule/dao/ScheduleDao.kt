package app.schedule.dao

/** The schedule table's dao (ScheduleDaoImpl). */
interface ScheduleDao {
    /**
     * A suspend function, so it can only be called from a coroutine or another suspend function.
     */
    suspend fun deleteAll()
}
