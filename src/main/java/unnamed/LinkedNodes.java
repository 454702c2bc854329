/*
 * Sets a node's next and previous neighbours, but lets callers read only the next one.
 */
package unnamed;

public interface LinkedNodes<T extends ValueHolder2<T>> {
    T getNext();
    void setNext(T next);
    void setPrevious(T previous);
}
