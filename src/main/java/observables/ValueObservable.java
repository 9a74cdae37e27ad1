/*
 * RxJava Observable whose subscribers first get whatever emitValues pushes and then one extra
 * onNext carrying produceValue().
 */
package observables;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class ValueObservable<T> extends Observable<T> {
    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        emitValues(observer);
        observer.onNext(produceValue());
    }

    /**
     * The returned Observable runs only emitValues, so it does not add the produceValue() item for
     * its subscribers.
     */
    public final Observable<T> asObservable() {
        return new DeferredSource();
    }

    protected abstract T produceValue();

    protected abstract void emitValues(Observer<? super T> observer);

    private final class DeferredSource extends Observable<T> {
        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            emitValues(observer);
        }
    }
}
