/*
 * Memoizes factory-built values per thread inside nested scopes that callers open and close with
 * try-with-resources. openScope pushes a Scope linked to the one already current, and getOrCreate
 * looks only in that innermost scope, reusing a value stored under the same owner and property
 * objects and equal terms. Outside any scope nothing is cached and the factory runs on every call.
 * Closing pops back to the previous scope and clears its entries, so cached values live only while
 * their scope is open. Scopes must be closed on their own thread, innermost first.
 */
package me.miretec.plugins.overdrive.client.optimization.memory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

public final class ScopedPredicateCache {
    /**
     * Caps each scope; once 4096 entries are stored, new values are still returned but no longer
     * cached.
     */
    private static final int MAX_ENTRIES = 4096;
    private static final ThreadLocal<Scope> CURRENT = new ThreadLocal<>();

    private ScopedPredicateCache() {
    }

    public static Scope openScope() {
        Scope scope = new Scope(CURRENT.get());
        CURRENT.set(scope);
        return scope;
    }

    public static <T> T getOrCreate(
            Object owner,
            Object property,
            Object termsKey,
            Supplier<T> factory
    ) {
        Scope scope = CURRENT.get();
        if (scope == null) {
            CURRENT.remove();
            return factory.get();
        }

        // Owner and property match by identity and terms by equals; a null termsKey throws
        // NullPointerException before any lookup.
        Key key = new Key(owner, property, Objects.requireNonNull(termsKey, "termsKey"));
        Object existing = scope.values.get(key);
        if (existing != null) {
            return (T) existing;
        }

        // A null factory result throws, which keeps a stored null from being confused with the
        // map's not-found result.
        T created = Objects.requireNonNull(factory.get(), "factory result");
        if (scope.values.size() < MAX_ENTRIES) {
            scope.values.put(key, created);
        }
        return created;
    }

    /**
     * Identity comparison in equals pairs with identityHashCode in hashCode, so equal keys always
     * hash alike; terms rely on their own equals and hashCode.
     */
    private record Key(Object owner, Object property, Object terms) {
        @Override
        public boolean equals(Object other) {
            return other instanceof Key key
                    && owner == key.owner
                    && property == key.property
                    && terms.equals(key.terms);
        }

        @Override
        public int hashCode() {
            return 31 * (31 * System.identityHashCode(owner) + System.identityHashCode(property))
                    + terms.hashCode();
        }
    }

    public static final class Scope implements AutoCloseable {
        private final Scope previous;
        private final Thread thread = Thread.currentThread();
        private final Map<Key, Object> values = new HashMap<>();
        private boolean closed;

        private Scope(Scope previous) {
            this.previous = previous;
        }

        @Override
        public void close() {
            // A close from another thread always throws, even on an already closed scope; a repeat
            // close on the owning thread returns early.
            if (Thread.currentThread() != thread) {
                throw new IllegalStateException("Scope belongs to another thread");
            }
            if (closed) {
                return;
            }
            // Closing an outer scope while an inner one is current throws, since restoring
            // previous would silently drop the inner scope.
            if (CURRENT.get() != this) {
                throw new IllegalStateException("Close nested scopes in reverse order");
            }

            if (previous == null) {
                CURRENT.remove();
            } else {
                CURRENT.set(previous);
            }
            values.clear();
            closed = true;
        }
    }
}
