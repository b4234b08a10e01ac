/*
 * Successful AuthResult that carries a WebUser; equality, hashing and the text form depend on that
 * user alone.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

public final class UserSuccess extends AuthResult {
    public final WebUser user;

    public UserSuccess(WebUser user) {
        this.user = user;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserSuccess)) {
            return false;
        }
        UserSuccess userSuccess = (UserSuccess) other;
        if (!Intrinsics.areEqual(this.user, userSuccess.user)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Unlike equals, which compares through the null-safe Intrinsics.areEqual, this
        // dereferences user, so hashing a UserSuccess with a null user throws
        // NullPointerException.
        return this.user.hashCode();
    }

    public final String toString() {
        return "Success(user=" + this.user + ")";
    }
}
