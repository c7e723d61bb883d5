package d.a.b;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** Stand-in for RxAndroid's AndroidSchedulers under its shortened names. */
public final class a_2 {
    /** The scheduler that runs work on Android's main thread. */
    public static Scheduler a() {
        return Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }
}
