package b;

import okhttp3.OkHttpClient;

/** Stand-in for the HTTP client under its shortened name; hands on to okhttp. */
public class u {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public e a(x request) {
        return new e(CLIENT.newCall(request.request));
    }
}
