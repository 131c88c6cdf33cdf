/*
 * Contract for connectivity checks, redirecting offline activities and wrapping API calls in
 * Result.
 */
package tgn.com.hindumantra.network

import android.app.Activity
import retrofit2.Response

interface NetworkUtils {
    fun isNetworkConnected():Boolean

    fun openNoInternetActivity(activity: Activity)

    suspend fun <T> safeApiCall(call: suspend () -> Response<T>): Result<T>
}
