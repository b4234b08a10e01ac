/*
 * Holds a username and password pair with value equality: equals compares both fields with
 * null-safe checks, and hashCode combines them consistently with equals.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

public final class RememberedCredentials {
    public final String username;
    public final String password;

    public RememberedCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RememberedCredentials)) {
            return false;
        }
        RememberedCredentials rememberedCredentials = (RememberedCredentials) other;
        return Intrinsics.areEqual(this.username, rememberedCredentials.username) && Intrinsics.areEqual(this.password, rememberedCredentials.password);
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as username times 31 plus password; for example, hashes 1 and 2
        // give 33. Both fields must be non-null here.
        return (this.username.hashCode() * 31) + this.password.hashCode();
    }

    @Override
    public final String toString() {
        return "RememberedCredentials(username=" + this.username + ", password=" + this.password + ")";
    }
}
