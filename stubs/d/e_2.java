package d;

import rx.Subscriber;

/** Stand-in for RxJava's Subscriber under its shortened names; hands on to RxJava 1. */
public class e_2<T> {
    private final Subscriber<? super T> subscriber;

    e_2(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    public void a(T value) {
        subscriber.onNext(value);
    }

    public void a() {
        subscriber.onCompleted();
    }
}
