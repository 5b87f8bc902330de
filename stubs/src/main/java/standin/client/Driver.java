// Part of the stand-in host (not Minecraft's code): the driver that tries the mod by hand. Runs one
// command line at a time on the client thread between frames; input goes through real X events.
package standin.client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_746;

public final class Driver {
    private record Command(String line, CompletableFuture<String> result) {
    }

    private static final ConcurrentLinkedQueue<Command> QUEUE = new ConcurrentLinkedQueue<>();
    private static Command waiting;
    private static long waitUntil;
    private static volatile long inputEvents;
    private static boolean settling;
    private static long settleStart;
    private static long settleSeen;
    private static long settleQuietSince;
    private static volatile Throwable failure;

    private static final Map<String, String> KEYSYMS = Map.ofEntries(
            Map.entry("SPACE", "space"), Map.entry("LEFT_ALT", "Alt_L"), Map.entry("RIGHT_ALT", "Alt_R"),
            Map.entry("LEFT_SHIFT", "Shift_L"), Map.entry("RIGHT_SHIFT", "Shift_R"),
            Map.entry("LEFT_CONTROL", "Control_L"), Map.entry("RIGHT_CONTROL", "Control_R"),
            Map.entry("ESCAPE", "Escape"), Map.entry("ENTER", "Return"), Map.entry("BACKSPACE", "BackSpace"),
            Map.entry("TAB", "Tab"), Map.entry("DELETE", "Delete"), Map.entry("LEFT_BRACKET", "bracketleft"),
            Map.entry("RIGHT_BRACKET", "bracketright"), Map.entry("COMMA", "comma"), Map.entry("PERIOD", "period"),
            Map.entry("SLASH", "slash"), Map.entry("MINUS", "minus"), Map.entry("EQUAL", "equal"),
            Map.entry("UP", "Up"), Map.entry("DOWN", "Down"), Map.entry("LEFT", "Left"), Map.entry("RIGHT", "Right"),
            Map.entry("HOME", "Home"), Map.entry("END", "End"));

    private Driver() {
    }

    public static CompletableFuture<String> submit(String line) {
        CompletableFuture<String> result = new CompletableFuture<>();
        if (failure != null) result.completeExceptionally(failure);
        else QUEUE.add(new Command(line.strip(), result));
        return result;
    }

    static void fail(Throwable t) {
        failure = t;
        Command c;
        while ((c = QUEUE.poll()) != null) c.result.completeExceptionally(t);
    }

    /** Called by the keyboard and mouse callbacks for every event GLFW delivers. */
    public static void inputSeen() {
        inputEvents++;
    }

    /** Once a frame: finishes a wait that is due, else runs the next command. */
    public static void step(class_310 client) {
        if (waiting != null) {
            if (settling) {
                if (inputEvents != settleSeen) {
                    settleSeen = inputEvents;
                    settleQuietSince = client.ticks();
                }
                boolean quiet = settleSeen > settleStart && client.ticks() >= settleQuietSince + 2;
                if (!quiet && client.ticks() < waitUntil) return;
            } else if (client.ticks() < waitUntil) {
                return;
            }
            waiting.result.complete("");
            waiting = null;
            settling = false;
        }
        Command command = QUEUE.poll();
        if (command == null) return;
        StringBuilder out = new StringBuilder();
        try {
            if (run(client, command, out)) return;
        } catch (Exception e) {
            out.append("error ").append(e);
        }
        command.result.complete(out.toString().stripTrailing());
    }

