/*
 * Declares nothing of its own; all behavior is inherited from EmptyHolder.
 */
package unnamed;

class LoadMoreBaseAdapter extends EmptyHolder {
}
