// Stands in for the function interfaces RxPermissions uses (RxJava's Function and BiConsumer) under
// the names app/fragment/host uses: a mapper that may throw, and a two-argument type with no member
// the app calls.
package common.functions;

public interface Callbacks {
    interface Function {
        Object getAdapter(Object controller) throws Exception;
    }

    /**
     * Unlike RxJava's BiConsumer, this one declares no accept(a, b) method.
     */
    interface BiConsumer<A, B> {
    }
}
