// Stand-in for the game-SDK base library's string helpers.
package g.base;

public class StringUtils {
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    /** True for a certificate rejected because of its dates, the sign of a wrong device clock. */
    public static boolean isCertDateInvalid(String message) {
        return message != null && (message.contains("CertificateExpired") || message.contains("CertificateNotYetValid")
                || message.contains("timestamp check failed"));
    }

    /** True for a transport failure that a second try may get past: a timeout or a dropped connection. */
    public static boolean isRetryableMessage(String message) {
        if (message == null) {
            return false;
        }
        String m = message.toLowerCase(java.util.Locale.ROOT);
        return m.contains("timeout") || m.contains("timed out") || m.contains("connection reset")
                || m.contains("unexpected end of stream");
    }
}
