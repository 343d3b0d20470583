/*
 * Static helpers that build strings with concatenation or string builders, write Android log
 * lines, and compute small numeric formulas. Helpers that take a builder append to the caller's
 * builder and return its full text.
 */
package app.text.format.log;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevel.calendar.widget.HourlyWeatherView;
import com.umeng.commonsdk.debug.UMLogUtils;

import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParser;

import me.jessyan.autosize.utils.AutoSizeUtils;

import ui.dialog.util.DialogUtil;
import ui.log.ShimmerLogger;

public class LogTextUtils {
    /**
     * Computes (value - inMin) * outMin + outMax; value 5, inMin 2, outMin 3, outMax 1 gives 10.
     */
    public static float mapValue(float value, float inMin, float outMin, float outMax) {
        return (value - inMin) * outMin + outMax;
    }

    public static String concat3(String prefix, String mid, String suffix) {
        return prefix + mid + suffix;
    }

    /**
     * Input 0 with width 0 gives sin(0) = 0, so the result is height.
     */
    public static double sineWave(double input, double angle, double width, double frequency, double height) {
        return Math.sin(input * angle + width) * frequency + height;
    }

    public static String formatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * The product wraps on overflow before rotating. For example previous 1, hash 3, shift 1, seed
     * 2 gives 3, rotated to 6, then 12.
     */
    public static long mixHash(long previous, long hash, int shift, long seed) {
        return Long.rotateLeft(previous * hash, shift) * seed;
    }

    public static StringBuilder newBuilder(String prefix, String mid) {
        return new StringBuilder().append(prefix).append(mid);
    }

    public static String appendBoth(StringBuilder builder, String before, String after) {
        builder.append(before);
        builder.append(after);
        return builder.toString();
    }

    /**
     * The simple name is appended twice. With String, an empty builder, "<" and ">", the result is
     * "String<String>".
     */
    public static String appendClassNames(Class clazz, StringBuilder builder, String before, String after) {
        builder.append(clazz.getSimpleName());
        builder.append(before);
        builder.append(clazz.getSimpleName());
        builder.append(after);
        return builder.toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    /**
     * msg becomes the log tag, and the message is tag followed by the exception's text.
     */
    public static void logError(String tag, Exception e, String msg) {
        Log.e(msg, tag + e);
    }

    public static void logFragment(StringBuilder builder, Fragment fragment, String tag) {
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }

    /**
     * The tag is the last parameter; the message is message followed by the throwable's text.
     */
    public static void logThrowable(String message, Throwable t, String tag) {
        Log.e(tag, message + t);
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static String appendInt(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder buildThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder buildWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static String concatType(String prefix, Type type) {
        return prefix + type;
    }

    public static String appendUrl(String raw, StringBuilder builder) {
        builder.append(UMLogUtils.makeUrl(raw));
        return builder.toString();
    }

    /**
     * Concatenation writes "null" for a missing adapter or layout manager.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    /**
     * Uses the activity's class name as the tag for both calls and discards the animator result.
     * Only the logger's result is returned.
     */
    public static boolean logActivity(Activity activity, String tag, String msg, boolean enabled, int value) {
        String tagName = activity.getClass().getName();
        DialogUtil.getDismissAnimator(tagName, tag);
        return ShimmerLogger.log(tagName, msg, enabled, value);
    }

    /**
     * dp2px converts the dp value to pixels for the view's context. With a 10px conversion and
     * initial 50, the result is 40.
     */
    public static int subtractDp(HourlyWeatherView view, float value, int initial) {
        return initial - AutoSizeUtils.dp2px(view.getContext(), value);
    }

    /**
     * Integer division truncates: major 10, minor 3, key 2, initial 1 gives 4. A key of 0 throws
     * ArithmeticException.
     */
    public static int divideOffset(int major, int minor, int key, int initial) {
        return initial + (major - minor) / key;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }
}
