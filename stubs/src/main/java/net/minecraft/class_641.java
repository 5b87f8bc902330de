// Stand-in for Minecraft's ServerList (the saved servers, persisted in servers.json) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads saved servers from servers.json in the run directory and treats each as a hand-added
 * entry. Minecraft keeps them as NBT in servers.dat, and this save writes only the name and
 * address.
 */
public class class_641 {
    private final Path file;
    private final List<class_642> servers = new ArrayList<>();

    public class_641(class_310 client) {
        this.file = client.runDirectory.resolve("servers.json");
        try {
            for (JsonElement e : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
                JsonObject server = e.getAsJsonObject();
                servers.add(new class_642(server.get("name").getAsString(), server.get("ip").getAsString(), class_642.class_8678.field_45611));
            }
        } catch (Exception ignored) {
        }
    }

    public int method_2984() {
        return servers.size();
    }

    public class_642 method_2982(int index) {
        return servers.get(index);
    }

    public void add(class_642 server) {
        servers.add(server);
    }

    public void remove(class_642 server) {
        servers.remove(server);
    }

    public void swap(int a, int b) {
        Collections.swap(servers, a, b);
    }

    public void save() {
        JsonArray array = new JsonArray();
        for (class_642 server : servers) {
            JsonObject json = new JsonObject();
            json.addProperty("name", server.field_3752);
            json.addProperty("ip", server.field_3761);
            array.add(json);
        }
        try {
            Files.writeString(file, array.toString());
        } catch (Exception e) {
            standin.client.Host.log("[Servers] Could not save " + file + ": " + e);
        }
    }
}
