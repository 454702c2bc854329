/*
 * Immutable, serializable pair of two values, compared field by field with NullChecks.areEqual.
 */
package unnamed;

import java.io.Serializable;

public final class Pair2<A, B> implements Serializable {
  private final A first;
  private final B second;

  public Pair2(A a, B b) {
    first = a;
    second = b;
  }

  public final A getFirst() {
    return first;
  }

  public final B getSecond() {
    return second;
  }

  public final A component1() {
    return first;
  }

  public final B component2() {
    return second;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Pair2)) {
      return false;
    }
    Pair2 pair2 = (Pair2) obj;
    return NullChecks.areEqual(first, pair2.first) && NullChecks.areEqual(second, pair2.second);
  }

  /**
   * The hash is the first value's hash times 31 plus the second value's hash, with 0 for a null
   * field: hashes 2 and 5 give 67.
   */
  @Override
  public int hashCode() {
    A a = first;
    int i = 0;
    int hashCode = (a != null ? a.hashCode() : 0) * 31;
    B b = second;
    if (b != null) {
      i = b.hashCode();
    }
    return hashCode + i;
  }

  @Override
  public String toString() {
    return "(" + first + ", " + second + ")";
  }
}
