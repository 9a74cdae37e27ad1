/*
 * View model for the error fragment, adding nothing to BaseViewModel.
 */
package ui.error

import base.BaseViewModel

internal class ErrorScreen : BaseViewModel()
