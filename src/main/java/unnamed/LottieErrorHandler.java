/*
 * A Lottie listener that receives a composition failure as a Throwable, logs network and
 * I/O-interruption errors as warnings, and rethrows any other failure wrapped in
 * IllegalStateException.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.utils.Logger;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class LottieErrorHandler implements LottieListener {
    @Override
    public final void onResult(Object o) {
        // The cast fails with ClassCastException if a non-Throwable is passed.
        Throwable th = (Throwable) o;
        // Only these connection-level types count as recoverable. For example, a plain IOException
        // that is none of these subtypes goes to the else branch and is rethrown.
        if ((th instanceof SocketException) || (th instanceof ClosedChannelException) || (th instanceof InterruptedIOException) || (th instanceof ProtocolException) || (th instanceof SSLException) || (th instanceof UnknownHostException) || (th instanceof UnknownServiceException)) {
            Logger.warning("Unable to load composition.", th);
        } else {
            throw new IllegalStateException("Unable to parse composition", th);
        }
    }
}
