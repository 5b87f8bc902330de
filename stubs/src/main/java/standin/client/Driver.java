// Part of the stand-in host (not Minecraft's code): the driver that tries the mod by hand. Runs one
// command line at a time on the client thread between frames; input goes through real X events.
package standin.client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.authlib.GameProfile;
import net.minecraft.class_1041;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1541;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_6880;
import net.minecraft.class_703;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_8113;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

/**
 * Holds every piece of driver state in static fields. The client thread reaches them through step,
 * and other threads call only submit and fail. At most one command is in flight, because step
 * starts nothing new while a wait is pending.
 */
public final class Driver {
    /**
     * A stripped command line and the future that receives its output text. The future completes
     * once the command has run, or once its wait or input has settled.
     */
    private record Command(String line, CompletableFuture<String> result) {
    }

    /**
     * A concurrent queue, because submit can be called off the client thread, while step polls it
     * on the client thread.
     */
    private static final ConcurrentLinkedQueue<Command> QUEUE = new ConcurrentLinkedQueue<>();
    /** The release of every key and button held down by a command, so none stays down in X. */
    private static final Set<List<String>> held = new LinkedHashSet<>();
    /**
     * The command whose future is held open until its wait or input finishes. While this is
     * non-null, step runs no new command.
     */
    private static Command waiting;
    /**
     * The client tick at which the pending wait completes. For input it is a two-second limit, 40
     * ticks at 50 ms each.
     */
    private static long waitUntil;
    /**
     * Volatile, because the GLFW callbacks bump it and step reads it to tell whether input is
     * still arriving.
     */
    private static volatile long inputEvents;
    /**
     * True while the pending command is an xdotool input rather than a plain wait. It selects the
     * settle rules in step and the error check on completion.
     */
    private static boolean settling;
    /**
     * The event count when the input started; settling counts as done only after it has been
     * passed.
     */
    private static long settleStart;
    private static long settleSeen;
    /**
     * The tick at which the latest new input event was seen. Settling needs two ticks beyond it.
     */
    private static long settleQuietSince;
    private static Process inputProcess;
    /**
     * Once set, every later submit fails at once with this throwable instead of queueing.
     */
    private static volatile Throwable failure;
    /** The entity the last "spawn" added, for "entity invisible|removed". */
    private static class_1297 lastSpawned;

    /**
     * Maps driver key names to X keysym names for xdotool. Names not listed here are handled by
     * keysym.
     */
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

    /**
     * Returns a future that step completes on the client thread with the command's output.
     */
    public static CompletableFuture<String> submit(String line) {
        CompletableFuture<String> result = new CompletableFuture<>();
        if (failure != null) result.completeExceptionally(failure);
        else QUEUE.add(new Command(line.strip(), result));
        return result;
    }

