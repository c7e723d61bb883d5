package b;

import java.io.IOException;

/** Stand-in for the HTTP call's callback under its shortened name. */
public interface f {
    void a(e call, z response) throws IOException;

    void a(e call, IOException failure);
}
