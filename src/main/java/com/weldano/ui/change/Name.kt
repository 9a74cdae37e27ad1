package com.weldano.ui.change

import app.changename.ChangeNameFragment
import navigation.ActionData
import navigation.FragmentDestination
import com.weldano.models.entity.usercheck.User
import kotlinx.parcelize.Parcelize

@Parcelize
class Name(private val user: User? = null) : ChangeLaunchScreen(user) {
	/**
	 * The user is kept for parceling, but the fragment is created without it.
	 */
	override fun createScreen(): ActionData = FragmentDestination {
		return@FragmentDestination ChangeNameFragment.newInstance()
	}
}
