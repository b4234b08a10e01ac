// Stand-in for the groupValues list of a kotlin.text.MatchResult (R8 name l8.d_2): a read-only view of it.
package l8;

import java.util.AbstractList;
import java.util.List;

public final class d_2 extends AbstractList<String> {
    private final List<String> values;

    public d_2(List<String> values) {
        this.values = values;
    }

    @Override
    public String get(int index) {
        return values.get(index);
    }

    @Override
    public int size() {
        return values.size();
    }
}
