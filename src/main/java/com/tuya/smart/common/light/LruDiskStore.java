// A size-bounded cache of string values on disk (DiskCacheStore's store): each key holds valueCount values, one file
// each; the least recently used keys go first when the files outgrow maxSize. The keys are listed in an index file.
package com.tuya.smart.common.light;

import com.tuya.smart.cache.disklrucache.IDiskFileNameConverter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LruDiskStore {
    /**
     * Name of the key-list file: flush writes it, one key per line, and open reads it back.
     */
    private static final String INDEX = "index";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Maps a key to its file-name stem; value i of a key lives in the file stem + "." + i.
     */
    private final IDiskFileNameConverter converter;
    /** Key -> file name stem, in least- to most-recently-used order. */
    private final LinkedHashMap<String, String> entries = new LinkedHashMap<>(16, 0.75f, true);

    private LruDiskStore(File directory, int valueCount, long maxSize, IDiskFileNameConverter converter) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.converter = converter;
    }

    /** Opens (or creates) the store in directory; appVersion is accepted for the callers' form. */
    public static LruDiskStore open(File directory, int appVersion, int valueCount, long maxSize,
            IDiskFileNameConverter converter) throws IOException {
        // A path that exists but is not a directory, or that cannot be created, fails the open.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        LruDiskStore store = new LruDiskStore(directory, valueCount, maxSize, converter);
        File index = new File(directory, INDEX);
        if (index.exists()) {
            // Keys are put back in the saved order, least recently used first, and their stems are
            // recomputed from the converter; blank lines are skipped.
            for (String key : Files.readAllLines(index.toPath(), StandardCharsets.UTF_8)) {
                if (!key.isEmpty()) {
                    store.entries.put(key, converter.convert(key));
                }
            }
        }
        return store;
    }

    public synchronized Collection<String> keys() {
        // Returns a copy, so callers can remove keys while iterating it, as delete does.
        return new ArrayList<>(entries.keySet());
    }

    /** The values of key, or null when it is not stored. */
    public synchronized Snapshot get(String key) throws IOException {
        // A get on the access-ordered map marks key as most recently used, which protects it from
        // trimming.
        String stem = entries.get(key);
        if (stem == null) {
            return null;
        }
        String[] values = new String[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File file = valueFile(stem, i);
            // A value file that was never written reads as null, for example index 1 when an
            // Editor set only index 0.
            values[i] = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        }
        return new Snapshot(values);
    }

    public synchronized Editor edit(String key) {
        // Nothing is stored until commit; with two editors of one key, the later commit wins for
        // each index it set.
        return new Editor(key);
    }

    public synchronized boolean remove(String key) throws IOException {
        String stem = entries.remove(key);
        if (stem == null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            // Missing value files are skipped; the index file is rewritten only by flush.
            Files.deleteIfExists(valueFile(stem, i).toPath());
        }
        return true;
    }

    /** Writes the key list. */
    public synchronized void flush() throws IOException {
        // Keys are joined with newlines in least- to most-recently-used order; keys added since
        // the last flush are not listed on the next open, though their files remain.
        Files.write(new File(directory, INDEX).toPath(), String.join("\n", entries.keySet()).getBytes(StandardCharsets.UTF_8));
    }

    /** Deletes every file of the store. */
    public synchronized void delete() throws IOException {
        // Iterates a copy from keys(), because remove changes entries.
        for (String key : keys()) {
            remove(key);
        }
        Files.deleteIfExists(new File(directory, INDEX).toPath());
    }

    private File valueFile(String stem, int index) {
        return new File(directory, stem + "." + index);
    }

    private synchronized void commit(String key, String[] values) throws IOException {
        // Values left null keep whatever file already holds that index.
        String stem = converter.convert(key);
        for (int i = 0; i < valueCount; i++) {
            if (values[i] != null) {
                Files.write(valueFile(stem, i).toPath(), values[i].getBytes(StandardCharsets.UTF_8));
            }
        }
        // put also moves an existing key to the most-recent end before trimming.
        entries.put(key, stem);
        trimToSize();
    }

    private void trimToSize() throws IOException {
        long size = 0;
        // The size in bytes is summed from the file lengths on every commit; a missing file counts
        // as 0.
        for (String stem : entries.values()) {
            for (int i = 0; i < valueCount; i++) {
                size += valueFile(stem, i).length();
            }
        }
        List<String> oldestFirst = new ArrayList<>(entries.keySet());
        // Evicts from the oldest end but stops before the last key, the one just committed, so it
        // stays even if it alone exceeds maxSize; with maxSize 100 and keys A(60), B(30), C(50) in
        // use order, only A is removed, leaving 80.
        for (int i = 0; size > maxSize && i < oldestFirst.size() - 1; i++) {
            String stem = entries.get(oldestFirst.get(i));
            for (int v = 0; v < valueCount; v++) {
                // Lengths are read before remove deletes the files.
                size -= valueFile(stem, v).length();
            }
            remove(oldestFirst.get(i));
        }
    }

    /** The values of one key as read. */
    public static final class Snapshot {
        private final String[] values;

        Snapshot(String[] values) {
            this.values = values;
        }

        public String getString(int index) {
            // index must be below valueCount; the value is null when its file did not exist.
            return values[index];
        }
    }

    /** New values of one key; they are stored on commit. */
    public final class Editor {
        private final String key;
        /**
         * Sized at creation from the store's valueCount.
         */
        private final String[] values = new String[valueCount];

        Editor(String key) {
            this.key = key;
        }

        public void set(int index, String value) {
            values[index] = value;
        }

        public void commit() throws IOException {
            // Writes through the store's synchronized commit, so the Editor itself holds no lock.
            LruDiskStore.this.commit(key, values);
        }
    }
}
