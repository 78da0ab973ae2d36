package com.tuya.smart.common.light;

import org.apache.commons.compress.archivers.ArchiveEntry;

/**
 * An {@link ArchiveEntry} whose members are not implemented.
 */
public class StubArchiveEntry implements ArchiveEntry {

    /**
     * throw null raises a NullPointerException on every call, here and in pdqppqb.
     */
    public Iterable<? extends Object> bdpdqbp() {
        throw null;
    }

    public String pdqppqb() {
        throw null;
    }
}
