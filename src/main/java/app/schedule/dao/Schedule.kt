package app.schedule.dao

/**
 * One row of the schedule table, with public fields for Java callers; most fields are nullable with
 * non-null defaults.
 */
class Schedule {
    /**
     * Defaults are empty strings or 0, but the types still allow null from Java callers, so
     * readers must handle null.
     */
    @JvmField var title: String? = ""                 // 行事曆標題
    /**
     * Start and end times are in milliseconds and both default to 0.
     */
    @JvmField var startMillis: Long? = 0              // 開始毫秒
    @JvmField var endMillis: Long? = 0                // 結束毫秒
    /**
     * Unlike most fields here, enabled is non-null, so Java code cannot store null in it.
     */
    @JvmField var enabled: Boolean = true             // 是否啟用
    @JvmField var repeatCount: Int?=0                 // 重複次數
    /**
     * Start hour and minute are kept as two-digit strings, defaulting to 09:00.
     */
    @JvmField var startHour: String? ="09"              // 開始鬧鐘時
    @JvmField var startMinute: String? ="00"            // 開始鬧鐘分
    @JvmField var message: String? = ""               // 訊息
    @JvmField var priority: Int?=0                    // 優先級（可選）
    @JvmField var sortOrder: Int? = 0                 // 排序欄位
    @JvmField var location: String? = ""              // 事件地點
    @JvmField var description: String?= ""            // 行事曆主要內文（可選）
    @JvmField var reminderMinutes: Int? = 0           // 提醒提前幾分鐘（可選）
    @JvmField var alarmType: Int? = 0
    @JvmField var category: String? = ""              //行事曆分類
    @JvmField var owner: String? = ""                 //擁有者
    @JvmField var backgroundColorName: String?="monthbg_color_1"      // icon背景色
    @JvmField var url: String?=""                     //icon的url連結
    @JvmField var updatedAt: Long? = 0
}
