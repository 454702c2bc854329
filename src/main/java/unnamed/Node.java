/*
 * Tree-shaped element container with child access, slicing into a new node, traversal, copying
 * into an array, a long element count and a spliterator. Primitive variants for double, long and
 * int swap in their own array, consumer and spliterator types. Builders are sinks that accumulate
 * elements and then produce a node.
 */
package unnamed;

interface Node<T> {
    Node<T> getChild(int index);

    Node<T> slice(long from, long to, Generator<T[]> generator);

    void forEach(ObjectConsumer<? super T> consumer);

    void copyInto(T[] array, int offset);

    long count();

    int getChildCount();

    ObjectSpliterator<T> spliterator();

    /**
     * Self-referencing type parameters bind each primitive variant to its own array, consumer,
     * spliterator and node types, so OfInt's asArray returns int[] and its spliterator returns
     * ObjectSpliterator.OfInt.
     */
    interface OfPrimitive<T, T_CONS, T_ARR, T_SPLITR extends ObjectSpliterator.OfPrimitive<T, T_CONS, T_SPLITR>, T_NODE extends OfPrimitive<T, T_CONS, T_ARR, T_SPLITR, T_NODE>> extends Node<T> {
        T_ARR asArray();

        T_ARR newArray(int count);

        void forEachPrimitive(T_CONS consumer);

        T_SPLITR spliterator();

        void copyInto(T_ARR array, int offset);
    }

    /**
     * Elements are pushed through the inherited sink methods, then buildNode returns the
     * accumulated node; the primitive builders also expose build, typed to their node.
     */
    interface Builder<T> extends PrimitiveSink<T> {

        Node<T> buildNode();

        interface OfDouble extends Builder<Double>, PrimitiveSink.OfDouble {

            Node.OfDouble build();
        }

        interface OfLong extends Builder<Long>, PrimitiveSink.OfLong {

            Node.OfLong build();
        }

        interface OfInt extends Builder<Integer>, PrimitiveSink.OfInt {

            Node.OfInt build();
        }
    }

    interface OfDouble extends OfPrimitive<Double, DoubleSink, double[], ObjectSpliterator.OfDouble, OfDouble> {
    }

    interface OfLong extends OfPrimitive<Long, LongSink, long[], ObjectSpliterator.OfLong, OfLong> {
    }

    interface OfInt extends OfPrimitive<Integer, IntSink, int[], ObjectSpliterator.OfInt, OfInt> {
    }
}
