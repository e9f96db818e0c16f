// Stand-in for the game-SDK common UI's constants.
package g.tt_sdk_common;

public final class CommonConstants {
    /** Argument key of the protocol page type (written as PROTOCOL_TYPE, read as PAGE_TYPE). */
    public static final String PAGE_TYPE = "page_type";
    public static final String PROTOCOL_TYPE = PAGE_TYPE;

    private CommonConstants() {
    }
}
