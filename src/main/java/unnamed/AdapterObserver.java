/*
 * Relays every change notification received from an observed adapter to a second adapter that is
 * held only weakly, so registering this observer does not keep that target alive. Each callback
 * reads the reference and, if the target still exists, makes the matching notify call with the
 * same arguments. Once the target is collected, notifications are dropped.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public final class AdapterObserver extends RecyclerView.AdapterDataObserver {
   /**
    * The garbage collector may clear this at any time, which is why every callback checks get()
    * for null before using it.
    */
   private WeakReference<RecyclerView.Adapter> adapterRef;

   public AdapterObserver(RecyclerView.Adapter adapter) {
      this.adapterRef = new WeakReference<>(adapter);
   }

   @Override
   public void onChanged() {
      RecyclerView.Adapter adapter = this.adapterRef.get();
      if(adapter != null) {
         adapter.notifyDataSetChanged();
      }

   }

   @Override
   public void onItemRangeChanged(int positionStart, int itemCount) {
      RecyclerView.Adapter adapter = this.adapterRef.get();
      if(adapter != null) {
         adapter.notifyItemRangeChanged(positionStart, itemCount);
      }

   }

   @Override
   public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      RecyclerView.Adapter adapter = this.adapterRef.get();
      if(adapter != null) {
         adapter.notifyItemRangeChanged(positionStart, itemCount, payload);
      }

   }

   @Override
   public void onItemRangeInserted(int positionStart, int itemCount) {
      RecyclerView.Adapter adapter = this.adapterRef.get();
      if(adapter != null) {
         adapter.notifyItemRangeInserted(positionStart, itemCount);
      }

   }

   @Override
   public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      RecyclerView.Adapter adapter = this.adapterRef.get();
      if(adapter != null) {
         // notifyItemMoved takes a single from and to position, so itemCount is not passed on.
         adapter.notifyItemMoved(fromPosition, toPosition);
      }

   }

   @Override
   public void onItemRangeRemoved(int positionStart, int itemCount) {
      RecyclerView.Adapter adapter = this.adapterRef.get();
      if(adapter != null) {
         adapter.notifyItemRangeRemoved(positionStart, itemCount);
      }

   }
}
