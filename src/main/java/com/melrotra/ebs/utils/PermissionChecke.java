package com.melrotra.ebs.utils;

/**
 * Held by the screens that ask for runtime permissions (calling, recording). The checks
 * themselves go through android.support.v4.content.PermissionChecker in those screens.
 */
public class PermissionChecke {

    public PermissionChecke() {
    }
}
