/*
 * Launch target for changing the name; the user goes to the base class, but
 * ChangeNameFragment.create is called without it.
 */
package com.weldano.ui.change

import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.github.terrakok.cicerone.Screen

import app.changename.ChangeNameFragment
import com.weldano.models.entity.usercheck.User
import kotlinx.parcelize.Parcelize

@Parcelize
class Name(private val user: User? = null) : ChangeLaunchScreen(user) {
	override fun createScreen(): Screen = FragmentScreen {
		return@FragmentScreen ChangeNameFragment.create()
	}
}
