/*
 * Null-tolerant emptiness checks for lists and maps, where null counts the same as having no
 * elements.
 */
package app.core2;

import java.util.List;
import java.util.Map;

public final class CollectionUtils {
    // 统一集合判空逻辑
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
