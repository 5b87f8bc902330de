// Stand-in for Mojang's blaze3d RenderPipeline (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
    private final String location;

    protected RenderPipeline(String location) {
        this.location = location;
    }

    public static RenderPipeline named(String location) {
        return new RenderPipeline(location);
    }

    @Override
    public String toString() {
        return location;
    }
}
