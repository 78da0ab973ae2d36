// Stand-in for the DNS library whose record classes the project carries (org.zalrorix), which no registry here
// serves; written from the project's callers. Thrown when DNS wire data cannot be read.
package org.zalrorix.record;

import java.io.IOException;

public class WireParseException extends IOException {
    public WireParseException() {
        super();
    }

    public WireParseException(String message) {
        super(message);
    }

    public WireParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
