/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.sellerio.buyuser;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.sellerio.buyuser.permission.JPUSH_MESSAGE";
    }
}
