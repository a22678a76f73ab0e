// Stand-in of the host platform: texts are served in the language they are written in.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        return String.format(text, args);
    }
}
