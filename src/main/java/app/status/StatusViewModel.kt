/*
 * Has no state or logic beyond BaseViewModel.
 */
package app.status

import base.BaseViewModel

internal class StatusViewModel : BaseViewModel()
