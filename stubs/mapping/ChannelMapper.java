// Stand-in for kotlin.collections.CollectionsKt.listOf(element) (name mapping.ChannelMapper).
package mapping;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ChannelMapper {
    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }
}
