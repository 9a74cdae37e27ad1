/*
 * Launch target for changing the phone number, whose fragment screen creates ChangePhoneFragment
 * with the optional user passed to this target.
 */
package com.weldano.ui.change

import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.github.terrakok.cicerone.Screen

import app.changephone.ChangePhoneFragment
import com.weldano.models.entity.usercheck.User
import kotlinx.parcelize.Parcelize

@Parcelize
class Phone(val user: User? = null) : ChangeLaunchScreen(user) {
	override fun createScreen(): Screen = FragmentScreen {
		return@FragmentScreen ChangePhoneFragment.newInstance(user)
	}
}
