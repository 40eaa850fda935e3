package com.soltevo.transition.common;

import java.util.UUID;

/**
 * A new unique identifier, e.g. the tag of an API iteration.
 */
public final class Identifier {

    private final UUID uuid;

    private Identifier(UUID uuid) {
        this.uuid = uuid;
    }

    public static Identifier create() {
        // A random version 4 UUID. getRawID returns its 36-character hyphenated hex form.
        return new Identifier(UUID.randomUUID());
    }

    public String getRawID() {
        return uuid.toString();
    }
}
