/*
 * Wraps a list of info flow entities in a holder that keeps its own copy.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.InfoFlowEntity;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowHolder {
    private final List<InfoFlowEntity> items = new ArrayList<>();

    private InfoFlowHolder(List<InfoFlowEntity> rawItems) {
        if (rawItems != null) {
            items.addAll(rawItems);
        }
    }

    /**
     * Returns null instead of a holder when ArrayUtils.isEmpty reports the list empty, so callers
     * must check for null.
     */
    public static InfoFlowHolder of(List<InfoFlowEntity> rawItems) {
        return ArrayUtils.isEmpty(rawItems) ? null : new InfoFlowHolder(rawItems);
    }

    public List<InfoFlowEntity> getItems() {
        return items;
    }
}
