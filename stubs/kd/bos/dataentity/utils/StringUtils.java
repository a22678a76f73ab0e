// Stand-in of the host platform: string checks.
package kd.bos.dataentity.utils;

public class StringUtils {
    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
