/*
 * A single callback with no arguments and no result, invoked through run.
 */
package unnamed;

interface Action {
    void run();
}
