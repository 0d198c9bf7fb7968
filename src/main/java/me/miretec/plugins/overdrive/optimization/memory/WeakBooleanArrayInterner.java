/*
 * Deduplicates equal boolean arrays so callers can share one instance, holding each stored array
 * only through a weak reference so it can be reclaimed when nothing else uses it. intern hashes
 * the contents, scans that hash's bucket for an equal live array, and otherwise stores the
 * argument while under the cap. Cleared references are dropped while scanning and by draining the
 * reference queue at the start of each public call. Both public methods synchronize because the
 * map and counter are shared.
 */
package me.miretec.plugins.overdrive.optimization.memory;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class WeakBooleanArrayInterner {

    private final int maxEntries;
    /**
     * Keyed by Arrays.hashCode; the list holds unequal arrays whose hashes collide.
     */
    private final Map<Integer, List<Entry>> buckets = new HashMap<>();
    private final ReferenceQueue<boolean[]> queue = new ReferenceQueue<>();
    /**
     * Total Entry objects across all buckets; each removal path decrements it exactly once.
     */
    private int entries;

    public WeakBooleanArrayInterner(int maxEntries) {
        if (maxEntries < 0) {
            throw new IllegalArgumentException("Negative entry capacity");
        }
        this.maxEntries = maxEntries;
    }

    public synchronized boolean[] intern(boolean[] values) {
        Objects.requireNonNull(values, "values");
        drainQueue();
        int hash = Arrays.hashCode(values);
        List<Entry> bucket = buckets.get(hash);

        if (bucket != null) {
            Iterator<Entry> iterator = bucket.iterator();
            while (iterator.hasNext()) {
                Entry entry = iterator.next();
                boolean[] existing = entry.get();
                // An entry cleared here may also be enqueued later, but drainQueue then finds it
                // already gone, so bucket.remove returns false and the count is not lowered twice.
                if (existing == null) {
                    iterator.remove();
                    entries--;
                    continue;
                }
                if (Arrays.equals(existing, values)) {
                    return existing;
                }
            }
            if (bucket.isEmpty()) {
                buckets.remove(hash);
            }
        }

        // Once full, unseen arrays are returned without being cached; a capacity of 0 disables
        // caching entirely.
        if (entries < maxEntries) {
            buckets.computeIfAbsent(hash, ignored -> new ArrayList<>()).add(new Entry(values, hash, queue));
            entries++;
        }
        return values;
    }

    public synchronized int entryCount() {
        drainQueue();
        return entries;
    }

    private void drainQueue() {
        Entry stale;
        while ((stale = (Entry) queue.poll()) != null) {
            List<Entry> bucket = buckets.get(stale.hash);
            if (bucket != null && bucket.remove(stale)) {
                entries--;
                if (bucket.isEmpty()) {
                    buckets.remove(stale.hash);
                }
            }
        }
    }

    private static final class Entry extends WeakReference<boolean[]> {

        /**
         * Kept because the referent is already cleared when the entry is drained, so its bucket
         * cannot be found by rehashing the contents.
         */
        private final int hash;

        private Entry(boolean[] values, int hash, ReferenceQueue<boolean[]> queue) {
            super(values, queue);
            this.hash = hash;
        }
    }
}
