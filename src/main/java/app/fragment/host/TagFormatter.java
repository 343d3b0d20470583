/*
 * Declares a bi-consumer over a string builder and a string, and keeps nothing from the controller
 * it receives.
 */
package app.fragment.host;

public class TagFormatter implements common.functions.Callbacks.BiConsumer<StringBuilder, String> {
    public TagFormatter(FragmentHostController core) {
    }
}
