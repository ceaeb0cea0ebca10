package unnamed;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

/**
 * Task whose runOnce sends one request per call and returns the fixed delay until the
 * connection's p counter passes q.
 */
public final class ExpiringChunkReader extends Task {

   public final long delay;
   public final Http2Connection connection;

   public ExpiringChunkReader(String name, Http2Connection connection, long delay) {
      super(name, true);
      this.connection = connection;
      this.delay = delay;
   }

   @Override
   public final long runOnce() {
      boolean failed;
      Http2Connection connection = this.connection;
      // p is checked and incremented under the connection lock, so two callers cannot both pass
      // the q limit at once.
      synchronized(this.connection) {
         if(ViewHelperSupportKt.getIntervalPongsReceived(connection) < ViewHelperSupportKt.getIntervalPingsSent(connection)) {
            failed = true;
         } else {
            ViewHelperSupportKt.setIntervalPingsSent(connection, ViewHelperSupportKt.getIntervalPingsSent(connection) + 1L);
            failed = false;
         }
      }

      // Once p is past q, this closes the connection with PROTOCOL_ERROR and returns -1 instead of the delay.
      if(failed) {
         connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, null);
         return -1L;
      } else {
         try {
            connection.getWriter().ping(false, 1, 0);
         } catch (IOException e) {
            connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
         }

         return this.delay;
      }
   }
}
