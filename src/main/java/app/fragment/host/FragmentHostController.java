package app.fragment.host;

import androidx.fragment.app.FragmentActivity;

import lib.fragments.manager.SupportFragmentManager;

public class FragmentHostController {
    /**
     * Never decoded here; used only as an opaque constant.
     */
    public static final String tagName = "\u0444\u30e9\u3090\u3090\u0444\u0444\u30e9\u0444\u304d\u30e9";
    public static final Object lock = new Object();

    public ConfirmDialog<QueryMap> adapter;

    /**
     * The fragment manager is taken from the activity once here, so the adapter stays bound to
     * that activity's manager.
     */
    public FragmentHostController(FragmentActivity activity) {
        SupportFragmentManager fragmentManager = activity.getSupportFragmentManager();
        this.adapter = new CancelAccountTask(this, fragmentManager);
    }

    @FunctionalInterface
    public interface ConfirmDialog<V> {
        V get();
    }

}
