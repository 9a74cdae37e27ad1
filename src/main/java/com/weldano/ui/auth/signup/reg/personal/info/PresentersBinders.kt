package com.weldano.ui.auth.signup.reg.personal.info

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds RegPersonalInfoFragment's presenter binder by this name: it creates the presenters through providePresenter and sets presenter. */
class `RegPersonalInfoFragment$$PresentersBinder` : PresenterBinder<RegPersonalInfoFragment>() {
    override fun getPresenterFields(): List<PresenterField<in RegPersonalInfoFragment>> = listOf(
        object : PresenterField<RegPersonalInfoFragment>("presenter", null, PersonalInfoPresenter::class.java) {
            override fun bind(target: RegPersonalInfoFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as PersonalInfoPresenter
            }

            override fun providePresenter(target: RegPersonalInfoFragment): MvpPresenter<*> = target.providePresenter()
        }
    )
}
