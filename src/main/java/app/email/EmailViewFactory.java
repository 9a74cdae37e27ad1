package app.email;

import p0.g;
import p0.k_2;

import r0.a_2;

public class EmailViewFactory extends k_2 {

    /**
     * Every call builds a new EmailEventDispatcher, so calls never share an instance.
     */
    @Override
    public a_2<? extends g> a() {
        return new EmailEventDispatcher();
    }
}
