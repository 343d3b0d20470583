// Stands in for RxPermissions' lazy fragment holder (not on Maven Central) under the name
// FragmentHostController uses: finds the headless QueryMap by its tag or adds one, once.
package app.fragment.host;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class CancelAccountTask implements FragmentHostController.ConfirmDialog<QueryMap> {
    private final FragmentManager fragmentManager;
    private QueryMap fragment;

    public CancelAccountTask(FragmentHostController controller, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public synchronized QueryMap get() {
        if (fragment == null) {
            Fragment found = fragmentManager.findFragmentByTag(FragmentHostController.tagName);
            if (found instanceof QueryMap) {
                fragment = (QueryMap) found;
            } else {
                fragment = new QueryMap();
                fragmentManager.beginTransaction().add(fragment, FragmentHostController.tagName).commitNow();
            }
        }
        return fragment;
    }
}
