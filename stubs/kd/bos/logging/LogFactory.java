// Stand-in of the host platform: logs to standard error.
package kd.bos.logging;

public class LogFactory {
    public static Log getLog(Class<?> type) {
        return (message, cause) -> System.err.println("ERROR " + type.getName() + ": " + message + " " + cause);
    }
}
