// Stand-in for Mojang's DataFixerUpper DataResult (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.serialization;

import java.util.Optional;

/** A value, or the message of why there is none. */
public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public Optional<R> result() {
        return Optional.ofNullable(value);
    }

    public Optional<String> error() {
        return Optional.ofNullable(error);
    }
}
