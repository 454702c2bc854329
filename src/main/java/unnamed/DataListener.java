package unnamed;

import java.util.List;

/**
 * All callbacks default to no-ops, so implementers override only what they need.
 */
public interface DataListener<T> {
   default void onDataLoaded(List<T> data, boolean isNew) {
   }

   default void onRelease() {
   }

   /**
    * Named apart from the lifecycle onStart of the fragments that implement this.
    */
   default void onRejected() {
   }
}
