package rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** Stand-in for RxAndroid's AndroidSchedulers (an AAR, which Maven puts on no class path). */
public final class AndroidSchedulers {
    /** The scheduler that runs work on Android's main thread. */
    public static Scheduler mainThread() {
        return Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }
}
