/*
 * Tests UpdateProtocol.verify end to end on real signatures. A fresh Ed25519 key pair is made once
 * per class, and each release object is signed and wrapped in a base64 payload and signature
 * envelope. verify receives the envelope, the base64 public key and the installed
 * ReleaseInfo.SEQUENCE as the floor. The tests cover acceptance of a newer release, a payload
 * changed after signing, a release that is not newer coming back as null, each field rule with its
 * exact bounds, and the https URL checks.
 */
package dev.selderex.update;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class UpdateProtocolTest {
    private static final KeyPair KEYS;
    private static final String PUBLIC;

    static {
        try {
            // A static initializer cannot throw checked exceptions, so a missing Ed25519 provider
            // surfaces as ExceptionInInitializerError and every test in the class fails.
            KEYS = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        // getEncoded on a public key gives its X.509 form, and the base64 of that is what verify
        // takes as the key argument.
        PUBLIC = Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    }

    /**
     * A baseline release that passes every field rule: 64 hex characters of hash, a size between
     * the bounds and an https URL. The accept test relies on sequence 6 being above
     * ReleaseInfo.SEQUENCE.
     */
    private static JsonObject release() {
        JsonObject r = new JsonObject();
        r.addProperty("sequence", 6);
        r.addProperty("version", "1.1.3");
        r.addProperty("minecraft", "1.21.11");
        r.addProperty("loaderMin", "0.17.0");
        r.addProperty("url", "https://localhost:8443/pyes-client-1.1.3.jar");
        r.addProperty("sha256", "ab".repeat(32));
        r.addProperty("size", 50_000);
        r.addProperty("notes", "Fixes");
        return r;
    }

    private static String envelope(JsonObject release, boolean tamper) throws Exception {
        byte[] payload = release.toString().getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("Ed25519");
        signer.initSign(KEYS.getPrivate());
        signer.update(payload);
        byte[] signature = signer.sign();
        // The signature was computed over the untouched bytes, so flipping one bit afterwards must
        // make verification fail with SecurityException.
        if (tamper) payload[payload.length - 2] ^= 1;
        JsonObject root = new JsonObject();
        root.addProperty("payload", Base64.getEncoder().encodeToString(payload));
        root.addProperty("signature", Base64.getEncoder().encodeToString(signature));
        return root.toString();
    }

    private static UpdateProtocol.Release verify(JsonObject release) throws Exception {
        return UpdateProtocol.verify(envelope(release, false), PUBLIC, ReleaseInfo.SEQUENCE);
    }

    @Test
    void aNewerSignedReleaseIsAccepted() throws Exception {
        UpdateProtocol.Release release = verify(release());
        assertEquals("1.1.3", release.version());
        assertEquals(50_000, release.size());
    }

    @Test
    void aBadSignatureIsRefused() {
        assertThrows(SecurityException.class, () -> UpdateProtocol.verify(envelope(release(), true), PUBLIC, ReleaseInfo.SEQUENCE));
    }

    @Test
    void aReleaseNotNewerThanTheInstalledOneIsNull() throws Exception {
        JsonObject same = release();
        // Equal to the installed sequence counts as not newer, so verify returns null instead of a
        // Release.
        same.addProperty("sequence", ReleaseInfo.SEQUENCE);
        assertNull(verify(same));
        // An old release is null even when its fields would be refused.
        same.addProperty("minecraft", "1.20.1");
        // Still null with a refused Minecraft version, which shows that the sequence check runs
        // before the field rules.
        assertNull(verify(same));
    }

    @Test
    void fieldRulesRefuseOtherMinecraftSizesHashesAndPlainHttp() {
        // Each variant breaks exactly one rule: another Minecraft version, 1023 bytes below the
        // 1024 minimum, 104857601 bytes just above 100 MiB, 62 hex characters, non-hex characters,
        // and plain http.
        JsonObject[] bad = new JsonObject[6];
        for (int i = 0; i < bad.length; i++) bad[i] = release();
        bad[0].addProperty("minecraft", "1.21.10");
        bad[1].addProperty("size", 1023);
        bad[2].addProperty("size", 100L * 1024 * 1024 + 1);
        bad[3].addProperty("sha256", "ab".repeat(31));
        bad[4].addProperty("sha256", "zz".repeat(32));
        bad[5].addProperty("url", "http://localhost:8443/pyes-client-1.1.3.jar");
        for (JsonObject release : bad) {
            // The offending JSON is passed as the failure message, so a passing variant is easy to
            // identify.
            assertThrows(IllegalArgumentException.class, () -> verify(release), release.toString());
        }
        // The bounds themselves pass.
        JsonObject edge = release();
        // A size of exactly 1024 is accepted, so the lower bound is inclusive; a host other than
        // localhost is also fine.
        edge.addProperty("size", 1024);
        edge.addProperty("url", "https://example.org/a.jar");
        assertEquals(1024, assertDoesNotThrow(() -> verify(edge)).size());
    }

    @Test
    void httpsRefusesUserInfoAndMissingHosts() {
        // An https URL carrying user info, or having an empty host, is refused even though the
        // scheme is right.
        assertThrows(IllegalArgumentException.class, () -> UpdateProtocol.https("https://user@localhost/a.jar"));
        assertThrows(IllegalArgumentException.class, () -> UpdateProtocol.https("https:///a.jar"));
    }
}
