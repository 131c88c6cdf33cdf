package tgn.com.hindumantra.utils

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * A ViewModel whose coroutines run on the main thread and are cancelled when it is cleared.
 */
abstract class ScopedViewModel : ViewModel(), CoroutineScope {
    /**
     * This is a plain Job, not a SupervisorJob: one child's failure cancels it, and later launches
     * then never run.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
