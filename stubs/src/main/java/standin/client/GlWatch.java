// Part of the stand-in host (not Minecraft's code): what the mods draw with their own OpenGL. The
// stand-in paints nothing itself, so the primitives a frame generates, the GL errors it leaves and
// the programs that exist are the mods'. Each frame lists them (`gl ...` lines); the log names each
// program when it is first linked and each change of the frames' primitive count and errors.
package standin.client;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.system.MemoryStack;

public final class GlWatch {
    private static int query;
    private static int lastPrimitives;
    private static String lastErrors = "[]";
    private static final Set<Integer> programs = new HashSet<>();

    private GlWatch() {
    }

    public static void beginFrame() {
        if (query == 0) query = GL15.glGenQueries();
        GL15.glBeginQuery(GL30.GL_PRIMITIVES_GENERATED, query);
    }

    public static void endFrame() {
        GL15.glEndQuery(GL30.GL_PRIMITIVES_GENERATED);
        int primitives = GL15.glGetQueryObjecti(query, GL15.GL_QUERY_RESULT);
        if (primitives != lastPrimitives) Host.log("[GL] each frame now draws " + primitives + " primitives");
        lastPrimitives = primitives;
        if (primitives > 0) FrameLog.draw("gl primitives " + primitives);
        Set<String> errors = new TreeSet<>();
        for (int error; (error = GL11.glGetError()) != GL11.GL_NO_ERROR; ) errors.add(String.format(Locale.ROOT, "0x%04X", error));
        if (!errors.toString().equals(lastErrors)) Host.log("[GL] frame errors " + errors);
        lastErrors = errors.toString();
        if (!errors.isEmpty()) FrameLog.draw("gl errors " + String.join(" ", errors));
        for (int id = 1; id < 64; id++) {
            if (!GL20.glIsProgram(id) || GL20.glGetProgrami(id, GL20.GL_LINK_STATUS) != GL11.GL_TRUE) {
                programs.remove(id);
                continue;
            }
            String uniforms = uniforms(id);
            if (programs.add(id)) Host.log("[GL] program " + id + " linked, uniforms" + uniforms.replaceAll("=[^ ]*", ""));
            FrameLog.draw("gl program " + id + uniforms);
        }
    }

    /** " name=v,v,... " for each active uniform, with its current value. */
    private static String uniforms(int program) {
        StringBuilder out = new StringBuilder();
        try (MemoryStack stack = MemoryStack.stackPush()) {
            IntBuffer size = stack.mallocInt(1);
            IntBuffer type = stack.mallocInt(1);
            for (int i = 0; i < GL20.glGetProgrami(program, GL20.GL_ACTIVE_UNIFORMS); i++) {
                String name = GL20.glGetActiveUniform(program, i, size, type);
                int location = GL20.glGetUniformLocation(program, name);
                out.append(' ').append(name).append('=');
                if (type.get(0) == GL20.GL_SAMPLER_2D || type.get(0) == GL11.GL_INT) {
                    out.append(GL20.glGetUniformi(program, location));
                    continue;
                }
                FloatBuffer values = stack.mallocFloat(16);
                GL20.glGetUniformfv(program, location, values);
                int count = switch (type.get(0)) {
                    case GL20.GL_FLOAT_VEC2 -> 2;
                    case GL20.GL_FLOAT_VEC3 -> 3;
                    case GL20.GL_FLOAT_VEC4 -> 4;
                    case GL20.GL_FLOAT_MAT4 -> 16;
                    default -> 1;
                };
                for (int v = 0; v < count; v++) out.append(v > 0 ? "," : "").append(String.format(Locale.ROOT, "%.3f", values.get(v)));
            }
        }
        return out.toString();
    }
}
