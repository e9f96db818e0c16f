package obladex;

import java.util.regex.Pattern;

public final class RegexUtils {

    /**
     * True when the whole input matches the regex; a null input never matches.
     */
    public static boolean verifyStringFormat(String regex, String input) {
        if (input == null) {
            return false;
        }
        // The regex is compiled on every call and must match the whole input.
        return Pattern.matches(regex, input);
    }
}
