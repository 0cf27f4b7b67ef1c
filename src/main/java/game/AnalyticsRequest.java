/*
 * Builds a Google Analytics tracking-pixel URL from an ordered list of key/value parameters. Keys
 * and values sit in two parallel Vectors at matching indices. The constructor seeds the default
 * parameters, set replaces or appends one, and buildUrl joins the non-empty pairs into the query
 * string. equals, hashCode and toString all derive from that built URL, so two requests compare
 * equal exactly when their URLs match.
 */
package game;

import java.util.Random;
import java.util.Vector;

final class AnalyticsRequest {
    /**
     * Shared by every instance and seeded once from the clock when the class loads.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    /**
     * keys and values are parallel: index i of one belongs with index i of the other, and set is
     * what keeps them in step.
     */
    private Vector keys = new Vector();
    private Vector values = new Vector();

    public AnalyticsRequest() {
        this.keys = new Vector(15);
        this.values = new Vector(15);

        // initialize the default tracking params
        final int rnd = Math.abs(random.nextInt());
        // Each default is added in this order, which fixes the order of parameters in the query.
        this.set("utmwv", "1");
        // utmn gets a fresh random number for each request object.
        this.set("utmn", String.valueOf(rnd));
        // Device encoding and locale come from the standard MIDP system properties.
        this.set("utmcs", System.getProperty("microedition.encoding"));
        this.set("utmul", System.getProperty("microedition.locale"));
        this.set("utmje", "1");
        // Empty defaults reserve the key's slot, so a later set fills it in place rather than
        // appending at the end.
        this.set("utmdt", "");
        this.set("utmhn", "localhost");
        this.set("utmr", "");
        this.set("utmt", "");
        this.set("utme", "");
        this.set("utmp", "");
    }

    /**
     * Vector.contains and indexOf use String.equals. An existing key keeps its position and only
     * its value changes.
     */
    public final void set(final String key, final String value) {
        if (this.keys.contains(key)) {
            this.values.setElementAt(value, this.keys.indexOf(key));
        } else {
            this.keys.addElement(key);
            this.values.addElement(value);
        }
    }

    public final String buildUrl() {
        final StringBuffer url = new StringBuffer();
        url.append("http://www.google-analytics.com/__utm.gif?").append(this.buildQuery());
        return url.toString();
    }

    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj == null) && obj instanceof AnalyticsRequest) {
            return this.toString().equals(obj.toString());
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return this.buildUrl().hashCode();
    }

    public final String toString() {
        return this.buildUrl();
    }

    /**
     * Appends "k=v&" for each pair in insertion order, skipping pairs whose key or value
     * StringUtil.isEmpty rejects. For example, utmwv=1 and utmn=42 give "utmwv=1&utmn=42".
     */
    private String buildQuery() {
        final StringBuffer query = new StringBuffer();

        String k, v;
        for (int i = 0, n = this.keys.size(); i < n; i++) {
            k = (String) this.keys.elementAt(i);
            v = (String) this.values.elementAt(i);
            if (!StringUtil.isEmpty(k) && !StringUtil.isEmpty(v)) {
                query.append(k).append("=").append(v).append("&");
            }
        }
        String ret = query.toString();
        // A trailing ampersand exists only if at least one pair was appended. With no pairs the
        // result is "".
        if (ret.endsWith("&")) {
            ret = ret.substring(0, ret.length() - 1);
        }

        return ret;
    }
}
