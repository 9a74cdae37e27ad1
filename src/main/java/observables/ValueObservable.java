package observables;

import kh.l_2;
import kh.o_2;

public abstract class ValueObservable<T> extends l_2<T> {
    @Override
    protected final void B0(o_2<? super T> observer) {
        // Subscribers get whatever emitValues sends first, then produceValue's result.
        emitValues(observer);
        observer.onNext(produceValue());
    }

    public final l_2<T> asObservable() {
        return new DeferredSource();
    }

    protected abstract T produceValue();

    protected abstract void emitValues(o_2<? super T> observer);

    private final class DeferredSource extends l_2<T> {
        @Override
        protected void B0(o_2<? super T> observer) {
            // This view skips produceValue and emits only what emitValues sends.
            emitValues(observer);
        }
    }
}
