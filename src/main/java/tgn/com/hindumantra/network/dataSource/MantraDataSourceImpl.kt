/*
 * Runs each APIServices call inside networkUtils.safeApiCall and posts the Result into a private
 * MutableLiveData, which a matching override property exposes as LiveData. Each call suspends
 * while the request runs and then posts, so callers observe the property rather than read a return
 * value.
 */
package tgn.com.hindumantra.network.dataSource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date
import tgn.com.hindumantra.network.APIServices
import tgn.com.hindumantra.network.NetworkUtils
import tgn.com.hindumantra.network.Result
import tgn.com.hindumantra.network.response.BaseResponse
import tgn.com.hindumantra.network.response.loginResponse.LoginResponse
import tgn.com.hindumantra.network.response.mantraResponse.MantraResponse

class MantraDataSourceImpl(private val apiServices: APIServices, private val networkUtils: NetworkUtils) : MantraDataSource {

    /**
     * Each holder keeps only the latest Result of its call and starts empty, so observers see
     * nothing until the first call completes.
     */
    private val _fetchedRegisterResponse = MutableLiveData<Result<LoginResponse>>()
    private val _fetchedUserDetails = MutableLiveData<Result<LoginResponse>>()
    private val _fetchedBaseResponse = MutableLiveData<Result<BaseResponse>>()
    private val _fetchedMantraResponse = MutableLiveData<Result<MantraResponse>>()



    override suspend fun registerUser(username: String, email: String) {
        val registerResponse = networkUtils.safeApiCall {
            apiServices.registerUser(username, email)
        }
        // postValue hands the value to the main thread, so this can run on any dispatcher; if
        // several posts land before the main thread runs, observers see only the last one.
        _fetchedRegisterResponse.postValue(registerResponse)
    }

    /**
     * Returns the same MutableLiveData typed as LiveData, so outside code can observe it but not
     * set it.
     */
    override val fetchedRegisterResponse: LiveData<Result<LoginResponse>>
        get() = _fetchedRegisterResponse

    override suspend fun getUserByEmail(email: String) {
        val userResponse = networkUtils.safeApiCall {
            apiServices.getUserByEmail(email)
        }
        _fetchedUserDetails.postValue(userResponse)
    }

    override val fetchedUserData: LiveData<Result<LoginResponse>>
        get() = _fetchedUserDetails

    override suspend fun createExpense(
        category: String,
        amount: Double,
        expenseDate: Date,
        isPaid:Int,
        dateToPay:Date,
        description:String,
        userId: Int
    ) {
        val addExpenseResponse = networkUtils.safeApiCall {
            apiServices.addExpense(
                category,
                amount,
                expenseDate,
                isPaid,
                dateToPay,
                description,
                userId)
        }
        // Only this method writes to the base-response holder.
        _fetchedBaseResponse.postValue(addExpenseResponse)
    }

    override val fetchedBaseResponse: LiveData<Result<BaseResponse>>
        get() = _fetchedBaseResponse

    override suspend fun getMantra() {
        val mantraData = networkUtils.safeApiCall {
            apiServices.getMantra()
        }
        _fetchedMantraResponse.postValue(mantraData)
    }

    override val fetchMantras: LiveData<Result<MantraResponse>>
        get() = _fetchedMantraResponse

}
