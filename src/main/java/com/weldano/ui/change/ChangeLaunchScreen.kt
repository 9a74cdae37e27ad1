/*
 * Sealed parcelable base for the launch targets that change user details, each one building its
 * own navigation screen.
 */
package com.weldano.ui.change

import com.github.terrakok.cicerone.Screen

import android.os.Parcelable
import com.weldano.models.entity.usercheck.User

sealed class ChangeLaunchScreen(private val user: User? = null) : Parcelable {
    abstract fun createScreen(): Screen
}
