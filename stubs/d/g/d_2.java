package d.g;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** Stand-in for RxJava's Schedulers under its shortened names. */
public final class d_2 {
    /** The scheduler for background work. */
    public static Scheduler b() {
        return Schedulers.io();
    }
}
