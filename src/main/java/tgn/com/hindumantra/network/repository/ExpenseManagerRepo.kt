/*
 * Declares the repository contract for registering a user, looking one up by email, creating an
 * expense and fetching mantras; each suspend method returns a LiveData of Result, so callers
 * observe the outcome instead of getting a plain value.
 */
package tgn.com.hindumantra.network.repository

import androidx.lifecycle.LiveData
import java.util.Date
import tgn.com.hindumantra.network.Result
import tgn.com.hindumantra.network.response.BaseResponse
import tgn.com.hindumantra.network.response.loginResponse.LoginResponse
import tgn.com.hindumantra.network.response.mantraResponse.MantraResponse

interface ExpenseManagerRepo {
    suspend fun registerUser(username: String, email: String): LiveData<Result<LoginResponse>>
    suspend fun getUserByEmail(email: String): LiveData<Result<LoginResponse>>
    /**
     * The paid flag is an Int, and the expense date and payment date are separate Date values,
     * passed along with the owning user's id.
     */
    suspend fun createExpense(category: String, amount: Double, expenseDate: Date, isPaid: Int, dateToPay: Date, description: String, userId: Int)
                : LiveData<Result<BaseResponse>>
    suspend fun getMantra(): LiveData<Result<MantraResponse>>

}
