/*
 * Supplies an Android Context read from a ContextHolder captured at construction; provideContext
 * reads holder.context on every call, so later changes to the holder are seen, and throws
 * NullPointerException when it is null.
 */
package com.lordenia.tally.di;

import android.content.Context;

import com.lordenia.tally.holder.ContextHolder;

import dagger.internal.Preconditions;

public final class ContextModule implements ContextProvider {
    private ContextHolder contextHolder;

    private ContextModule(Builder builder) {
        this.contextHolder = builder.contextHolder;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Context provideContext() {
        return Preconditions.checkNotNull(contextHolder.context, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static final class Builder {
        /**
         * Public and assigned directly, since Builder has no setter; nothing checks it, so a null
         * holder only fails once provideContext runs.
         */
        public ContextHolder contextHolder;

        private Builder() {
        }
    }

    // The byte argument is unused; it only sets this constructor apart from the private one.
    public ContextModule(Builder builder, byte b) {
        this(builder);
    }
}
