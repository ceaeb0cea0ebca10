package unnamed;

import java.io.IOException;

/**
 * Task whose readChunk sends one request per call and returns the fixed delay until the
 * connection's p counter passes q.
 */
public final class ExpiringChunkReader extends AbstractTask {

   public final long delay;
   public final Connection connection;

   public ExpiringChunkReader(String name, Connection connection, long delay) {
      super(name, true);
      this.connection = connection;
      this.delay = delay;
   }

   @Override
   public final long readChunk() {
      boolean failed;
      Connection connection = this.connection;
      // p is checked and incremented under the connection lock, so two callers cannot both pass
      // the q limit at once.
      synchronized(this.connection) {
         if(connection.q < connection.p) {
            failed = true;
         } else {
            connection.p += 1L;
            failed = false;
         }
      }

      // Once p is past q, this calls a(2, 2, null) and returns -1 instead of the delay.
      if(failed) {
         connection.a(2, 2, null);
         return -1L;
      } else {
         try {
            connection.B.i(1, 0, false);
         } catch (IOException e) {
            connection.a(2, 2, e);
         }

         return this.delay;
      }
   }
}
