package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ListAdapterBase extends AI {
   public final ec differ;

   public ListAdapterBase(Gv diffCallback) {
      super();
      My listener = new My(this);
      CacheStore2 updateCallback = new CacheStore2(6, this);
      // The two-thread pool is created once under AppHelpers2.lock and shared by every adapter.
      synchronized(AppHelpers2.lock) {
         if(AppHelpers2.executor == null) {
            AppHelpers2.executor = Executors.newFixedThreadPool(2);
         }
      }

      ExecutorService executor = AppHelpers2.executor;
      MultiStateHolder config = new MultiStateHolder(executor, 7, diffCallback);
      this.differ = new ec(updateCallback, config);
      this.differ.d.add(listener);
   }

   @Override
   public final int a() {
      return this.differ.f.size();
   }

   public final Object getItem(int position) {
      return this.differ.f.get(position);
   }

   public final void submitList(List newList) {
      ec differ = this.differ;
      // Every submit bumps g, even a no-op one, and the background diff gets the generation it
      // started with.
      int generation = differ.g + 1;
      differ.g = generation;
      List current = differ.e;
      if(newList != current) {
         ez callback = differ.a;
         // Only reached with a non-null current list: all old items are reported removed.
         if(newList == null) {
            int removedCount = current.size();
            differ.e = null;
            differ.f = Collections.emptyList();
            callback.j(0, removedCount);
         } else {
            // Replacing an existing list diffs on the pool and returns before differ.a(null). A
            // first list is inserted whole, without a diff.
            if(current != null) {
               ((Executor)differ.b.e).execute(new cc(differ, current, newList, generation));
               return;
            }

            differ.e = newList;
            differ.f = Collections.unmodifiableList(newList);
            callback.k(0, newList.size());
         }

         differ.a(null);
      }

   }
}
