package verify

import app.base.BasePresenter
import app.manager.MessengerManager
import mvp.Component
import navigation.Router

class VerifyPresenter(
    private val router: Router,
    private val messengerManager: MessengerManager
) : BasePresenter<Component>() {

    /**
     * Leaves the current screen through the router shared with the container.
     */
    fun goBack() = router.exit()

}
