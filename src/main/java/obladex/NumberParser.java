package obladex;

/**
 * Number parsing with a fallback for null or malformed text.
 */
public final class NumberParser {

    public static long parseLong(String text, long fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            // Whitespace is trimmed first, so " 42 " gives 42; "4.2" or a value beyond the long
            // range gives the fallback.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
