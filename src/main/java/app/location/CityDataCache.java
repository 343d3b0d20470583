package app.location;

import com.seltatix.model.Province;

import java.util.Calendar;
import java.util.List;

/** The province list parsed once from the city asset, shared by the whole process. */
public class CityDataCache {
    /**
     * Public and unset by this class, so it stays null until a caller assigns the parsed list.
     */
    public List<Province> cities;

    public static CityDataCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        /**
         * Created on the first getInstance call, when this holder class loads; JVM class
         * initialisation runs it only once.
         */
        static final CityDataCache INSTANCE = new CityDataCache();

        /** The week of the year of a date, e.g. "10" for 2024-03-05. */
        public static String getWeekday(int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months run 0–11, hence month - 1; the week number follows the default
            // locale's week rules.
            calendar.set(year, month - 1, day);
            return String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR));
        }
    }
}
