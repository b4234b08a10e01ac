// Stand-in for okhttp3.Cookie (R8 name w8.n_2): the R8 fields, with the real Cookie built from them.
package w8;

public final class n_2 {
    public final String a;
    public final String b;
    public final long c;
    public final String d;
    public final String e;
    public final boolean f;
    public final boolean g;
    public final boolean h;
    public final boolean i_2;
    public final okhttp3.Cookie real;

    /**
     * Unlike Cookie's own constructor, this runs Cookie.Builder: a null name, value or domain
     * throws, and real may hold a clamped expiry or canonical domain.
     */
    public n_2(String name, String value, long expiresAt, String domain, String path, boolean secure,
            boolean httpOnly, boolean persistent, boolean hostOnly) {
        a = name;
        b = value;
        c = expiresAt;
        d = domain;
        e = path;
        f = secure;
        g = httpOnly;
        h = persistent;
        i_2 = hostOnly;
        okhttp3.Cookie.Builder builder = new okhttp3.Cookie.Builder().name(name).value(value).path(path);
        if (persistent) builder.expiresAt(expiresAt);
        if (hostOnly) builder.hostOnlyDomain(domain); else builder.domain(domain);
        if (secure) builder.secure();
        if (httpOnly) builder.httpOnly();
        real = builder.build();
    }

    public n_2(okhttp3.Cookie cookie) {
        this(cookie.name(), cookie.value(), cookie.expiresAt(), cookie.domain(), cookie.path(), cookie.secure(),
                cookie.httpOnly(), cookie.persistent(), cookie.hostOnly());
    }

    // matches
    public boolean a(t_2 url) {
        return real.matches(url.real);
    }
}
