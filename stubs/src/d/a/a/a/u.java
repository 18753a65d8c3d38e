// Stand-in for the HTTP client library's request message (its obfuscated names; no registry serves them):
// a request's headers.
package d.a.a.a;

import java.util.ArrayList;
import java.util.List;

public abstract class u {
    private final List<String[]> headers = new ArrayList<>();

    /** Adds a header. */
    public void a(String name, String value) {
        headers.add(new String[]{name, value});
    }

    /** Sets a header, replacing those of the same name. */
    public void b(String name, String value) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i)[0].equalsIgnoreCase(name)) {
                headers.remove(i);
            }
        }
        a(name, value);
    }

    public List<String[]> getAllHeaders() {
        return headers;
    }
}
