// Stand-in for Fabric Loader's class loading: not Fabric's code. Hands the game's and the mods'
// classes through sponge-mixin's transformer before defining them.
package standin.loader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Loads classes child-first: a name outside parentOnly with a .class in this loader's URLs is
 * read, passed through the Mixin transformer when one is set, and defined here; anything else goes
 * to the parent, and a class neither has is asked of Mixin to generate.
 */
public final class TransformingClassLoader extends URLClassLoader {
    static { ClassLoader.registerAsParallelCapable(); }

    static volatile IMixinTransformer transformer;

    public TransformingClassLoader(URL[] urls, ClassLoader parent) {
        super("standin-knot", urls, parent);
    }

    /** Classes the parent keeps: the JDK, the libraries, Mixin and this boot package. */
    private static boolean parentOnly(String name) {
        return name.startsWith("java.") || name.startsWith("jdk.") || name.startsWith("javax.")
                || name.startsWith("sun.") || name.startsWith("standin.loader.")
                || name.startsWith("org.spongepowered.") || name.startsWith("org.objectweb.");
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null && !parentOnly(name)) {
                URL url = findResource(name.replace('.', '/') + ".class");
                if (url != null) c = define(name, url);
            }
            if (c == null) {
                try {
                    c = getParent().loadClass(name);
                } catch (ClassNotFoundException missing) {
                    c = generate(name);
                    if (c == null) throw missing;
                }
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private Class<?> define(String name, URL url) throws ClassNotFoundException {
        byte[] bytes;
        try (InputStream in = url.openStream()) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        // Classes defined before Mixin offers its transformer stay untransformed.
        if (transformer != null) bytes = transformer.transformClassBytes(name, name, bytes);
        return defineClass(name, bytes, 0, bytes.length, domain(url));
    }

    /** Classes with no bytes that Mixin makes itself (the argument bundles of @ModifyArgs). */
    private Class<?> generate(String name) {
        if (transformer == null) return null;
        byte[] bytes = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
        return bytes == null ? null : defineClass(name, bytes, 0, bytes.length);
    }

    private ProtectionDomain domain(URL classUrl) {
        String s = classUrl.toString();
        URL source = classUrl;
        try {
            if (s.startsWith("jar:")) source = new URL(s.substring(4, s.indexOf("!/")));
            else for (URL u : getURLs()) if (s.startsWith(u.toString())) source = u;
        } catch (IOException ignored) {
        }
        return new ProtectionDomain(new CodeSource(source, (Certificate[]) null), null, this, null);
    }

    /** Raw bytes of a class as it is on disk, for Mixin's own reading. */
    byte[] rawBytes(String name) throws IOException {
        String path = name.replace('.', '/') + ".class";
        URL url = findResource(path);
        if (url == null) url = getResource(path);
        if (url == null) return null;
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }
}
