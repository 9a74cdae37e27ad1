package limits;

import p0.g;
import p0.k_2;
import r0.a_2;

public class ChangePhoneScreenFactory extends k_2 {
    @Override
    public a_2<? extends g> a() {
        return new ChangePhonePresenter();
    }
}
