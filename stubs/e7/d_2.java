// Stand-in for FirebaseRemoteConfig's own part under its R8 name e7.d_2: the getter handler g and getString as b.
package e7;

public class d_2 {
    public final f7.j_2 g;

    protected d_2(f7.c_2 activated, f7.c_2 defaults) {
        this.g = new f7.j_2(activated, defaults);
    }

    /** getString: the activated value, else the default, else "" (with the library's warning). */
    public String b(String key) {
        f7.e activated = g.c.c();
        if (activated != null && activated.b.has(key)) {
            g.a(key, activated);
            return activated.b.optString(key);
        }
        f7.e defaults = g.d.c();
        if (defaults != null && defaults.b.has(key)) {
            return defaults.b.optString(key);
        }
        f7.j_2.b(key, "String");
        return "";
    }
}
