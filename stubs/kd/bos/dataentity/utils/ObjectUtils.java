// Stand-in of the host platform: null and "" are empty.
package kd.bos.dataentity.utils;

public class ObjectUtils {
    public static boolean isEmpty(Object value) {
        return value == null || "".equals(value);
    }
}
