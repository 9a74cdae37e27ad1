package com.weldano.ui.change

import app.email.ChangeEmailFragment
import navigation.ActionData
import navigation.FragmentDestination
import com.weldano.models.entity.usercheck.User
import kotlinx.parcelize.Parcelize

@Parcelize
class Email(val user: User? = null) : ChangeLaunchScreen(user) {
	/**
	 * The fragment is built only when the destination is opened and gets the user given here.
	 */
	override fun createScreen(): ActionData = FragmentDestination {
		return@FragmentDestination ChangeEmailFragment.newInstance(user)
	}
}
