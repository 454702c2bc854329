/*
 * Declares two constants, Session and None, selecting between two configurations.
 */
package unnamed;

public enum DaoSessionConfig {
    Session,
    None
}
