/*
 * Declares the Retrofit endpoints the app calls for users, expenses and the mantra list, and
 * builds the client that implements them. Each call is a suspend function that returns the raw
 * Retrofit Response, so callers check the HTTP code and body themselves. The companion's invoke
 * lets APIServices(preferenceManager) build a client whose base URL comes from the stored
 * "serverUrl" setting, with a fixed fallback when none is stored. Gson turns the JSON bodies into
 * the response classes.
 */
package tgn.com.hindumantra.network

import java.util.Date
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import tgn.com.hindumantra.network.response.BaseResponse
import tgn.com.hindumantra.network.response.loginResponse.LoginResponse
import tgn.com.hindumantra.network.response.mantraResponse.MantraResponse
import tgn.com.hindumantra.utils.PreferenceManager

interface APIServices {

    /**
     * The arguments go out as an application/x-www-form-urlencoded body, not as JSON.
     */
    @FormUrlEncoded
    @POST("users")
    suspend fun registerUser(
        @Field("username") username: String,
        @Field("email") email: String
    ): Response<LoginResponse>

    @GET("users")
    suspend fun getUserByEmail(@Query("email") email: String): Response<LoginResponse>

    /**
     * The two Date fields are sent as Date.toString() text, because the Gson converter factory
     * supplies no string converter and Retrofit falls back to toString for form fields.
     */
    @FormUrlEncoded
    @POST("expenses")
    suspend fun addExpense(
        @Field("category") category: String,
        @Field("amount") amount: Double,
        @Field("expense_date") expenseDate: Date,
        @Field("is_paid") isPaid: Int,
        @Field("date_to_pay") dateToPay: Date,
        @Field("description") description: String,
        @Field("user_id") userId: Int
    ): Response<BaseResponse>

    @GET("mantras")
    suspend fun getMantra(): Response<MantraResponse>

    companion object {
        /**
         * The server address is read once from the "serverUrl" setting, when the service is built.
         */
        operator fun invoke(preferenceManager: PreferenceManager): APIServices {
            // Retrofit's baseUrl throws if the URL's path does not end with '/', so a stored
            // serverUrl must end with one.
            return Retrofit.Builder()
                .baseUrl(preferenceManager.getString("serverUrl") ?: "http://mantra.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIServices::class.java)
        }
    }
}
