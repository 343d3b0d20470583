// Stands in for RxPermissions' Permission (not on Maven Central): one permission and whether it is granted.
package app.fragment.host;

public class Permission {
    public final String name;
    /**
     * Holds no rationale flag, unlike RxPermissions' Permission.
     */
    private final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
