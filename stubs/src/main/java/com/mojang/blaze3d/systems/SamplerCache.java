// Stand-in for Mojang's blaze3d SamplerCache (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.blaze3d.systems;

import java.util.EnumMap;
import java.util.Map;

import com.mojang.blaze3d.textures.FilterMode;
import net.minecraft.class_12137;

public final class SamplerCache {
    private final Map<FilterMode, class_12137> samplers = new EnumMap<>(FilterMode.class);

    public class_12137 method_75294(FilterMode filter) {
        return samplers.computeIfAbsent(filter, class_12137::new);
    }
}
