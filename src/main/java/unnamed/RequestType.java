package unnamed;

/**
 * Kind of a registered middleware configuration entry.
 */
public enum RequestType {
    GRS,
    PUSH
}
