package obladex;

/**
 * Security provider handed to the passport code; the module's code calls no member of it.
 */
public interface SecProvider {
}
