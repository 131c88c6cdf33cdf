/*
 * Fetches the mantras from the repository once, when the view model is constructed, and exposes
 * them read-only through mantraResponse for the fragment to observe.
 */
package tgn.com.hindumantra.ui.fragments.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import tgn.com.hindumantra.network.Result
import tgn.com.hindumantra.network.repository.ExpenseManagerRepo
import tgn.com.hindumantra.network.response.mantraResponse.MantraData
import tgn.com.hindumantra.utils.ScopedViewModel

class MantraListViewModel(
    private val repository: ExpenseManagerRepo
) : ScopedViewModel() {

    private val _mantraResponse = MutableLiveData<ArrayList<MantraData>>()

    init {
        getMantraList()
    }

    fun getMantraList() {
        launch(coroutineContext) {
            val mantra = repository.getMantra()
            // The data source publishes with postValue; yielding lets that post reach the main
            // thread before the value is read.
            yield()
            // Only a success is published; any other result posts nothing, so observers get no
            // emission and the fragment's spinner stays visible.
            if (mantra.value is Result.Success) {
                // postValue may be called from any thread and delivers the value on the main
                // thread.
                _mantraResponse.postValue((mantra.value as Result.Success).data.mantraData)
            }
        }
    }

    val mantraResponse: LiveData<ArrayList<MantraData>>
        get() = _mantraResponse
}
