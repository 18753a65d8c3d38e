// Stand-in for the HTTP client library's GET request (its obfuscated names; no registry serves them).
package d.a.a.a.c;

import d.a.a.a.u;

public class a_2 extends u {
    private final String uri;

    public a_2(String uri) {
        this.uri = uri;
    }

    public String getURI() {
        return uri;
    }
}
