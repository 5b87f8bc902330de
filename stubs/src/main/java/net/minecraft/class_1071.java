// Stand-in for Minecraft's PlayerSkinProvider (answers from the profile's own data: no network) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public class class_1071 {
    /** The skin named in the profile's "textures" property, if it has one. */
    public CompletableFuture<Optional<class_8685>> method_52863(GameProfile profile) {
        Property textures = profile.properties().get("textures");
        if (textures == null) return CompletableFuture.completedFuture(Optional.empty());
        try {
            JsonObject json = JsonParser.parseString(new String(Base64.getDecoder().decode(textures.value()), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("textures");
            class_2960 skin = class_2960.method_60655("skins", Integer.toHexString(json.getAsJsonObject("SKIN").get("url").getAsString().hashCode()));
            return CompletableFuture.completedFuture(Optional.of(new class_8685(new class_12079.class_10726(skin, skin), null, null,
                    class_7920.field_41123, textures.signature() != null)));
        } catch (RuntimeException e) {
            return CompletableFuture.completedFuture(Optional.empty());
        }
    }
}
