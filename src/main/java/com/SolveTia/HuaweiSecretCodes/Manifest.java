/*
 * Exposes the C2D_MESSAGE permission name as a constant string.
 */
package com.SolveTia.HuaweiSecretCodes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.SolveTia.HuaweiSecretCodes.permission.C2D_MESSAGE";
    }
}
