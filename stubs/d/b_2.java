package d;

/** Stand-in for RxJava's Observer under its shortened names. */
public interface b_2<T> {
    void a();

    void a(Throwable error);

    void a(T value);
}
