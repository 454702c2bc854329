/*
 * Subclass of HolderBase that adds nothing and behaves exactly like it.
 */
package unnamed;

class BaseHolder extends HolderBase{
}
