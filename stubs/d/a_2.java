package d;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;

/** Stand-in for RxJava's Observable under its shortened names; hands on to RxJava 1. */
public class a_2<T> {
    /** What runs when the observable is subscribed to. */
    public interface a_3<T> {
        void a(e_2<? super T> subscriber);
    }

    private final Observable<T> observable;

    private a_2(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> a_2<T> a(final a_3<T> onSubscribe) {
        return new a_2<>(Observable.unsafeCreate(subscriber -> onSubscribe.a(new e_2<T>(subscriber))));
    }

    /** Subscribes on the given scheduler. */
    public a_2<T> b(Scheduler scheduler) {
        return new a_2<>(observable.subscribeOn(scheduler));
    }

    /** Observes on the given scheduler. */
    public a_2<T> a(Scheduler scheduler) {
        return new a_2<>(observable.observeOn(scheduler));
    }

    public void a(final b_2<T> observer) {
        observable.subscribe(new Observer<T>() {
            @Override
            public void onCompleted() {
                observer.a();
            }

            @Override
            public void onError(Throwable error) {
                observer.a(error);
            }

            @Override
            public void onNext(T value) {
                observer.a(value);
            }
        });
    }
}
