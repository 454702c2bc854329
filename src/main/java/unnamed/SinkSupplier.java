/*
 * Type that both accepts T elements as a sink and supplies a result R.
 */
package unnamed;

interface SinkSupplier<T, R> extends PrimitiveSink<T>, ObjectSupplier<R> {
}
