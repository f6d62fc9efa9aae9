/*
 * Holds the permission names for one Acp.request, set through the Builder.
 */
package sleep.cgw.com.utils.permissions.acp;

/**
 * The permissions of one request.
 */
public class AcpOptions {
    private final String[] permissions;

    private AcpOptions(Builder builder) {
        this.permissions = builder.permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public static class Builder {
        /**
         * With no names set, Acp finds nothing to ask and calls onGranted at once.
         */
        private String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
