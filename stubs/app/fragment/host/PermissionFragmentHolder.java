// Stands in for RxPermissions' lazy fragment holder (not on Maven Central) under the name
// FragmentHostController uses: finds the headless PermissionFragment by its tag or adds one, once.
package app.fragment.host;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class PermissionFragmentHolder implements FragmentHostController.Lazy<PermissionFragment> {
    private final FragmentManager fragmentManager;
    private PermissionFragment fragment;

    public PermissionFragmentHolder(FragmentHostController controller, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public synchronized PermissionFragment get() {
        if (fragment == null) {
            Fragment found = fragmentManager.findFragmentByTag(FragmentHostController.tagName);
            if (found instanceof PermissionFragment) {
                fragment = (PermissionFragment) found;
            } else {
                fragment = new PermissionFragment();
                fragmentManager.beginTransaction().add(fragment, FragmentHostController.tagName).commitNow();
            }
        }
        return fragment;
    }
}
