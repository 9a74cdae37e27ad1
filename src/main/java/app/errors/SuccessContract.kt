/*
 * View contract for the success screen; adds nothing to MessageView.
 */
package app.errors

import app.base.MessageView

interface SuccessContract : MessageView
