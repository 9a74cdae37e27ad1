package app.changepassword;

import p0.g;
import p0.k_2;

import r0.a_2;

/**
 * Every call to a() builds a new multicaster; none is shared between calls.
 */
public class PasswordFormFactory extends k_2 {
	@Override
	public a_2<? extends g> a() {
		return new PasswordFormMulticaster();
	}
}
