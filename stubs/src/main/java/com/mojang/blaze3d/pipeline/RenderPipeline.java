// Stand-in for Mojang's blaze3d RenderPipeline (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.blaze3d.pipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10789;
import net.minecraft.class_2960;
import net.minecraft.class_290;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderPipeline {
    private final String location;
    private final String vertexShader;
    private final class_2960 fragmentShader;
    private final List<String> uniforms;

    protected RenderPipeline(String location, String vertexShader, class_2960 fragmentShader, List<String> uniforms) {
        this.location = location;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        this.uniforms = uniforms;
    }

    public static RenderPipeline named(String location) {
        return new RenderPipeline(location, null, null, List.of());
    }

    public static Builder builder() {
        return new Builder();
    }

    /** A mod's own fragment shader, or null for the game's. */
    public class_2960 fragmentShader() {
        return fragmentShader;
    }

    @Override
    public String toString() {
        return location;
    }

    public static final class Builder {
        private String location;
        private String vertexShader;
        private class_2960 fragmentShader;
        private final List<String> uniforms = new ArrayList<>();

        public Builder withLocation(class_2960 location) {
            this.location = location.toString();
            return this;
        }

        public Builder withVertexShader(String shader) {
            this.vertexShader = shader;
            return this;
        }

        public Builder withFragmentShader(class_2960 shader) {
            this.fragmentShader = shader;
            return this;
        }

        public Builder withUniform(String name, class_10789 type) {
            uniforms.add(name);
            return this;
        }

        /**
         * This stub ignores the sampler, vertex format, depth test and depth write passed to these
         * builder methods, whereas Mojang's builder keeps them in the pipeline it builds.
         */
        public Builder withSampler(String name) {
            return this;
        }

        public Builder withVertexFormat(class_290 format, VertexFormat.class_5596 mode) {
            return this;
        }

        public Builder withDepthTestFunction(DepthTestFunction function) {
            return this;
        }

        public Builder withDepthWrite(boolean write) {
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location, vertexShader, fragmentShader, List.copyOf(uniforms));
        }
    }
}
