package obladex;

/**
 * One name/value pair of a passport request or response.
 */
public final class NetworkParam {
    private final String name;
    private final String value;

    /**
     * Both fields are final with no setters, so a pair never changes once built.
     */
    public NetworkParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }
}
