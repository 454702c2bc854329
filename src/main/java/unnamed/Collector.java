/*
 * Describes a collecting operation as functions that create an A container, add T values, merge it
 * and turn it into R, plus flags for how it may run.
 */
package unnamed;

import java.util.Set;

public interface Collector<T, A, R> {

    //创建容器
    ContainerSupplier<A> supplier();

    //向容器内填充数据
    ObjectBiConsumer<A, T> accumulator();

    //多线程合并后的处理
    ObjectSupplier<A> combiner();

    //终结处理
    ObjectFunction<A, R> finisher();

    //返回各种标记
    Set<Characteristics> characteristics();

    enum Characteristics {
        //并行收集，若不设置该值，则为独占式
        CONCURRENT,
        //无需对数据排序
        UNORDERED,
        IDENTITY_FINISH
    }

}
