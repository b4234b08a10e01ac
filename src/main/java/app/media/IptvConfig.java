/*
 * Value holder for IPTV server credentials plus an optional edge endpoint. server, username and
 * password are checked non-null. edgeUrl and edgeToken may be null, and edgeEnabled is a plain
 * flag. equals, hashCode and toString cover all six fields in declaration order.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

public final class IptvConfig {
    public final String server;
    public final String username;
    public final String password;
    public final String edgeUrl;
    public final String edgeToken;
    public final boolean edgeEnabled;

    public IptvConfig(String server, String username, String password, String edgeUrl, String edgeToken, boolean edgeEnabled) {
        Intrinsics.checkNotNullParameter(server, "server");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        this.server = server;
        this.username = username;
        this.password = password;
        this.edgeUrl = edgeUrl;
        this.edgeToken = edgeToken;
        this.edgeEnabled = edgeEnabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IptvConfig)) {
            return false;
        }
        IptvConfig that = (IptvConfig) other;
        // Each field goes through the null-aware Intrinsics.areEqual, so two configs that both
        // have a null edgeUrl or edgeToken match on that field.
        if (!Intrinsics.areEqual(this.server, that.server)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, that.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, that.password)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.edgeUrl, that.edgeUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.edgeToken, that.edgeToken)) {
            return false;
        }
        return this.edgeEnabled == that.edgeEnabled;
    }

    @Override
    public final int hashCode() {
        // The three required strings are hashed directly, which their constructor checks allow.
        int result = this.server.hashCode();
        int result2 = (((result * 31) + this.username.hashCode()) * 31 + this.password.hashCode()) * 31;
        // A null edgeUrl or edgeToken contributes 0 instead of being dereferenced. Each step
        // multiplies by 31, so swapping two fields' values changes the hash.
        int result3 = (result2 + (this.edgeUrl == null ? 0 : this.edgeUrl.hashCode())) * 31;
        int result4 = result3 + (this.edgeToken != null ? this.edgeToken.hashCode() : 0);
        return Boolean.hashCode(this.edgeEnabled) + (result4 * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("IptvConfig(server=");
        sb.append(this.server);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", password=");
        sb.append(this.password);
        sb.append(", edgeUrl=");
        sb.append(this.edgeUrl);
        sb.append(", edgeToken=");
        sb.append(this.edgeToken);
        sb.append(", edgeEnabled=");
        sb.append(this.edgeEnabled);
        sb.append(")");
        return sb.toString();
    }
}
