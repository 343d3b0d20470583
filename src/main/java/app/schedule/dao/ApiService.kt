package app.schedule.dao

/** The schedule table's dao (ScheduleDaoImpl). */
interface ApiService {
    suspend fun deleteAll()
}
