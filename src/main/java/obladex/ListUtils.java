/*
 * Copies varargs into a new mutable ArrayList. A null array gives null, and no arguments give an
 * empty list.
 */
package obladex;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    public static <T> List<T> withList(T... items) {
        if (items != null) {
            List<T> list = new ArrayList<T>();
            for (T item : items) {
                list.add(item);
            }
            return list;
        }
        return null;
    }
}
