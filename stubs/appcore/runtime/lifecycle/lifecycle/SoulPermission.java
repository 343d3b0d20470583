// Stands in for SoulPermission's manager (com.qw:soulpermission, not on Maven Central) under the
// name InitProvider uses: the shared instance, the application, and the lifecycle callbacks.
package appcore.runtime.lifecycle.lifecycle;

import android.app.Application;

public class SoulPermission {
    public static SoulPermission instance;
    public static Application application;

    public LifecycleCallbacks lifecycleCallbacks;
}
