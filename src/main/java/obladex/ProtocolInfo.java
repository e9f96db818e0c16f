/*
 * Serializable holder pairing a protocol's title with its URL, both public mutable fields.
 */
package obladex;

import java.io.Serializable;

public final class ProtocolInfo implements Serializable {
    public String protocolTitle;
    public String protocolUrl;
}
