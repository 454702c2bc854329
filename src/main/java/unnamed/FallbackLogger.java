/*
 * Adds nothing to LoggerBase.
 */
package unnamed;

class FallbackLogger extends LoggerBase {
}
