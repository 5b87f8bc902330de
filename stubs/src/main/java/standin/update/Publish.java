// Part of the stand-in update host (not the PYES host's code): publishes a release into <dir>/www.
// It makes the Ed25519 signing key once, writes release.jar (the mod jar or classes folder with
// fabric.mod.json's version set to the release's), the signed manifest.json, and the channel file
// <dir>/channel/pyes-update-channel.json (manifestUrl on localhost, publicKey) for the client's classpath.
package standin.update;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Parses key=value options over fixed defaults, then builds release.jar, describes it in a JSON
 * payload with its SHA-256 and size, signs those exact UTF-8 bytes with Ed25519 and stores payload
 * and signature in Base64 in manifest.json. The channel file carries the manifest URL and the
 * public key, and the port is written beside them.
 */
public final class Publish {
    private Publish() {
    }

    /**
     * Publish DIR [port=8443] [source=JAR|DIR] [sequence=6] [version=1.1.3] [minecraft=1.21.11]
     * [loaderMin=0.17.0] [notes=TEXT] [bad=signature|hash]
     */
    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args[0]);
        Map<String, String> o = new HashMap<>(Map.of("port", "8443", "source", "pyes-client/target/pyes-client-1.1.2.jar",
                "sequence", "6", "version", "1.1.3", "minecraft", "1.21.11", "loaderMin", "0.17.0", "notes", "Stand-in release", "bad", ""));
        for (int i = 1; i < args.length; i++) o.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        Path www = Files.createDirectories(dir.resolve("www"));
        String base = "https://localhost:" + o.get("port") + "/";
        KeyPair keys = signingKey(dir);

        Path jar = www.resolve("release.jar");
        writeRelease(Path.of(o.get("source")), jar, o.get("version"));
        byte[] bytes = Files.readAllBytes(jar);
        JsonObject release = new JsonObject();
        release.addProperty("sequence", Long.parseLong(o.get("sequence")));
        release.addProperty("version", o.get("version"));
        release.addProperty("minecraft", o.get("minecraft"));
        release.addProperty("loaderMin", o.get("loaderMin"));
        release.addProperty("url", base + "release.jar");
        release.addProperty("sha256", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes)));
        release.addProperty("size", bytes.length);
        release.addProperty("notes", o.get("notes"));
        byte[] payload = release.toString().getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("Ed25519");
        signer.initSign(keys.getPrivate());
        signer.update(payload);
        byte[] signature = signer.sign();
        // bad=signature flips one bit of the signature and bad=hash flips one bit of the jar after
        // its hash and size were taken, so a client sees a manifest that fails verification or a
        // download whose hash does not match.
        if (o.get("bad").equals("signature")) signature[0] ^= 1;
        if (o.get("bad").equals("hash")) {
            bytes[bytes.length / 2] ^= 1;
            Files.write(jar, bytes);
        }
        JsonObject manifest = new JsonObject();
        manifest.addProperty("payload", Base64.getEncoder().encodeToString(payload));
        manifest.addProperty("signature", Base64.getEncoder().encodeToString(signature));
        Files.writeString(www.resolve("manifest.json"), manifest.toString());

        JsonObject channel = new JsonObject();
        channel.addProperty("manifestUrl", base + "manifest.json");
        channel.addProperty("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        Files.writeString(Files.createDirectories(dir.resolve("channel")).resolve("pyes-update-channel.json"), channel.toString());
        Files.writeString(dir.resolve("port"), o.get("port"));
        System.out.println("[Publish] " + release);
    }

    /** The host's Ed25519 key pair, made on first use (signing.key PKCS#8, signing.pub X.509, Base64). */
    private static KeyPair signingKey(Path dir) throws Exception {
        Path secret = dir.resolve("signing.key");
        Path open = dir.resolve("signing.pub");
        // An existing key pair is reused, so every release stays verifiable with the same public
        // key.
        if (!Files.exists(secret)) {
            KeyPair made = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
            Files.writeString(secret, Base64.getEncoder().encodeToString(made.getPrivate().getEncoded()));
            Files.writeString(open, Base64.getEncoder().encodeToString(made.getPublic().getEncoded()));
        }
        KeyFactory factory = KeyFactory.getInstance("Ed25519");
        PrivateKey privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(Files.readString(secret))));
        PublicKey publicKey = factory.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(Files.readString(open))));
        return new KeyPair(publicKey, privateKey);
    }

    /** Copies the mod (a jar or a classes folder) into a jar, with fabric.mod.json's version replaced. */
    private static void writeRelease(Path source, Path target, String version) throws IOException {
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(target))) {
            if (Files.isDirectory(source)) {
                List<Path> files;
                try (Stream<Path> walk = Files.walk(source)) {
                    files = walk.filter(Files::isRegularFile).sorted().toList();
                }
                for (Path file : files) {
                    try (InputStream in = Files.newInputStream(file)) {
                        copy(out, source.relativize(file).toString().replace('\\', '/'), in, version);
                    }
                }
            } else {
                try (JarFile jar = new JarFile(source.toFile())) {
                    for (JarEntry entry : jar.stream().filter(e -> !e.isDirectory()).toList()) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            copy(out, entry.getName(), in, version);
                        }
                    }
                }
            }
        }
    }

    private static void copy(JarOutputStream out, String name, InputStream in, String version) throws IOException {
        JarEntry entry = new JarEntry(name);
        // A fixed time: the same source and version always give the same jar, byte for byte.
        entry.setTime(0);
        out.putNextEntry(entry);
        if (name.equals("fabric.mod.json")) {
            JsonObject mod = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            mod.addProperty("version", version);
            out.write(mod.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            in.transferTo(out);
        }
        out.closeEntry();
    }
}