    /** Runs one command; true when it completes later (waits). */
    private static boolean run(class_310 client, Command command, StringBuilder out) throws Exception {
        String[] a = command.line.isEmpty() ? new String[] {""} : command.line.split("\\s+");
        switch (a[0]) {
            case "", "#" -> {
            }
            case "wait" -> {
                waiting = command;
                waitUntil = client.ticks() + Long.parseLong(a[1]);
                return true;
            }
            case "key" -> {
                String sym = keysym(a[1]);
                String mode = a.length > 2 ? a[2] : "press";
                settleFrom(client);
                xdotool(switch (mode) {
                    case "down" -> List.of("keydown", sym);
                    case "up" -> List.of("keyup", sym);
                    default -> List.of("key", sym);
                });
                settle(client, command);
                return true;
            }
            case "type" -> {
                settleFrom(client);
                xdotool(List.of("type", "--delay", "15", command.line.substring(5)));
                settle(client, command);
                return true;
            }
            case "move" -> {
                settleFrom(client);
                moveTo(client, a[1], a[2]);
                settle(client, command);
                return true;
            }
            case "click" -> {
                settleFrom(client);
                moveTo(client, a[1], a[2]);
                String times = a.length > 4 ? a[4] : "1";
                xdotool(List.of("click", "--repeat", times, "--delay", "60", a.length > 3 && a[3].equals("right") ? "3" : "1"));
                settle(client, command);
                return true;
            }
            case "drag" -> {
                settleFrom(client);
                moveTo(client, a[1], a[2]);
                xdotool(List.of("mousedown", "1"));
                double x1 = Double.parseDouble(a[1]), y1 = Double.parseDouble(a[2]);
                double x2 = Double.parseDouble(a[3]), y2 = Double.parseDouble(a[4]);
                for (int i = 1; i <= 4; i++) {
                    moveTo(client, String.valueOf(x1 + (x2 - x1) * i / 4), String.valueOf(y1 + (y2 - y1) * i / 4));
                }
                xdotool(List.of("mouseup", "1"));
                settle(client, command);
                return true;
            }
            case "scroll" -> {
                settleFrom(client);
                moveTo(client, a[1], a[2]);
                int n = Integer.parseInt(a[3]);
                xdotool(List.of("click", "--repeat", String.valueOf(Math.abs(n)), "--delay", "10", n > 0 ? "4" : "5"));
                settle(client, command);
                return true;
            }
            case "frame" -> FrameLog.lastFrame().forEach(l -> out.append(l).append('\n'));
            case "screen" -> out.append("screen ").append(client.field_1755 == null ? "none" : client.field_1755.getClass().getName());
            case "world" -> {
                String name = a.length > 1 ? command.line.substring(6).strip() : "New World";
                java.nio.file.Path save = client.runDirectory.resolve("saves").resolve(name);
                java.nio.file.Files.createDirectories(save);
                client.joinWorld(new class_638(name), save, null);
                out.append("world joined: ").append(name);
            }
            case "camera" -> {
                class_4184 camera = client.field_1773.method_19418();
                class_746 p = client.field_1724;
                out.append(String.format(Locale.ROOT, "camera pos %.3f %.3f %.3f yaw %.2f pitch %.2f fov %.1f", camera.method_71156().field_1352,
                        camera.method_71156().field_1351, camera.method_71156().field_1350, camera.method_19330(), camera.method_19329(),
                        client.field_1773.lastFov()));
                if (p != null) out.append(String.format(Locale.ROOT, " player %.3f %.3f %.3f yaw %.2f pitch %.2f", p.method_23317(),
                        p.method_23318(), p.method_23321(), p.method_36454(), p.method_36455()));
                out.append(" hudHidden ").append(client.field_1690.field_1842);
            }
            case "gamemode" -> {
                client.field_1724.setCreative(a[1].equals("creative"));
                out.append("gamemode ").append(a[1]);
            }
            case "quit" -> {
                client.method_1592();
                out.append("quitting");
            }
            default -> out.append("unknown command ").append(a[0]);
        }
        return false;
    }

    private static void settleFrom(class_310 client) {
        settleStart = inputEvents;
        settleSeen = inputEvents;
        settleQuietSince = client.ticks();
    }

    /**
     * Input commands end once GLFW has delivered their events and two quiet ticks have passed
     * (at most two seconds when no event comes, such as a move to where the pointer is).
     */
    private static void settle(class_310 client, Command command) {
        waiting = command;
        settling = true;
        waitUntil = client.ticks() + 40;
    }

    private static String keysym(String name) {
        String upper = name.toUpperCase(Locale.ROOT);
        if (KEYSYMS.containsKey(upper)) return KEYSYMS.get(upper);
        if (upper.length() == 1 && Character.isLetter(upper.charAt(0))) return upper.toLowerCase(Locale.ROOT);
        return name;
    }

    private static void moveTo(class_310 client, String x, String y) throws IOException, InterruptedException {
        int scale = class_1041.SCALE;
        xdotool(List.of("mousemove", "--window", String.valueOf(client.method_22683().x11Window()),
                String.valueOf(Math.round(Double.parseDouble(x) * scale)), String.valueOf(Math.round(Double.parseDouble(y) * scale))));
    }

    private static void xdotool(List<String> args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add("xdotool");
        cmd.addAll(args);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("xdotool failed: " + output.strip());
    }
}
