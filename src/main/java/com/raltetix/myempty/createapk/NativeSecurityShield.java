/*
 * Stateless singleton stub: isAvailable always returns false and text returns null for every id.
 */
package com.raltetix.myempty.createapk;

public final class NativeSecurityShield {
    public static final NativeSecurityShield INSTANCE = new NativeSecurityShield();

    private NativeSecurityShield() {
    }

    public final boolean isAvailable() {
        return false;
    }

    public final String text(int id) {
        return null;
    }
}
