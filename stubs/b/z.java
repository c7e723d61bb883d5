package b;

import okhttp3.Response;

/** Stand-in for the HTTP response under its shortened name; hands on to okhttp. */
public class z {
    private final Response response;

    z(Response response) {
        this.response = response;
    }

    public aa e() {
        return new aa(response.body());
    }
}
