// Stand-in for the network library's request/response header (name, value).
package g.wrapper.baselib.ttnet;

public class dx {
    private final String name;
    private final String value;

    public dx(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** Header name. */
    public String a() {
        return name;
    }

    /** Header value. */
    public String b() {
        return value;
    }
}
