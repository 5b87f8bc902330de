// Stand-in for Mojang's authlib ProfileResult (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.authlib.yggdrasil;

import java.util.Set;

import com.mojang.authlib.GameProfile;

public record ProfileResult(GameProfile profile, Set<Object> actions) {
}
