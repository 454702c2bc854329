// Stand-in for DanmakuFlameMaster's IDanmakus: a collection of bullet comments that a consumer can
// walk (ACTION_BREAK from the consumer stops the walk).
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    void clear();

    int size();

    boolean isEmpty();

    void forEachSync(Consumer<? super BaseDanmaku, ?> consumer);

    abstract class Consumer<Progress, Result> {
        public static final int ACTION_CONTINUE = 0;
        public static final int ACTION_BREAK = 1;

        public abstract int accept(Progress t);

        public Result result() {
            return null;
        }
    }

    abstract class DefaultConsumer<Progress> extends Consumer<Progress, Void> {
    }
}
