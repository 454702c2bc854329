// Stand-in for androidx.room.RxRoom of room-rxjava2 2.2.5, which the registry does not serve:
// createFlowable runs the query when subscribed and again whenever one of the tables changes.
package androidx.room;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.Callable;

public class RxRoom {
    public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction,
            String[] tableNames, Callable<T> callable) {
        return Flowable.<T>create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        // Runs the query on the thread that reports the invalidation, unlike
                        // room-rxjava2, which only signals here and runs the query on the
                        // database's executor.
                        emit(database, inTransaction, callable, emitter);
                    }
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setDisposable(Disposables.fromAction(
                () -> database.getInvalidationTracker().removeObserver(observer)));
            emit(database, inTransaction, callable, emitter);
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.from(database.getQueryExecutor()));
    }

    private static <T> void emit(RoomDatabase database, boolean inTransaction, Callable<T> callable,
            io.reactivex.FlowableEmitter<T> emitter) {
        try {
            T value = inTransaction ? database.runInTransaction(callable) : callable.call();
            if (value != null) {
                emitter.onNext(value);
            }
        } catch (Exception e) {
            emitter.tryOnError(e);
        }
    }
}
