package com.weldano.ui.change

import android.os.Parcelable
import navigation.ActionData
import com.weldano.models.entity.usercheck.User

/**
 * Parcelable so the chosen change screen can travel in a bundle.
 */
sealed class ChangeLaunchScreen(private val user: User? = null) : Parcelable {
    abstract fun createScreen(): ActionData
}
