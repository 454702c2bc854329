/*
 * Stores a copy of each config, keyed by its getChannelConfig value; a later entry with the same
 * key replaces the earlier one.
 */
package unnamed;

import java.util.HashMap;

public class EntryRegistry {
  private final HashMap<RequestType, BaseConfig> entries = new HashMap<>(0);
  // 注册配置
  public EntryRegistry addEntry(final BaseConfig entry){
    if (entry != null) {
      entries.put(entry.getChannelConfig(), entry.copy());
    }
    return this;
  }

  // 获取需要的配置
  BaseConfig findEntry(final RequestType type) {
    // Types that were never registered return null.
    if (entries.containsKey(type)) {
      return entries.get(type);
    }

    return null;
  }
}