    /**
     * Records the failure and fails every queued command with it. The command already held in
     * waiting is not touched here.
     */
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
        // Example: input starts at tick 100, so waitUntil is 140. GLFW events arrive at tick 101,
        // xdotool has exited, and the command completes at tick 103. If no event ever arrives,
        // quiet stays false and the command ends at tick 140.
        if (waiting != null) {
            if (settling) {
                if (inputEvents != settleSeen) {
                    settleSeen = inputEvents;
                    settleQuietSince = client.ticks();
                }
                // While xdotool is still running nothing completes, even after waitUntil, so a
                // long sleep inside the arguments is never cut short.
                if (inputProcess.isAlive()) return;
                // Quiet needs at least one event since the start and two ticks with no new event.
                boolean quiet = settleSeen > settleStart && client.ticks() >= settleQuietSince + 2;
                if (!quiet && client.ticks() < waitUntil) return;
            } else if (client.ticks() < waitUntil) {
                return;
            }
            // A plain wait always yields "". An input yields the xdotool output only when the
            // process exited non-zero.
            waiting.result.complete(settling && inputProcess.exitValue() != 0 ? "error xdotool failed: " + output(inputProcess) : "");
            waiting = null;
            settling = false;
        }
        // At most one command starts per frame. A wait that finishes above lets the next command
        // start on the same frame.
        Command command = QUEUE.poll();
        if (command == null) return;
        StringBuilder out = new StringBuilder();
        try {
            // True means the future stays open for step to complete later.
            if (run(client, command, out)) return;
        } catch (Exception e) {
            // Exceptions, such as a missing argument giving an index error, become an "error ..."
            // output line instead of failing the future.
            out.append("error ").append(e);
        }
        // Strips the trailing newline that the frame lines leave.
        command.result.complete(out.toString().stripTrailing());
    }

    /** Runs one command; true when it completes later (waits). */
    private static boolean run(class_310 client, Command command, StringBuilder out) throws Exception {
        // An empty line gives the single token "", which then matches the no-op case. Otherwise
        // tokens are split on runs of whitespace.
        String[] a = command.line.isEmpty() ? new String[] {""} : command.line.split("\\s+");
        switch (a[0]) {
            // Blank lines and a lone "#" token complete with empty output.
            case "", "#" -> {
            }
            case "wait" -> {
                waiting = command;
                // "wait N" completes N client ticks from now.
                waitUntil = client.ticks() + Long.parseLong(a[1]);
                return true;
            }
            case "key" -> {
                String sym = keysym(a[1]);
                String mode = a.length > 2 ? a[2] : "press";
                // A press holds the key 80 ms, as a hand does, so per-tick polling sees it.
                input(client, command, switch (mode) {
                    case "down" -> List.of("keydown", sym);
                    case "up" -> List.of("keyup", sym);
                    // Any mode other than down or up, including none, means a full press.
                    default -> List.of("keydown", sym, "sleep", "0.08", "keyup", sym);
                });
                // Only key downs are remembered, so releaseHeld can lift them later. A press or up
                // clears the entry.
                if (mode.equals("down")) held.add(List.of("keyup", sym));
                else held.remove(List.of("keyup", sym));
                return true;
            }
            case "type" -> {
                // Everything after "type " is sent verbatim, inner spaces included, with 15 ms
                // between keystrokes.
                input(client, command, List.of("type", "--delay", "15", command.line.substring(5)));
                return true;
            }
            case "move" -> {
                input(client, command, moveTo(client, d(a[1]), d(a[2])));
                return true;
            }
            case "click" -> {
                // Each click holds the button 70 ms and lets go for 80, as a hand does, so per-tick polling sees both.
                // Without X Y the pointer stays where it is (in a world: the camera does not turn).
                int at = a.length > 2 && a[1].matches("-?[0-9.]+") ? 3 : 1;
                // X button 3 is the right button and 1 is the left.
                String button = a.length > at && a[at].equals("right") ? "3" : "1";
                List<String> args = new ArrayList<>(at == 3 ? moveTo(client, d(a[1]), d(a[2])) : List.of());
                for (int i = 0; i < (a.length > at + 1 ? Integer.parseInt(a[at + 1]) : 1); i++) {
                    args.addAll(List.of("mousedown", button, "sleep", "0.07", "mouseup", button, "sleep", "0.08"));
                }
                input(client, command, args);
                return true;
            }
            case "mouse" -> {
                String button = a[1].equals("right") ? "3" : "1";
                // Any second word other than down releases the button.
                input(client, command, List.of(a[2].equals("down") ? "mousedown" : "mouseup", button));
                if (a[2].equals("down")) held.add(List.of("mouseup", button));
                else held.remove(List.of("mouseup", button));
                return true;
            }
            case "drag" -> {
                // The pointer moves from the start to the end in four equal steps. Example: 0 0 to
                // 100 40 passes 25 10, 50 20, 75 30 and 100 40 while the button is held.
                double x1 = d(a[1]), y1 = d(a[2]), x2 = d(a[3]), y2 = d(a[4]);
                List<String> args = new ArrayList<>(moveTo(client, x1, y1));
                args.addAll(List.of("mousedown", "1", "sleep", "0.06"));
                for (int i = 1; i <= 4; i++) {
                    args.addAll(moveTo(client, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4));
                    args.addAll(List.of("sleep", "0.04"));
                }
                args.addAll(List.of("mouseup", "1"));
                input(client, command, args);
                return true;
            }
            case "scroll" -> {
                // The last token is the count. Position comes only from the form "scroll X Y N".
                int n = Integer.parseInt(a[a.length - 1]);
                List<String> args = new ArrayList<>(a.length > 3 ? moveTo(client, d(a[1]), d(a[2])) : List.of());
                // Positive counts click X button 4 and negative counts click button 5. A count of
                // 0 sends no events, so the command runs to its 40-tick limit.
                for (int i = 0; i < Math.abs(n); i++) args.addAll(List.of("sleep", "0.03", "click", n > 0 ? "4" : "5"));
                input(client, command, args);
                return true;
            }
            case "frame" -> FrameLog.lastFrame().forEach(l -> out.append(l).append('\n'));
            case "screen" -> {
                out.append("screen ").append(client.field_1755 == null ? "none" : client.field_1755.getClass().getName());
                if (client.field_1755 != null) for (class_364 child : client.field_1755.method_25396()) {
                    // Each widget line gives x, y, width, height, on or off, and the widget's
                    // message text.
                    if (child instanceof class_339 w) out.append(String.format(Locale.ROOT, "\nwidget %d %d %d %d %s \"%s\"", w.method_46426(), w.method_46427(),
                            w.method_25368(), w.method_25364(), w.field_22763 ? "on" : "off", w.method_25369().getString()));
                }
            }
            case "world" -> {
                // The name is the rest of the line, so it may contain spaces. Its save folder is
                // created first.
                String name = a.length > 1 ? command.line.substring(6).strip() : "New World";
                java.nio.file.Path save = client.runDirectory.resolve("saves").resolve(name);
                java.nio.file.Files.createDirectories(save);
                client.joinWorld(new class_638(name), save, null);
                out.append("world joined: ").append(name);
            }
            case "server" -> {
                Host.log("[Servers] connect " + a[1]);
                // The address serves as both the server name and its address.
                client.joinWorld(new class_638(a[1]), null, new class_642(a[1], a[1], class_642.class_8678.field_45611));
                out.append("server joined: ").append(a[1]);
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
            case "entity" -> {
                // Acts on the entity from the last spawn. Before any spawn this throws, and step
                // turns that into an error line.
                if (a[1].equals("invisible")) lastSpawned.method_5648(true);
                else lastSpawned.method_31472();
                out.append("entity ").append(a[1]);
            }
            case "particles" -> {
                int added = 0;
                // Counts only the particles that method_3056 reports as added.
                for (int i = 0; i < Integer.parseInt(a[1]); i++) {
                    class_746 player = client.field_1724;
                    if (client.field_1713.method_3056(new class_703(client.field_1687, player.method_23317(), player.method_23318() + 1, player.method_23321()),
                            player.method_23317(), player.method_23318() + 1, player.method_23321(), 0, 0.1, 0)) added++;
                }
                out.append("particles added ").append(added).append(" of ").append(a[1]);
            }
            // Counts.report clears the counters, so each report covers only the time since the
            // last one.
            case "counts" -> out.append(Counts.report()).append(" particles.alive=").append(client.field_1713.alive());
            case "static" -> {
                // Loads the named class with the driver's class loader and calls a public
                // no-argument method with a null receiver, so only static methods work.
                java.lang.reflect.Method method = Class.forName(a[1], true, Driver.class.getClassLoader()).getMethod(a[2]);
                out.append("static ").append(a[1]).append('.').append(a[2]).append(" = ").append(method.invoke(null));
            }
            case "device" -> {
                net.minecraft.class_10865.loseOnce();
                out.append("device lost");
            }
            case "block" -> {
                // Every token between the command and the block name is an int. Three give one
                // block; six give two corners, in any order. Example: "block 0 64 0 2 65 1 stone"
                // fills 3x2x2 = 12 blocks.
                int[] c = java.util.Arrays.stream(a, 1, a.length - 1).mapToInt(Integer::parseInt).toArray();
                class_2680 state = a[a.length - 1].equals("air") ? class_2680.AIR : new class_2680(a[a.length - 1], true);
                int[] to = c.length == 6 ? new int[] {c[3], c[4], c[5]} : c;
                int placed = 0;
                for (int x = Math.min(c[0], to[0]); x <= Math.max(c[0], to[0]); x++)
                    for (int y = Math.min(c[1], to[1]); y <= Math.max(c[1], to[1]); y++)
                        for (int z = Math.min(c[2], to[2]); z <= Math.max(c[2], to[2]); z++, placed++)
                            client.field_1687.setBlockState(new class_2338(x, y, z), state);
                out.append("block ").append(placed).append(' ').append(state.block());
            }
            case "pos" -> {
                client.field_1724.method_5814(d(a[1]), d(a[2]), d(a[3]));
                client.field_1724.method_5773();
                out.append(playerLine(client));
            }
            case "look" -> {
                client.field_1724.method_36456((float) d(a[1]));
                client.field_1724.method_36457((float) d(a[2]));
                out.append(playerLine(client));
            }
            case "food" -> {
                // Saturation defaults to 5 when it is not given.
                client.field_1724.method_7344().set(Integer.parseInt(a[1]), a.length > 2 ? (float) d(a[2]) : 5f);
                out.append(playerLine(client));
            }
            case "xp" -> client.field_1724.setExperienceProgress((float) d(a[1]));
            case "armor" -> {
                class_1304 slot = switch (a[1]) {
                    case "head" -> class_1304.field_6169;
                    case "chest" -> class_1304.field_6174;
                    case "legs" -> class_1304.field_6172;
                    case "feet" -> class_1304.field_6166;
                    default -> throw new IllegalArgumentException("armor slot: head, chest, legs or feet");
                };
                // The optional fourth token is the damage; the count is always 1.
                client.field_1724.method_5673(slot, stack(a[2], 1, a.length > 3 ? Integer.parseInt(a[3]) : 0));
                out.append(playerLine(client));
            }
            case "hand" -> {
                client.field_1724.method_5673(class_1304.field_6173, stack(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1, 0));
                out.append(playerLine(client));
            }
            case "slot" -> {
                client.field_1724.method_31548().method_5447(Integer.parseInt(a[1]), stack(a[2], a.length > 3 ? Integer.parseInt(a[3]) : 1, 0));
                out.append(playerLine(client));
            }
            case "health" -> {
                client.field_1724.method_6033((float) d(a[1]));
                out.append(playerLine(client));
            }
            case "shulker" -> {
                // "plain" gives the uncolored box id, and any other word is used as a color
                // prefix. The contents come from the optional "ITEM*COUNT,..." list.
                class_1799 box = stack(a[2].equals("plain") ? "shulker_box" : a[2] + "_shulker_box", 1, 0);
                box.method_57379(class_9334.field_49622, new class_9288(stacks(a.length > 3 ? a[3] : "")));
                client.field_1724.method_31548().method_5447(Integer.parseInt(a[1]), box);
                out.append(playerLine(client));
            }
            case "enderchest" -> {
                List<class_1799> contents = stacks(a.length > 1 ? a[1] : "");
                // All 27 slots are written each time. Slots past the list are emptied, and list
                // entries past 27 are dropped.
                for (int i = 0; i < 27; i++) {
                    client.field_1724.method_7274().method_5447(i, i < contents.size() ? contents.get(i) : class_1799.field_8037);
                }
            }
            case "select" -> client.field_1724.method_31548().method_61496(Integer.parseInt(a[1]));
            case "effect" -> {
                class_6880<class_1291> effect = class_1291.byId(a[1]);
                if (effect == null) throw new IllegalArgumentException("unknown effect " + a[1]);
                client.field_1724.method_6092(new class_1293(effect, Integer.parseInt(a[3]), Integer.parseInt(a[2])));
                out.append(playerLine(client));
            }
            case "spawn" -> {
                class_638 world = client.field_1687;
                class_1297 entity = switch (a[1]) {
                    // The fuse defaults to 80 when it is not given.
                    case "tnt" -> new class_1541(world, d(a[2]), d(a[3]), d(a[4]), a.length > 5 ? Integer.parseInt(a[5]) : 80);
                    case "player" -> {
                        // A name-based UUID, so the same name gives the same UUID on every spawn.
                        class_745 player = new class_745(world, new GameProfile(UUID.nameUUIDFromBytes(a[2].getBytes()), a[2]));
                        player.method_5814(d(a[3]), d(a[4]), d(a[5]));
                        player.method_5773();
                        yield player;
                    }
                    case "text_display" -> {
                        class_8113.class_8123 display = new class_8113.class_8123(world, class_2561.method_43470(
                                String.join(" ", java.util.Arrays.copyOfRange(a, 5, a.length))));
                        display.method_5814(d(a[2]), d(a[3]), d(a[4]));
                        display.method_5773();
                        yield display;
                    }
                    default -> throw new IllegalArgumentException("spawn tnt X Y Z [FUSE] | player NAME X Y Z | text_display X Y Z TEXT");
                };
                world.addEntity(entity);
                // Remembered for the "entity" command.
                lastSpawned = entity;
                out.append("spawned ").append(a[1]);
            }
            case "sidebar" -> {
                String title = command.line.substring(7).strip();
                // An empty title passes null, which clears the sidebar.
                client.field_1687.setSidebar(title.isEmpty() ? null : new class_266(title, List.of(client.field_1724 == null ? "Player" : "Player: 0", "Stand-in: 1")));
                out.append("sidebar ").append(title);
            }
            case "bossbar" -> client.field_1705.method_1740().addBar(command.line.substring(7).strip());
            case "chat" -> {
                String text = command.line.substring(5).strip();
                // A leading slash sends the rest as a command without the slash; anything else is
                // sent as a chat message.
                if (text.startsWith("/")) client.method_1562().method_45730(text.substring(1));
                else client.method_1562().method_45729(text);
            }
            case "player" -> out.append(playerLine(client));
            case "inventory" -> {
                out.append("inventory");
                for (int i = 0; i < client.field_1724.method_31548().method_5439(); i++) {
                    class_1799 stack = client.field_1724.method_31548().method_5438(i);
                    // Lists only non-empty slots, as index=count item.
                    if (!stack.method_7960()) out.append(' ').append(i).append('=').append(stack.method_7947()).append(' ').append(stack.method_7909());
                }
            }
            case "options" -> out.append(String.format(Locale.ROOT, "options gamma %s fov %s hudHidden %s sprintKey %s",
                    client.field_1690.gamma(), client.field_1690.fov.method_41753(), client.field_1690.field_1842,
                    client.field_1690.field_1867.method_1434()));
            case "gamemode" -> {
                client.field_1724.setCreative(a[1].equals("creative"));
                out.append("gamemode ").append(a[1]);
            }
            case "quit" -> {
                // Releases held keys and buttons before quitting, so none stay down in X after the
                // client exits.
                releaseHeld();
                client.method_1592();
                out.append("quitting");
            }
            default -> out.append("unknown command ").append(a[0]);
        }
        return false;
    }

    /** Lets go of every key and button still held down. */
    static void releaseHeld() throws IOException, InterruptedException {
        // Each release runs synchronously. If one fails, the IOException skips the clear, so the
        // rest stay recorded.
        for (List<String> release : List.copyOf(held)) xdotool(release);
        held.clear();
    }

    private static double d(String value) {
        return Double.parseDouble(value);
    }

    /** Stacks from "ITEM*COUNT,ITEM,..." (an empty list from ""). */
    private static List<class_1799> stacks(String list) {
        List<class_1799> stacks = new ArrayList<>();
        // Blank parts are skipped, so "" or ",," yields an empty list.
        for (String part : list.split(",")) {
            if (part.isBlank()) continue;
            // "stone*5" gives five stone; a part without "*" gives a count of 1.
            String[] itemAndCount = part.split("\\*");
            stacks.add(stack(itemAndCount[0], itemAndCount.length > 1 ? Integer.parseInt(itemAndCount[1]) : 1, 0));
        }
        return stacks;
    }

    /** A stack of an item id ("none" or "air" for empty), with count and damage. */
    private static class_1799 stack(String id, int count, int damage) {
        // Returns the shared empty stack, ignoring the count and damage.
        if (id.equals("none") || id.equals("air")) return class_1799.field_8037;
        class_1799 stack = new class_1799(class_1792.byId(id), count);
        stack.method_7974(damage);
        return stack;
    }

    private static String playerLine(class_310 client) {
        class_746 p = client.field_1724;
        StringBuilder line = new StringBuilder(String.format(Locale.ROOT,
                "player pos %.3f %.3f %.3f yaw %.2f pitch %.2f food %d saturation %.1f sprinting %s sneaking %s using %s",
                p.method_23317(), p.method_23318(), p.method_23321(), p.method_36454(), p.method_36455(),
                p.method_7344().method_7586(), p.method_7344().method_7589(), p.method_5624(), p.method_5715(), p.method_6115()));
        line.append(" hand ").append(p.method_6118(class_1304.field_6173));
        for (class_1304 slot : new class_1304[] {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166}) {
            line.append(" | ").append(p.method_6118(slot));
        }
        for (class_1293 effect : p.method_6088().values()) {
            line.append(" effect ").append(effect.method_5579().comp_349().id()).append(' ').append(effect.method_5578()).append(' ').append(effect.method_5584());
        }
        return line.toString();
    }

    /**
     * Starts xdotool with these arguments beside the client loop (which keeps polling GLFW while
     * keys are held); the command ends once xdotool has finished, GLFW has delivered its events
     * and two quiet ticks have passed (at most two seconds of waiting for an event that never
     * comes, such as a move to where the pointer already is).
     */
    private static void input(class_310 client, Command command, List<String> args) throws IOException {
        // Baselines for step's settle check: no event has been seen yet, and the quiet period
        // starts now.
        settleStart = inputEvents;
        settleSeen = inputEvents;
        settleQuietSince = client.ticks();
        inputProcess = start(args);
        waiting = command;
        settling = true;
        // The two-second limit, 40 ticks at 50 ms, bounds the wait when no event comes.
        waitUntil = client.ticks() + 40;
    }

    private static String keysym(String name) {
        String upper = name.toUpperCase(Locale.ROOT);
        // Known names map through KEYSYMS, and single letters are lowercased ("A" becomes "a").
        // Anything else, such as "F5", passes unchanged as an X keysym.
        if (KEYSYMS.containsKey(upper)) return KEYSYMS.get(upper);
        if (upper.length() == 1 && Character.isLetter(upper.charAt(0))) return upper.toLowerCase(Locale.ROOT);
        return name;
    }

    /** xdotool arguments moving the pointer to GUI coordinates (window pixels are SCALE times those). */
    private static List<String> moveTo(class_310 client, double x, double y) {
        int[] left = new int[1];
        int[] top = new int[1];
        // xdotool takes screen coordinates, so the window's screen position is added. Example:
        // window at 100 50 with SCALE 2 turns GUI 10 20 into 120 90.
        org.lwjgl.glfw.GLFW.glfwGetWindowPos(client.method_22683().method_4490(), left, top);
        return List.of("mousemove", String.valueOf(left[0] + Math.round(x * class_1041.SCALE)),
                String.valueOf(top[0] + Math.round(y * class_1041.SCALE)));
    }

    private static Process start(List<String> args) throws IOException {
        List<String> cmd = new ArrayList<>();
        cmd.add("xdotool");
        cmd.addAll(args);
        // stderr is merged into stdout, so output() also captures xdotool's error messages.
        return new ProcessBuilder(cmd).redirectErrorStream(true).start();
    }

    private static String output(Process process) {
        try {
            // Decoded with the platform default charset.
            return new String(process.getInputStream().readAllBytes()).strip();
        } catch (IOException e) {
            return e.toString();
        }
    }

    private static void xdotool(List<String> args) throws IOException, InterruptedException {
        Process p = start(args);
        // Unlike input, this blocks the calling thread until xdotool exits.
        if (p.waitFor() != 0) throw new IOException("xdotool failed: " + output(p));
    }
}
