// Stand-in for Mojang's DataFixerUpper JsonOps (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
