/*
 * Supplies view models through a saved-state factory. Each create call builds a new
 * CheckCodeViewModel, wired to a CheckCodeUseCase and a RequestCodeUseCase that both draw on the
 * same ServiceLocator.
 */
package app.status

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import md.CheckCodeUseCase
import md.RequestCodeUseCase
import mc.ServiceLocator

internal class StatusViewModelFactory(
	owner: SavedStateRegistryOwner,
	private val serviceLocator: ServiceLocator,
	defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

	override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
		return CheckCodeViewModel(CheckCodeUseCase(serviceLocator), RequestCodeUseCase(serviceLocator)) as T
	}
}
