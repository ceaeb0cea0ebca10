package unnamed

import android.os.CancellationSignal
import kotlinx.coroutines.Job

/** When the caller is cancelled: cancels the query's signal (if any) and the job running it. */
class CancelQueryHandler(private val signal: CancellationSignal?, private val mode: Int, private val job: Job) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        signal?.cancel()
        job.cancel(null)
    }
}
