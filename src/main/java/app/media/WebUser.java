/*
 * Account record holding a username, a role and an optional expiry string. getDaysUntilExpiry
 * reads the expiry either as epoch milliseconds or as one of three UTC date layouts, and returns
 * the whole days left, rounded up and never below zero. Admin users, and users with no expiry or
 * one that cannot be read, get null.
 */
package app.media;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public final class WebUser {
    public final String expiresAt;
    public final String role;
    public final String username;

    public WebUser(String username, String role, String expiresAt) {
        e8.i.e(username, "username");
        this.username = username;
        this.role = role;
        this.expiresAt = expiresAt;
    }

    public final Integer getDaysUntilExpiry() {
        Long expiryMillis;
        String str = this.expiresAt;
        // The admin role is matched without regard to case, so ADMIN and Admin also skip the
        // expiry.
        if (str == null || l8.g_2.H0(str) || this.role.equalsIgnoreCase("admin")) {
            return null;
        }
        // When r0 yields a number, it is used directly as milliseconds and no date parsing is
        // tried.
        Number number = l8.n_2.r0(str);
        if (number != null) {
            expiryMillis = Long.valueOf(number.longValue());
        } else {
            // Layouts are tried in order: fractional seconds with a zone, then seconds with a
            // zone, then a layout without a zone that is read as UTC. The first layout that parses
            // wins.
            Iterator it = r7.i.r0(new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd HH:mm:ss"}).iterator();
            while (true) {
                if (!it.hasNext()) {
                    expiryMillis = null;
                    break;
                }
                String pattern = (String) it.next();
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date date = simpleDateFormat.parse(str);
                    if (date != null) {
                        expiryMillis = Long.valueOf(date.getTime());
                        break;
                    }
                } catch (Throwable th) {
                    // A parse failure is handed to n9.g_2.r and the next layout is tried; if every
                    // layout fails, the result is null.
                    n9.g_2.r(th);
                }
            }
        }
        if (expiryMillis != null) {
            // 8.64E7 is the number of milliseconds in a day, and ceil counts a partial day as a
            // whole one. For example, 36 hours left gives 2 and 1 ms left gives 1, while any past
            // expiry ends as 0.
            int i = (int) Math.ceil(((double) (expiryMillis.longValue() - System.currentTimeMillis())) / 8.64E7d);
            return Integer.valueOf(i < 0 ? 0 : i);
        }
        return null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebUser)) {
            return false;
        }
        WebUser webUser = (WebUser) obj;
        if (!e8.i.a(this.username, webUser.username)) {
            return false;
        }
        if (!e8.i.a(this.role, webUser.role)) {
            return false;
        }
        return e8.i.a(this.expiresAt, webUser.expiresAt);
    }

    public final int hashCode() {
        // The hash folds username and role, then adds the hash of expiresAt, or
        // 0 when it is null.
        int result = (this.username.hashCode() * 31 + this.role.hashCode()) * 31;
        String str = this.expiresAt;
        return result + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return "WebUser(username=" + this.username + ", role=" + this.role + ", expiresAt=" + this.expiresAt + ")";
    }
}
