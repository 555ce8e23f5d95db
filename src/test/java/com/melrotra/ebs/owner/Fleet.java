/*
 * Holds the login member JSON for the owner and driver tests; the two differ only in id, 7 against
 * 8, and in type.
 */
package com.melrotra.ebs.owner;

/** Members and answers the fleet tests share. */
public final class Fleet {
    public static final String OWNER = "{\"id\":7,\"userName\":\"13800000000\",\"type\":102402,\"memberLevel\":\"108201\",\"isRealCertification\":1}";
    public static final String DRIVER = "{\"id\":8,\"userName\":\"13800000000\",\"type\":102403,\"memberLevel\":\"108201\",\"isRealCertification\":1}";

    private Fleet() {
    }
}
