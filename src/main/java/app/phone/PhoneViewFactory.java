package app.phone;

import p0.g;
import p0.k_2;

import r0.a_2;

/**
 * Every call builds a new PhoneEventDispatcher, so calls never share an instance.
 */
public class PhoneViewFactory extends k_2 {

    @Override
    public a_2<? extends g> a() {
        return new PhoneEventDispatcher();
    }
}
