// Stands in for an outside logging helper known only from LogTextUtils.logActivity: when enabled it writes the message
// under the tag at the given priority, and it tells whether it wrote.
package ui.log;

import android.util.Log;

public final class ShimmerLogger {
    private ShimmerLogger() {
    }

    public static boolean log(String tag, String msg, boolean enabled, int priority) {
        if (enabled) Log.println(priority, tag, msg);
        return enabled;
    }
}
