package b;

import okhttp3.Request;

/** Stand-in for the HTTP request and its builder under their shortened names; hands on to okhttp. */
public class x {
    final Request request;

    private x(Request request) {
        this.request = request;
    }

    public static class a_2 {
        private final Request.Builder builder = new Request.Builder();

        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        public x a() {
            return new x(builder.build());
        }
    }
}
