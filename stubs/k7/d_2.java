// Stand-in for com.grack.nanojson.JsonObject (R8 name k7.d_2), the extractor's JSON object: a map of key to value.
package k7;

import java.util.LinkedHashMap;

public class d_2 extends LinkedHashMap<String, Object> implements p9.o_2 {
    public boolean has(String key) {
        return containsKey(key);
    }

    /** A missing or non-object value gives an empty object, as nanojson does. */
    public d_2 getObject(String key) {
        Object v = get(key);
        return v instanceof d_2 ? (d_2) v : new d_2();
    }

    /** A missing or non-array value gives an empty array, as nanojson does. */
    public b_2 getArray(String key) {
        Object v = get(key);
        return v instanceof b_2 ? (b_2) v : new b_2();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String def) {
        Object v = get(key);
        return v instanceof String ? (String) v : def;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    public long getLong(String key, long def) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(get(key));
    }
}
