// Stand-in for DanmakuFlameMaster's Danmakus: bullet comments kept in time order.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    @Override
    public synchronized boolean addItem(BaseDanmaku item) {
        int at = items.size();
        while (at > 0 && items.get(at - 1).getTime() > item.getTime()) {
            at--;
        }
        // Always true, and the same item added twice is kept twice, where the library's sorted set
        // keeps it once and returns false.
        items.add(at, item);
        return true;
    }

    @Override
    public synchronized void clear() {
        items.clear();
    }

    @Override
    public synchronized int size() {
        return items.size();
    }

    @Override
    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public synchronized void forEachSync(Consumer<? super BaseDanmaku, ?> consumer) {
        for (BaseDanmaku item : new ArrayList<>(items)) {
            if (consumer.accept(item) == Consumer.ACTION_BREAK) {
                break;
            }
        }
    }
}
