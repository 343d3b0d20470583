// Stands in for an outside helper known only from LogTextUtils.logActivity, which passes it the activity's class name
// and a tag and ignores what it gives back; it has no visible effect, so it does nothing.
package ui.dialog.util;

public final class DialogUtil {
    private DialogUtil() {
    }

    public static void getDismissAnimator(String className, String tag) {
    }
}
