/*
 * Builds MantraListViewModel with the repository it was given, for use by ViewModelProvider; any
 * other requested class throws IllegalArgumentException.
 */
package tgn.com.hindumantra.ui.fragments.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tgn.com.hindumantra.network.repository.ExpenseManagerRepo

class MantraListVMFactory(private val repository: ExpenseManagerRepo) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // This check passes for MantraListViewModel or for any supertype of it, such as ViewModel.
        if (modelClass.isAssignableFrom(MantraListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MantraListViewModel(
                repository
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
