/*
 * Holds one int constant set in a static block, so it is read at run time.
 */
package unnamed;

public final class ViewTreeIds {
  public static final int view_tree_view_model_store_owner;

  static {
    view_tree_view_model_store_owner = 2131297819;
  }
}
