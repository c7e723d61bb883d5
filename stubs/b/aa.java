package b;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Stand-in for the HTTP response body under a shortened name; hands on to okhttp. */
public class aa {
    private final ResponseBody body;

    aa(ResponseBody body) {
        this.body = body;
    }

    /** The whole body as a String. */
    public String d() throws IOException {
        return body.string();
    }
}
