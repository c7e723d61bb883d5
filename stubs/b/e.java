package b;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Stand-in for the HTTP call under its shortened name; hands on to okhttp. */
public class e {
    private final Call call;

    e(Call call) {
        this.call = call;
    }

    /** Runs the call on this thread. */
    public z a() throws IOException {
        return new z(call.execute());
    }

    /** Runs the call on the client's own thread and hands the outcome to the callback. */
    public void a(final f callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException failure) {
                callback.a(e.this, failure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.a(e.this, new z(response));
            }
        });
    }
}
