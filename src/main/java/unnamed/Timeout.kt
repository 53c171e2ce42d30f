package unnamed

import kotlinx.coroutines.CoroutineScope

// Returns null right away for a non-positive limit, and when the limit runs out.
suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    if (timeMillis <= 0L) return null
    // On expiry the block is cancelled before null is returned.
    return kotlinx.coroutines.withTimeoutOrNull(timeMillis, block)
}
