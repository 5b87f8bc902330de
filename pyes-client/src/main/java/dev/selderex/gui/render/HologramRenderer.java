/*
 * Draws one textured quad, placed in world space, into a caller-chosen framebuffer through an
 * OpenGL 3.3 shader program built on the first draw. draw first calls initialize, which loads and
 * links the shaders and records the uniform locations, the program and an empty vertex array in
 * fields reused by later calls. It then sets blend and depth state, binds the texture through a
 * shared linear sampler and uploads the crop rectangle and projection. corner computes the four
 * corner positions on the CPU, relative to the camera, and uploads them as uniforms before a
 * four-vertex triangle strip is drawn. All calls need a current GL context.
 */
package dev.selderex.gui.render;

import java.io.IOException;
import java.io.InputStream;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_243;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL33;
import org.lwjgl.system.MemoryStack;

public final class HologramRenderer {
   /**
    * Classpath folder of the shader sources; compile appends the file name to it.
    */
   private static final String SHADERS = "/assets/selderex/shaders/world_gui/";
   /**
    * GL object names stay 0 until initialize succeeds; a program of 0 means setup still has to
    * run, so a failed setup is tried again on the next draw.
    */
   private int program;
   private int vertexArray;
   private int linearSampler;
   private int projectionUniform;
   private int cropUniform;
   private int textureUniform;
   /**
    * Locations of uCorner0 to uCorner3, filled by initialize in index order; corner(index, ...)
    * writes the uniform at the same index.
    */
   private final int[] cornerUniforms = new int[4];

   public void draw(
      int targetFramebuffer,
      int targetWidth,
      int targetHeight,
      int textureId,
      Matrix4f projection,
      class_243 position,
      class_243 rightAxis,
      class_243 upAxis,
      class_243 cameraPosition,
      float quadWidth,
      float quadHeight,
      float cropU,
      float cropV,
      float cropWidth,
      float cropHeight
   ) throws IOException {
      // This must come before the state calls below, because the program, vertex array and uniform
      // locations are created here; it throws IOException when a shader resource cannot be found.
      initialize();
      GL33.glBindFramebuffer(GL33.GL_FRAMEBUFFER, targetFramebuffer);
      GL33.glViewport(0, 0, targetWidth, targetHeight);
      // None of the state set from here on is restored after the draw, so whatever the caller
      // draws next still sees it.
      GL33.glDisable(GL33.GL_DEPTH_TEST);
      GL33.glDepthMask(false);
      GL33.glDisable(GL33.GL_SCISSOR_TEST);
      GL33.glDisable(GL33.GL_CULL_FACE);
      GL33.glEnable(GL33.GL_BLEND);
      // Source and destination are combined as src + dst * (1 - srcAlpha) for colour and alpha
      // alike, which is premultiplied-alpha blending.
      GL33.glBlendFuncSeparate(GL33.GL_ONE, GL33.GL_ONE_MINUS_SRC_ALPHA, GL33.GL_ONE, GL33.GL_ONE_MINUS_SRC_ALPHA);
      GL33.glUseProgram(this.program);
      GL33.glBindVertexArray(this.vertexArray);
      GL33.glActiveTexture(GL33.GL_TEXTURE0);
      // The sampler is made once and kept, and its clamp-to-edge wrapping stops linear filtering
      // from pulling texels in from the far edge.
      if (this.linearSampler == 0) {
         this.linearSampler = GL33.glGenSamplers();
         GL33.glSamplerParameteri(this.linearSampler, GL33.GL_TEXTURE_MIN_FILTER, GL33.GL_LINEAR);
         GL33.glSamplerParameteri(this.linearSampler, GL33.GL_TEXTURE_MAG_FILTER, GL33.GL_LINEAR);
         GL33.glSamplerParameteri(this.linearSampler, GL33.GL_TEXTURE_WRAP_S, GL33.GL_CLAMP_TO_EDGE);
         GL33.glSamplerParameteri(this.linearSampler, GL33.GL_TEXTURE_WRAP_T, GL33.GL_CLAMP_TO_EDGE);
      }

      // A sampler bound to unit 0 overrides the filter and wrap settings stored on the texture;
      // unit 0 is also the value given to uTexture below.
      GL33.glBindSampler(0, this.linearSampler);
      GL33.glBindTexture(GL33.GL_TEXTURE_2D, textureId);
      GL33.glUniform1i(this.textureUniform, 0);
      GL33.glUniform4f(this.cropUniform, cropU, cropV, cropWidth, cropHeight);

      try (MemoryStack stack = MemoryStack.stackPush()) {
         // JOML writes the matrix in column-major order, which is why transpose is false; the
         // stack buffer is released when the try block ends.
         FloatBuffer buffer = projection.get(stack.mallocFloat(16));
         GL33.glUniformMatrix4fv(this.projectionUniform, false, buffer);
      }

      // Example: a 2 by 1 quad gives offsets of plus or minus 1 along rightAxis and plus or minus
      // 0.5 along upAxis from position, which is therefore the centre.
      float halfWidth = quadWidth * 0.5F;
      float halfHeight = quadHeight * 0.5F;
      // Order: top-left, bottom-left, top-right, bottom-right, so the strip forms triangles
      // (0,1,2) and (1,2,3) that cover the quad.
      this.corner(0, position, rightAxis, upAxis, cameraPosition, -halfWidth, halfHeight);
      this.corner(1, position, rightAxis, upAxis, cameraPosition, -halfWidth, -halfHeight);
      this.corner(2, position, rightAxis, upAxis, cameraPosition, halfWidth, halfHeight);
      this.corner(3, position, rightAxis, upAxis, cameraPosition, halfWidth, -halfHeight);
      // No vertex attributes are set on the bound vertex array, so the quad's positions come only
      // from the corner uniforms.
      GL33.glDrawArrays(GL33.GL_TRIANGLE_STRIP, 0, 4);
   }

