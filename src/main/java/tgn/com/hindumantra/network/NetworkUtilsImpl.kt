/*
 * Checks connectivity and wraps Retrofit calls so callers get a Result instead of status codes or
 * I/O exceptions. safeApiCall first tests connectivity, then runs the call and matches its status
 * code against the ServerResponseCodes lists to return Success or an Error holding a
 * ServerException. The error messages are read from string resources once, at construction.
 * openNoInternetActivity uses the same connectivity check to send an activity to the NoInternet
 * screen.
 */
package tgn.com.hindumantra.network

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import java.io.IOException
import retrofit2.Response
import tgn.com.hindumantra.R
import tgn.com.hindumantra.network.Result.Error
import tgn.com.hindumantra.network.Result.Success
import tgn.com.hindumantra.network.ServerResponseCodes.CLIENT_ERROR
import tgn.com.hindumantra.network.ServerResponseCodes.REDIRECTION
import tgn.com.hindumantra.network.ServerResponseCodes.SERVER_ERROR
import tgn.com.hindumantra.network.ServerResponseCodes.SUCCESS
import tgn.com.hindumantra.ui.activity.NoInternet

class NetworkUtilsImpl(context: Context) : NetworkUtils {
    /**
     * Keeps the application context so that this object does not hold on to a passed Activity.
     */
    private val appContext = context.applicationContext
    private val errorServer: String
    private val errorInvalidCredentials: String
    private val errorWrong: String
    private val errorNoInternet: String

    init {
        errorServer = appContext.getString(R.string.error_server)
        errorInvalidCredentials = appContext.getString(R.string.error_invalid_credentials)
        errorWrong = appContext.getString(R.string.error_went_wrong)
        errorNoInternet = appContext.getString(R.string.error_no_internet)
    }

    override fun isNetworkConnected(): Boolean {
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Does nothing while connected; otherwise it opens NoInternet and finishes the caller, so Back
     * does not return to it.
     */
    override fun openNoInternetActivity(activity: Activity) {
        if (!isNetworkConnected()) {
            val intent = Intent(activity, NoInternet::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    override suspend fun <T> safeApiCall(call: suspend () -> Response<T>): Result<T> {
        if (!isNetworkConnected()) {
            return Error(ServerException(errorNoInternet))
        }
        return try {
            val response = call()
            when {
                // Codes are matched against exact lists, not spans: 204 matches no list and falls
                // to the else branch with the generic message.
                SUCCESS.serverCodeRange().contains(response.code()) -> Success(response.body()!!)
                REDIRECTION.serverCodeRange().contains(response.code()) -> Error(ServerException(errorWrong))
                CLIENT_ERROR.serverCodeRange().contains(response.code()) -> Error(ServerException(errorInvalidCredentials))
                SERVER_ERROR.serverCodeRange().contains(response.code()) -> Error(ServerException(errorServer))
                else -> Error(ServerException(errorWrong))
            }
        } catch (e: IOException) {
            // Network failures thrown by the call, such as timeouts, map to the generic message;
            // other exception types propagate to the caller.
            Error(ServerException(errorWrong))
        }
    }
}
