/*
 * A view model with no members beyond those of BaseViewModel.
 */
package app.support

import app.viewmodel.BaseViewModel

class SupportViewModel : BaseViewModel()
