/*
 * Declares the remote operations: registering a user, looking one up by email, adding an expense
 * and fetching mantras. Each suspend function returns nothing, so its outcome reaches callers only
 * through the paired LiveData property, which they observe to get a Result.
 */
package tgn.com.hindumantra.network.dataSource

import androidx.lifecycle.LiveData
import java.util.Date
import tgn.com.hindumantra.network.Result
import tgn.com.hindumantra.network.response.BaseResponse
import tgn.com.hindumantra.network.response.loginResponse.LoginResponse
import tgn.com.hindumantra.network.response.mantraResponse.MantraResponse

interface MantraDataSource {

    // registerUser
    val fetchedRegisterResponse: LiveData<Result<LoginResponse>>
    suspend fun registerUser(username: String, email: String)

    // userDetails
    val fetchedUserData: LiveData<Result<LoginResponse>>
    suspend fun getUserByEmail(email: String)

    // base  response
    val fetchedBaseResponse: LiveData<Result<BaseResponse>>
    /**
     * Its outcome is read from fetchedBaseResponse.
     */
    suspend fun createExpense(
        category: String,
        amount: Double,
        expenseDate: Date,
        isPaid:Int,
        dateToPay:Date,
        description:String,
        userId: Int
    )

    // mantras
    val fetchMantras: LiveData<Result<MantraResponse>>
    suspend fun getMantra()
}
