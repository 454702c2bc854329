/*
 * Singleton Merger that passes both lists to StreamCollectors.appendAll and returns the first list
 * itself, not a new one.
 */
package unnamed;

import java.util.List;

final class ListMerger
  implements Merger
{
  private static final ListMerger INSTANCE = new ListMerger();

  private ListMerger()
  {
  }

  public static Merger getInstance()
  {
    return INSTANCE;
  }

  @Override
  public Object merge(Object a, Object b)
  {
    List list = (List) a;
    StreamCollectors.appendAll(list, (List) b);
    return list;
  }
}
