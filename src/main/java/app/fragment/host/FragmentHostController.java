/*
 * Wraps an activity's support fragment manager in a lazily obtained permission fragment and
 * forwards permission requests to it. Each request returns an observable of permission results.
 */
package app.fragment.host;

import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.FragmentManager;

public class FragmentHostController {
    public static final String tagName = "\u0444\u30e9\u3090\u3090\u0444\u0444\u30e9\u0444\u304d\u30e9";
    public static final Object lock = new Object();

    public Lazy<PermissionFragment> adapter;

    public FragmentHostController(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        this.adapter = new PermissionFragmentHolder(this, fragmentManager);
    }

    public rx.Observable<Permission> requestPermissions(String... permissions) {
        // Calls get() on every request, so whatever the holder returns at that moment receives the
        // permissions.
        return adapter.get().request(permissions);
    }

    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }

}
