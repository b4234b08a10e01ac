// Stand-in for com.grack.nanojson.JsonArray (R8 name k7.b_2), the extractor's JSON array: a list of values.
package k7;

import java.util.ArrayList;

public class b_2 extends ArrayList<Object> implements p9.o_2 {
    /** A non-object element gives an empty object, as nanojson does. */
    public d_2 getObject(int index) {
        Object v = get(index);
        return v instanceof d_2 ? (d_2) v : new d_2();
    }

    public String getString(int index) {
        Object v = get(index);
        return v instanceof String ? (String) v : null;
    }

    public int getInt(int index) {
        Object v = get(index);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }
}
