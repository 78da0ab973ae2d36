// Stand-in for the DNS library whose record classes the project carries (org.zalrorix), which no registry here
// serves; written from the project's callers; the name is kept as the callers use it. A domain name as a key of the
// name-compression table: two keys are equal when their names match ignoring case, as DNS names do.
package org.zalrorix.record;

import java.util.Locale;

public class bj {
    private final String text;

    public bj(String text) {
        String t = text == null ? "" : text;
        this.text = t.endsWith(".") ? t : t + ".";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof bj && ((bj) o).text.equalsIgnoreCase(text);
    }

    @Override
    public int hashCode() {
        return text.toLowerCase(Locale.ROOT).hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
