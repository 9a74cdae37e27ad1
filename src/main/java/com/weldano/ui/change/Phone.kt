package com.weldano.ui.change

import app.changephone.ChangePhoneFragment
import navigation.ActionData
import navigation.FragmentDestination
import com.weldano.models.entity.usercheck.User
import kotlinx.parcelize.Parcelize

@Parcelize
class Phone(val user: User? = null) : ChangeLaunchScreen(user) {
	/**
	 * The fragment is built only when the destination is opened and gets the user given here.
	 */
	override fun createScreen(): ActionData = FragmentDestination {
		return@FragmentDestination ChangePhoneFragment.newInstance(user)
	}
}
