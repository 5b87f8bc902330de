/*
 * Validates signed release announcements. verify parses a JSON envelope that holds a base64
 * payload and a base64 signature. It checks the signature over the raw payload bytes with a
 * base64, X.509-encoded Ed25519 public key. It then decodes the payload into a Release and applies
 * the sequence, target-version and bounds checks. https guards the download URL. Any failure
 * throws, while a release that is not newer yields null.
 */
package dev.selderex.update;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public final class UpdateProtocol {
    public record Release(long sequence, String version, String minecraft, String loaderMin, String url, String sha256,
                          long size, String notes) {}

    public static URI https(String value) {
        URI uri = URI.create(value);
        // Only an https scheme (matched case-insensitively) is accepted. URIs with no parsed host,
        // or with user info before the host, are rejected.
        if (!"https".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null || uri.getUserInfo() != null) {
            throw new IllegalArgumentException("Updates require an HTTPS URL");
        }
        return uri;
    }

    public static Release verify(String envelope, String key, long current) throws Exception {
        // The limit counts characters and is checked before any parsing work.
        if (envelope.length() > 65536) throw new IllegalArgumentException("Release metadata too large");
        JsonObject root = JsonParser.parseString(envelope).getAsJsonObject();
        byte[] payload = Base64.getDecoder().decode(root.get("payload").getAsString());
        PublicKey publicKey = KeyFactory.getInstance("Ed25519")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
        Signature signature = Signature.getInstance("Ed25519");
        signature.initVerify(publicKey);
        signature.update(payload);
        // The signature is verified before Gson sees the payload, so no field of an unsigned
        // payload is ever deserialized.
        if (!signature.verify(Base64.getDecoder().decode(root.get("signature").getAsString())))
            throw new SecurityException("Invalid release signature");
        Release release = new Gson().fromJson(new String(payload, StandardCharsets.UTF_8), Release.class);
        // A sequence equal to current counts as not newer. Returning null instead of throwing lets
        // callers tell "up to date" apart from invalid metadata.
        if (release.sequence() <= current) return null;
        if (!"1.21.11".equals(release.minecraft())) throw new IllegalArgumentException("This release targets a different Minecraft version");
        // Size must lie between 1024 bytes and 104857600 bytes (100 MiB), inclusive. The hash must
        // be exactly 64 hex digits. minecraft was already matched above, and url is checked next
        // by https.
        if (release.size() < 1024 || release.size() > 100L * 1024 * 1024 || release.sha256() == null
                || !release.sha256().matches("[a-fA-F0-9]{64}") || release.version() == null
                || release.version().length() > 48 || release.loaderMin() == null
                || release.notes() == null || release.notes().length() > 4000) {
            throw new IllegalArgumentException("Invalid release metadata");
        }
        https(release.url());
        return release;
    }
}