   /**
    * Each component is position + rightAxis*rightScale + upAxis*upScale - cameraPosition, worked
    * out in double before the float cast; subtracting the camera first keeps the values small,
    * e.g. 10000.25 - 10000 gives 0.25, which float holds exactly.
    */
   private void corner(int index, class_243 position, class_243 rightAxis, class_243 upAxis, class_243 cameraPosition, double rightScale, double upScale) {
      GL33.glUniform3f(
         this.cornerUniforms[index],
         (float)(position.field_1352 + rightAxis.field_1352 * rightScale + upAxis.field_1352 * upScale - cameraPosition.field_1352),
         (float)(position.field_1351 + rightAxis.field_1351 * rightScale + upAxis.field_1351 * upScale - cameraPosition.field_1351),
         (float)(position.field_1350 + rightAxis.field_1350 * rightScale + upAxis.field_1350 * upScale - cameraPosition.field_1350)
      );
   }

   private void initialize() throws IOException {
      if (this.program == 0) {
         int vertex = 0;
         int fragment = 0;
         int newProgram = 0;

         // If a step throws, the finally block still frees whatever was already created, and
         // program stays 0.
         try {
            vertex = compile(GL33.GL_VERTEX_SHADER, "hologram.vert");
            fragment = compile(GL33.GL_FRAGMENT_SHADER, "hologram.frag");
            newProgram = GL33.glCreateProgram();
            GL33.glAttachShader(newProgram, vertex);
            GL33.glAttachShader(newProgram, fragment);
            GL33.glLinkProgram(newProgram);
            // A link failure throws with GL's info log as the message.
            if (GL33.glGetProgrami(newProgram, GL33.GL_LINK_STATUS) == 0) {
               throw new IllegalStateException(GL33.glGetProgramInfoLog(newProgram));
            }

            this.projectionUniform = GL33.glGetUniformLocation(newProgram, "uMVP");
            this.cropUniform = GL33.glGetUniformLocation(newProgram, "uCrop");
            this.textureUniform = GL33.glGetUniformLocation(newProgram, "uTexture");

            // A name the linked program does not contain yields -1, and GL ignores glUniform calls
            // made with location -1.
            for (int i = 0; i < this.cornerUniforms.length; i++) {
               this.cornerUniforms[i] = GL33.glGetUniformLocation(newProgram, "uCorner" + i);
            }

            this.vertexArray = GL33.glGenVertexArrays();
            // Set last, so a program is only ever stored here after a successful link.
            this.program = newProgram;
         } finally {
            // The shaders can be deleted once linked: GL keeps them while they are attached to a
            // live program and frees them along with it.
            if (vertex != 0) {
               GL33.glDeleteShader(vertex);
            }

            if (fragment != 0) {
               GL33.glDeleteShader(fragment);
            }

            // On success newProgram equals program and is kept; after a failure program is still
            // 0, so the half-built program is deleted.
            if (newProgram != 0 && newProgram != this.program) {
               GL33.glDeleteProgram(newProgram);
            }
         }
      }
   }

   private static int compile(int type, String name) throws IOException {
      String source;
      // A leading slash makes the path absolute on the classpath; a missing resource returns null,
      // which becomes an IOException.
      try (InputStream input = HologramRenderer.class.getResourceAsStream(SHADERS + name)) {
         if (input == null) {
            throw new IOException("Missing world GUI shader: " + name);
         }

         source = new String(input.readAllBytes(), StandardCharsets.UTF_8);
      }

      int shader = GL33.glCreateShader(type);
      GL33.glShaderSource(shader, source);
      GL33.glCompileShader(shader);
      // On a compile failure the log is read before the shader is deleted, then thrown with the
      // file name; initialize's finally block then deletes any shader already compiled.
      if (GL33.glGetShaderi(shader, GL33.GL_COMPILE_STATUS) == 0) {
         String log = GL33.glGetShaderInfoLog(shader);
         GL33.glDeleteShader(shader);
         throw new IllegalStateException(name + ": " + log);
      } else {
         return shader;
      }
   }
}
