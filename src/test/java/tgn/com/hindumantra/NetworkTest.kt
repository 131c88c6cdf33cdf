/*
 * Tests of the network layer. NetworkUtilsImpl.safeApiCall is expected to turn HTTP codes, thrown
 * exceptions and a missing connection into Result values carrying the app's error strings.
 * ExpenseManagerRepo is run against the MantraServer and must publish its answers and refusals
 * through LiveData. A further test checks that an offline detail screen opens NoInternet, whose
 * retry moves on only once a connection is back.
 */
package tgn.com.hindumantra

import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.LiveData
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.Date
import kotlinx.android.synthetic.main.activity_no_internet.*
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import tgn.com.hindumantra.network.NetworkUtilsImpl
import tgn.com.hindumantra.network.Result
import tgn.com.hindumantra.network.repository.ExpenseManagerRepo
import tgn.com.hindumantra.ui.activity.MainActivity
import tgn.com.hindumantra.ui.activity.NoInternet

class NetworkTest : AppTest() {
    /**
     * The shadow lets a test set the active network to null to act as offline, then put it back.
     */
    private val connectivity get() = shadowOf(app.getSystemService(ConnectivityManager::class.java))

    /**
     * The cast throws, failing the test, when a Success comes back where an error is expected.
     */
    private fun error(result: Result<*>) = (result as Result.Error).exception.message

    /**
     * Builds a raw OkHttp response that has only the given code, so each code can be checked
     * without a server.
     */
    private fun result(code: Int) = runBlocking {
        val raw = okhttp3.Response.Builder().code(code).message("").protocol(Protocol.HTTP_1_1)
            .request(Request.Builder().url("http://localhost/").build()).build()
        NetworkUtilsImpl(app).safeApiCall {
            // Retrofit's Response.success rejects a non-2xx raw response and Response.error a 2xx
            // one, hence the code < 300 split: 201 gives success and 304 an error response.
            if (code < 300) Response.success("ok", raw) else Response.error<String>(ResponseBody.create(null, ""), raw)
        }
    }

    @Test
    fun safeApiCallMapsCodesConnectionFailuresAndOffline() {
        // 201 is the only code here expected to give Success with the body.
        assertEquals(Result.Success("ok"), result(201))
        assertEquals(app.getString(R.string.error_went_wrong), error(result(304)))
        assertEquals(app.getString(R.string.error_invalid_credentials), error(result(404)))
        assertEquals(app.getString(R.string.error_server), error(result(503)))
        // 204 is a 2xx code, yet the test expects the generic error for it.
        assertEquals(app.getString(R.string.error_went_wrong), error(result(204)))
        // A timeout and a refused connection are both expected to give the generic error.
        val failed = runBlocking { listOf(SocketTimeoutException(), ConnectException()).map { e -> error(NetworkUtilsImpl(app).safeApiCall<String> { throw e }) } }
        assertEquals(listOf(app.getString(R.string.error_went_wrong), app.getString(R.string.error_went_wrong)), failed)
        connectivity.setActiveNetworkInfo(null)
        var called = false
        // With no active network, safeApiCall must return the no-internet error without running
        // the call, so called stays false.
        val offline = runBlocking { NetworkUtilsImpl(app).safeApiCall { called = true; Response.success("ok") } }
        assertEquals(listOf(app.getString(R.string.error_no_internet), false), listOf(error(offline), called))
    }

    @Test
    fun accountAndExpenseCallsPublishTheServersAnswersAndRefusals() {
        // The repository comes from the app's Kodein container, so its calls go to the serverUrl
        // that the @Before stored.
        val repo = app.kodein.direct.instance<ExpenseManagerRepo>()
        fun <T> call(request: suspend () -> LiveData<Result<T>>): Result<T> {
            val published = runBlocking { request() }
            // Idling the main looper lets a value sent to the main thread land before value is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            return published.value!!
        }
        // Each registration answer carries the new user as the only entry of users.
        val asha = (call { repo.registerUser("Asha", "asha@example.com") } as Result.Success).data.users.single()
        val ravi = (call { repo.registerUser("Ravi", "ravi@example.com") } as Result.Success).data.users.single()
        assertEquals(listOf("Asha", "asha@example.com", "Ravi"), listOf(asha.name, asha.email, ravi.name))
        val refused = app.getString(R.string.error_invalid_credentials)
        // Registering the same email again is refused with 409, which the test expects to map to
        // the invalid-credentials message.
        assertEquals(refused, error(call { repo.registerUser("Asha", "asha@example.com") }))
        assertEquals(asha, (call { repo.getUserByEmail("asha@example.com") } as Result.Success).data.users.single())
        // An unknown email gets 404, which is expected to give the same message.
        assertEquals(refused, error(call { repo.getUserByEmail("nobody@example.com") }))
        val expense = call { repo.createExpense("Puja", 251.0, Date(), 1, Date(), "Flowers", asha.id.toInt()) }
        assertEquals(false, (expense as Result.Success).data.error)
        // User 99 was never registered, so the server answers 422, again expected as invalid
        // credentials.
        assertEquals(refused, error(call { repo.createExpense("Puja", 251.0, Date(), 1, Date(), "Flowers", 99) }))
    }

    @Test
    fun offlineTheDetailOpensNoInternetWhoseRetryWaitsForAConnection() {
        val main = startMain()
        // The current network info is saved so that it can be restored for the second retry.
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val detail = openDetail(main, "Gayatri Mantra")
        val intent = shadowOf(detail).nextStartedActivity
        shadowOf(app).clearNextStartedActivities() // the detail checks again in onResume
        // Offline, the detail starts NoInternet and finishes itself.
        assertEquals(listOf(NoInternet::class.java.name, true), listOf(intent.component!!.className, detail.isFinishing))
        val noInternet = Robolectric.buildActivity(NoInternet::class.java, intent).setup().get()
        noInternet.btnRetry.performClick()
        // While still offline, retry starts nothing.
        assertNull(shadowOf(noInternet).nextStartedActivity)
        connectivity.setActiveNetworkInfo(online)
        noInternet.btnRetry.performClick()
        // Once online, retry goes back to MainActivity and finishes NoInternet.
        assertEquals(MainActivity::class.java.name, shadowOf(noInternet).nextStartedActivity.component!!.className)
        assertTrue(noInternet.isFinishing)
    }
}
