/*
 * Outcome of an API call: either the response data or an exception.
 */
package tgn.com.hindumantra.network

sealed class Result<out T> {
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
