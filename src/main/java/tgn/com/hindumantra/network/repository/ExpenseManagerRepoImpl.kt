/*
 * Implements the repository by delegating each operation to one MantraDataSource. Every method
 * first calls the matching data source function with its arguments, then returns the LiveData
 * property the data source exposes for that operation. Only the read of that property runs inside
 * withContext(Dispatchers.IO); the data source call itself runs in the caller's coroutine context.
 * Callers then observe the returned LiveData for the Result.
 */
package tgn.com.hindumantra.network.repository

import androidx.lifecycle.LiveData
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tgn.com.hindumantra.network.Result
import tgn.com.hindumantra.network.dataSource.MantraDataSource
import tgn.com.hindumantra.network.response.BaseResponse
import tgn.com.hindumantra.network.response.loginResponse.LoginResponse
import tgn.com.hindumantra.network.response.mantraResponse.MantraResponse

class ExpenseManagerRepoImpl(
    private val dataSource: MantraDataSource
) : ExpenseManagerRepo {
    override suspend fun registerUser(
        username: String,
        email: String
    ): LiveData<Result<LoginResponse>> {
        // This call comes before the read below; swapping the two would return the LiveData before
        // this request has been started.
        dataSource.registerUser(username, email)
        return withContext(Dispatchers.IO) {
            return@withContext dataSource.fetchedRegisterResponse
        }
    }

    override suspend fun getUserByEmail(email: String): LiveData<Result<LoginResponse>> {
        dataSource.getUserByEmail(email)
        return withContext(Dispatchers.IO) {
            return@withContext dataSource.fetchedUserData
        }
    }

    override suspend fun createExpense(
        category: String,
        amount: Double,
        expenseDate: Date,
        isPaid: Int,
        dateToPay: Date,
        description: String,
        userId: Int
    ): LiveData<Result<BaseResponse>> {
        dataSource.createExpense(category, amount, expenseDate, isPaid, dateToPay, description, userId)
        return withContext(Dispatchers.IO){
            return@withContext dataSource.fetchedBaseResponse
        }
    }

    override suspend fun getMantra(): LiveData<Result<MantraResponse>> {
        dataSource.getMantra()
        return withContext(Dispatchers.IO){
            return@withContext dataSource.fetchMantras
        }
    }

}
