/*
 * Single-method check for whether an implementer is ready.
 */
package unnamed;

interface Readiness {
    boolean isReady();
}
