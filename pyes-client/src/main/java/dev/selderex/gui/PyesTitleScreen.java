/*
 * Draws and runs a custom title menu laid out on a fixed 1671×941 design canvas, which is scaled
 * uniformly and centered in the window. The menu holds buttons, a rotating player showcase on a
 * pedestal, a voxel cosmetic overlay, particles and a footer. Initialization computes the scale
 * and offsets, then registers buttons whose rectangles come from design coordinates through x()
 * and y(), so it must run before any layout call. Each frame, the render method paints every
 * visual itself in a fixed back-to-front order, and the buttons add only hover effects at the end.
 * Button callbacks and mouse-drag handlers change the selection state (tab, outfit, item, shield,
 * cosmetic, animation), which refreshEquipment and the render pass read to rebuild the showcased
 * player's equipment, skin and pose.
 */
package dev.selderex.gui;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.yggdrasil.ProfileResult;

import dev.selderex.SeldeRex;
import dev.selderex.config.ConfigManager;
import dev.selderex.update.UpdateClient;
import dev.selderex.update.UpdateScreen;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10055;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10442;
import net.minecraft.class_1068;
import net.minecraft.class_10799;
import net.minecraft.class_11719;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_12079;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_156;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_440;
import net.minecraft.class_442;
import net.minecraft.class_4749;
import net.minecraft.class_500;
import net.minecraft.class_5250;
import net.minecraft.class_5375;
import net.minecraft.class_572;
import net.minecraft.class_7919;
import net.minecraft.class_811;
import net.minecraft.class_8685;

import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

public final class PyesTitleScreen extends class_437 {

   /**
    * Size of the design canvas; every layout number in this class is a coordinate on this canvas,
    * mapped to window pixels by x() and y().
    */
   private static final int DESIGN_WIDTH = 1671;
   private static final int DESIGN_HEIGHT = 941;
   /**
    * Pixel size of the art textures, exactly twice the design canvas, so a design coordinate
    * becomes a texture coordinate by doubling, as the top bar slice does with 1054 * 2.
    */
   private static final int ART_WIDTH = 3342;
   private static final int ART_HEIGHT = 1882;

   private static final class_2960 ART = class_2960.method_60655("selderex", "textures/gui/king/interface.png");
   private static final class_2960 WALLPAPER = class_2960.method_60655("selderex", "textures/gui/king/wallpaper.png");
   private static final class_2960 LOGO = class_2960.method_60655("selderex", "textures/gui/pyes_logo.png");
   private static final class_2960 WORDMARK = class_2960.method_60655("selderex", "textures/gui/pyes_wordmark.png");
   /**
    * Text style used by every label drawn through labelAtScreen; it selects the selderex gui_bold
    * font.
    */
   private static final class_2583 TITLE_FONT = class_2583.field_24360.method_27704(new class_11719.class_11721(class_2960.method_60655("selderex", "gui_bold")));

   /**
    * Indexed by mainButton's btnIdx; indices 0 and 5 also get their own hover colours.
    */
   private static final String[] MENU_LABELS = {"Singleplayer", "Multiplayer", "Mods", "Settings", "HUD Edit", "Store"};

   private static final class_2960 MENU_ICONS = class_2960.method_60655("selderex", "textures/gui/menu_icons.png");

   /**
    * Fixed id for the user wallpaper; each reload registers the newly decoded image under this
    * same id.
    */
   private static final class_2960 CUSTOM_BG_ID = class_2960.method_60655("selderex", "textures/gui/custom_bg");
   /**
    * User wallpaper state: whether an image is active, the file timestamp it came from, the next
    * nanoTime at which the folder may be checked again, and the decoded size used for cover
    * fitting.
    */
   private boolean hasCustomBg = false;
   private long customBgLastModified = 0;
   private long nextBackgroundCheck = 0;
   private int customWidth, customHeight;

   /**
    * Showcase held items; the last entry is the off-hand item switched by the shield flag, and the
    * others are the main-hand choices cycled by changeWeapon.
    */
   private static final class_1792[] ITEM_TYPES = {
      class_1802.field_8802,
      class_1802.field_22022,
      class_1802.field_8371,
      class_1802.field_8845,
      class_1802.field_8255
   };

   /**
    * One stack per item type, built once and shared by refreshEquipment and the slot icons.
    */
   private static final class_1799[] ITEMS = Arrays.stream(ITEM_TYPES).map(class_1799::new).toArray(class_1799[]::new);

   /**
    * OUTFITS names match ARMOUR rows by index, and both have five entries to fill the five
    * showcase slots on the Armour tab.
    */
   private static final String[] OUTFITS = {"None", "Diamond", "Netherite", "Iron", "Gold"};
   private static final String[] TABS = {"Armour", "Loadout", "Cosmetics"};

   /**
    * cape is null only for the None entry; render takes that null as the signal to keep the
    * account's own skin and cape state.
    */
   private record CosmeticInfo(String name, int color, String description, class_2960 cape) {}

   private static class_2960 cape(String id) {
      return class_2960.method_60655("selderex", "textures/gui/king/capes/showcase/" + id + ".png");
   }

   /**
    * Index 0 means no cosmetic; cosmeticIdx wraps over the whole array, so adding an entry here
    * extends both the cycling and the "Equipped (n / total)" count.
    */
   private static final CosmeticInfo[] COSMETICS_LIST = {
      new CosmeticInfo("None", 0xFFA7ADB8, "Default player look", null),
      new CosmeticInfo("Royal Ember", 0xFFFF9B35, "Warm ember cape", cape("royal_ember")),
      new CosmeticInfo("Amethyst", 0xFFC77DFF, "Deep purple woven cape", cape("amethyst")),
      new CosmeticInfo("Glacier", 0xFF72E9FF, "Frost blue woven cape", cape("glacier")),
      new CosmeticInfo("Blood Moon", 0xFFFF5366, "Crimson moonlit cape", cape("blood_moon")),
      new CosmeticInfo("Cyber Lightning", 0xFF62E7FF, "Electric cyan circuit cape", cape("cyber_lightning")),
      new CosmeticInfo("Emerald Royal", 0xFF48E69A, "Royal emerald cape", cape("emerald_royal")),
      new CosmeticInfo("Glacial Warden", 0xFF9DEBFF, "Glacier-forged warden cape", cape("glacial_warden")),
      new CosmeticInfo("Inferno Dragon", 0xFFFF742E, "Dragonfire orange cape", cape("inferno_dragon")),
      new CosmeticInfo("King Royal", 0xFFFFD54A, "Gold-trimmed king cape", cape("king_royal")),
      new CosmeticInfo("Matrix Rain", 0xFF71FF6D, "Neon green matrix cape", cape("matrix_rain")),
      new CosmeticInfo("Sakura Blossom", 0xFFFF9CD4, "Sakura pink blossom cape", cape("sakura_blossom")),
      new CosmeticInfo("Shadow Phantom", 0xFFA99BFF, "Violet shadow cape", cape("shadow_phantom")),
      new CosmeticInfo("Void Galaxy", 0xFFCA86FF, "Deep-space galaxy cape", cape("void_galaxy"))
   };

   /**
    * Rows follow OUTFITS, and each row is helmet, chest, leggings, boots in the order armour()
    * builds. Row 0 holds four copies of class_1799.field_8037, the same value refreshEquipment
    * uses when clearing slots.
    */
   private static final class_1799[][] ARMOUR = {
      {class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037},
      armour(class_1802.field_8805, class_1802.field_8058, class_1802.field_8348, class_1802.field_8285),
      armour(class_1802.field_22027, class_1802.field_22028, class_1802.field_22029, class_1802.field_22030),
      armour(class_1802.field_8743, class_1802.field_8523, class_1802.field_8396, class_1802.field_8660),
      armour(class_1802.field_8862, class_1802.field_8678, class_1802.field_8416, class_1802.field_8753)
   };

   /**
    * Left design x of the five showcase slots, each 65 units wide at y 742. Both the click targets
    * and the drawn slots read this array, so it must keep one entry per outfit and per item.
    */
   private static final int[] SLOT_X = {1160, 1252, 1345, 1437, 1530};
   /**
    * GAME_MODS_X doubles as the split point for header buttons at GAME_MODS_TOP: those at or right
    * of it are pinned to the right window edge, the rest to the left edge (see hit()).
    */
   private static final int GAME_MODS_X = 1061, GAME_MODS_WIDTH = 64, BACKGROUND_X = 51, BACKGROUND_Y = 351, ACCOUNT_X = 55, SHOWCASE_TOP = 309;
   private static final int ACCOUNT_WIDTH = 250, GAME_MODS_TOP = 12, GAME_MODS_HEIGHT = 48;

   /**
    * Uniform design-to-pixel factor and centering offsets, set in method_25426 and read by x() and
    * y().
    */
   private double scale;
   private CastleBackground castleBackground;
   private final LiveCastleBackground liveCastle = new LiveCastleBackground();
   private final long openedAt = System.nanoTime();
   /**
    * nanoTime of the previous frame, or 0 before the first frame, so the first step has zero
    * duration.
    */
   private long previousFrame;
   private int loadedMods;
   private int left;
   private int top;

   /**
    * Render state for the showcased player; refreshEquipment fills its equipment, and render sets
    * its rotation, skin and cape fields every frame.
    */
   private final class_10055 player = new class_10055();
   private final Quaternionf orientation = new Quaternionf();
   private final Vector3f modelOffset = new Vector3f();

   /**
    * customEquipment makes refreshEquipment use ShowcaseWorld's saved edits; it starts true, and
    * any preset choice turns it off. clearShowcaseEquipment empties every slot and overrides both
    * other sources. packReload defers an equipment rebuild until a resource reload has finished.
    */
   private boolean customEquipment = true;
   private boolean shield = true;
   private boolean clearShowcaseEquipment;
   private boolean packReload;

   /**
    * Session the cached skins belong to; showcaseSkin compares it by identity to know when to
    * restart the skin lookup.
    */
   private class_320 showcaseSession;
   private class_8685 defaultSkin;
   private CompletableFuture<class_8685> accountSkin;
   private final ShowcaseAnims.Pose showcasePose = new ShowcaseAnims.Pose();
   private int showcaseAnimation;
   private double showcaseTime;

   /**
    * yaw and pitch are the user's drag rotation in degrees; smoothYaw and smoothPitch ease toward
    * a mouse-follow offset; time is a counter advanced by render's delta while animations are on.
    */
   private float yaw = 18, pitch = -3, time;
   private float smoothYaw = 0, smoothPitch = 0;
   /**
    * Yaw degrees added per frame after a drag ends, decayed in render.
    */
   private float dragVelocity = 0;
   private boolean dragging;
   /**
    * Starting state: the None outfit, item index 2, the Loadout tab, and the first real cosmetic.
    */
   private int outfit, item = 2, tab = 1, cosmeticIdx = 1;
   private String notice = "";
   private long noticeUntil;

   private static class Ember {
      float x, y, v, r, p;
      Ember(float x, float y, float v, float r, float p) { this.x = x; this.y = y; this.v = v; this.r = r; this.p = p; }
   }

   /**
    * Background particle in design coordinates; vy is upward speed in design units per second,
    * phase offsets its sideways sway, and type picks one of three colour styles.
    */
   private static class KingParticle {
      float x, y, vy, size, phase;
      int type;
      KingParticle(float x, float y, float vy, float size, float phase, int type) { this.x = x; this.y = y; this.vy = vy; this.size = size; this.phase = phase; this.type = type; }
   }
   private final List<KingParticle> particles = new ArrayList<>();

   /**
    * A fixed Random seed gives the 90 particles the same starting layout on every open. Type is 2
    * for every fifth index and 1 for the other multiples of three, which makes 18 violet, 24 spark
    * and 48 ember particles.
    */
   public PyesTitleScreen() {
      super(class_2561.method_43470("PYES Client"));
      Random rng = new Random(777L);
      for (int i = 0; i < 90; i++) {
         int type = (i % 5 == 0) ? 2 : ((i % 3 == 0) ? 1 : 0);
         particles.add(new KingParticle(rng.nextFloat() * DESIGN_WIDTH, rng.nextFloat() * DESIGN_HEIGHT, 18f + rng.nextFloat() * 45f, 1.5f + rng.nextFloat() * 2.8f, rng.nextFloat() * 6.28f, type));
      }
   }

   /**
    * Maps a design x to a window pixel. Example at 1920×1080: scale is min(1920/1671, 1080/941) ≈
    * 1.1477 and left is 1, so x(628) = 1 + round(720.8) = 722.
    */
   private int x(int value) { return left + (int)Math.round(value * scale); }

   private int y(int value) { return top + (int)Math.round(value * scale); }

   /**
    * Must run before anything else reads scale, left or top. It recomputes them for the current
    * window size and registers every button again from scratch.
    */
   protected void method_25426() {
      // Fit (min) scaling keeps the whole canvas visible; left and top split the spare space on
      // the longer axis evenly.
      this.scale = Math.min((double)this.field_22789 / DESIGN_WIDTH, (double)this.field_22790 / DESIGN_HEIGHT);
      this.left = (this.field_22789 - (int)Math.round(DESIGN_WIDTH * this.scale)) / 2;
      this.top = (this.field_22790 - (int)Math.round(DESIGN_HEIGHT * this.scale)) / 2;
      // Runs before the first frame so the player render state already holds equipment and
      // held-item states.
      this.refreshEquipment();
      // Counts only top-level mods: nested mods (those with a containing mod), builtin entries and
      // the loader itself are left out. The footer shows this number.
      this.loadedMods = (int)FabricLoader.getInstance().getAllMods().stream().filter((container) -> {
         return container.getContainingMod().isEmpty() && !"builtin".equals(container.getMetadata().getType());
      }).filter((container) -> {
         return !"fabricloader".equals(container.getMetadata().getId());
      }).count();
      // The six main buttons; btnIdx selects the label from MENU_LABELS and the hover colour.
      this.mainButton(628, 318, 416, 62, 0, () -> this.open(new KingWorldScreen(this)));
      this.mainButton(629, 389, 416, 57, 1, this::multiplayer);
      this.mainButton(628, 456, 416, 57, 2, this::mods);
      this.mainButton(628, 522, 416, 57, 3, this::settings);
      this.mainButton(628, 588, 416, 58, 4, () -> this.open(new HudEditScreen(this)));
      // Opens the community link in the system browser when the desktop supports browsing; any
      // failure is swallowed, and the notice appears either way.
      this.mainButton(628, 661, 416, 66, 5, () -> {
         try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
               Desktop.getDesktop().browse(URI.create("https://discord.gg/"));
            }
         } catch (Throwable ignored) {}
         this.notify("Opening PYES Store & Community Discord...");
      });
      // Buttons made by hit() are invisible except for a hover highlight; what they look like
      // comes from the ART texture and the render pass.
      this.hit(59, 491, 414, 60, "News and updates", this::updates);
      this.hit(59, 666, 414, 80, "Resource Packs", this::resourcePacks);
      // Cycles the castle mode in config; leaving mode 2 closes the HD castle renderer, which
      // render creates again lazily when mode 2 returns.
      this.hit(BACKGROUND_X, BACKGROUND_Y, 188, 40, "Toggle animated background", () -> {
         ConfigManager cm = SeldeRex.getConfigManager();
         cm.cycleCastleMode();
         if (cm.getCastleMode() != 2) this.closeCastleBackground();
      });
      // The tooltip is attached to the button that hit() returns, which is why hit() has a return
      // value.
      this.hit(GAME_MODS_X, GAME_MODS_TOP, GAME_MODS_WIDTH, GAME_MODS_HEIGHT, "Minecraft Mods", this::openGameMods).method_47400(class_7919.method_47407(class_2561.method_43470("Minecraft Mods")));
      this.hit(ACCOUNT_X, 12, ACCOUNT_WIDTH, 48, "Skin settings", () -> this.open(new class_440(this, this.field_22787.field_1690)));
      this.hit(1156, 12, 64, 48, "Updates", this::updates);
      this.hit(1251, 12, 64, 48, "Multiplayer", this::multiplayer);
      this.hit(1344, 12, 64, 48, "Rewards", () -> this.notify("Daily Rewards: +500 King Coins Claimed!"));
      this.hit(1471, 12, 60, 48, "Settings", this::settings);
      // Iconifies the window through GLFW using the native window handle from
      // method_22683().method_4490().
      this.hit(1560, 12, 42, 48, "Minimize", () -> GLFW.glfwIconifyWindow(this.field_22787.method_22683().method_4490()));
      this.hit(1607, 12, 42, 48, "Quit", this.field_22787::method_1592);
      this.hit(1438, 628, 133, 32, "Customize player equipment", () -> ShowcaseWorld.open(this.field_22787, this));
      // The arrow pair acts on the current tab: cosmetics on tab 2, outfits on tab 0, weapons on
      // tab 1.
      this.hit(1170, 480, 42, 42, "Previous", () -> {
         if (this.tab == 2) this.changeCosmetic(-1);
         else if (this.tab == 0) this.changeOutfit(-1);
         else this.changeWeapon(-1);
      });
      this.hit(1546, 480, 42, 42, "Next", () -> {
         if (this.tab == 2) this.changeCosmetic(1);
         else if (this.tab == 0) this.changeOutfit(1);
         else this.changeWeapon(1);
      });
      // Cosmetic arrows sit inside the cosmetic card; with cosmeticOnly true, showcaseHit makes
      // them respond only on tab 2.
      this.showcaseHit(1140, 748, 56, 48, "Previous Cosmetic", true, () -> this.changeCosmetic(-1));
      this.showcaseHit(1558, 748, 56, 48, "Next Cosmetic", true, () -> this.changeCosmetic(1));
      this.hit(1583, 648, 42, 42, "Fullscreen", () -> this.field_22787.method_22683().method_4500());
      this.hit(1131, 628, 145, 32, "Next player animation", () -> this.cycleAnimation(1));
      this.hit(1282, 628, 35, 32, "Previous player animation", () -> this.cycleAnimation(-1));
      // Tab buttons sit 169 units apart, matching the tab drawing loop in render.
      for (int i = 0; i < TABS.length; i++) {
         final int tabIndex = i;
         this.hit(1129 + i * 169, 676, 157, 43, TABS[i], () -> this.tab = tabIndex);
      }
      for (int i = 0; i < SLOT_X.length; i++) {
         final int slotIndex = i;
         // On the cosmetic tab a slot click is ignored; otherwise it leaves saved edits and the
         // cleared state. On tab 0 the slot index is the outfit; on tab 1 the last slot toggles
         // the shield and the others pick the main-hand item.
         this.showcaseHit(SLOT_X[i], 742, 65, 65, "Showcase slot " + (i + 1), false, () -> {
            if (this.tab == 2) return;
            this.customEquipment = false;
            this.clearShowcaseEquipment = false;
            if (this.tab == 0) this.selectOutfit(slotIndex);
            else if (slotIndex == ITEMS.length - 1) {
               this.shield = !this.shield;
               this.refreshEquipment();
            } else {
               this.item = slotIndex;
               this.refreshEquipment();
            }
         });
      }
   }

   private void cycleAnimation(int delta) {
      // floorMod keeps the index in range for negative steps; resetting the time starts the new
      // animation from its beginning.
      this.showcaseAnimation = Math.floorMod(this.showcaseAnimation + delta, ShowcaseAnims.NAMES.length);
      this.showcaseTime = 0;
   }

   private void changeWeapon(int delta) {
      this.customEquipment = false;
      this.clearShowcaseEquipment = false;
      // Cycles only over the main-hand items and leaves out the last (shield) entry. Example: item
      // 0 with delta -1 gives floorMod(-1, 4) = 3.
      this.item = Math.floorMod(this.item + delta, ITEMS.length - 1);
      this.refreshEquipment();
   }

   private void changeCosmetic(int delta) {
      // Does nothing unless the cosmetic tab is open.
      if (this.tab == 2) this.cosmeticIdx = Math.floorMod(this.cosmeticIdx + delta, COSMETICS_LIST.length);
   }

   private void openGameMods() {
      // Opens the modmenu screen by reflection when that mod is loaded, so there is no
      // compile-time dependency. If the class or its constructor is missing or fails, it falls
      // back to MinecraftModsScreen.
      if (FabricLoader.getInstance().isModLoaded("modmenu")) {
         try {
            this.open(Class.forName("com.terraformersmc.modmenu.gui.ModsScreen").asSubclass(class_437.class).getConstructor(class_437.class).newInstance(this));
            return;
         } catch (ReflectiveOperationException | LinkageError ignored) {
         }
      }

      this.open(new MinecraftModsScreen(this));
   }

   private void open(class_437 screen) {
      this.field_22787.method_1507(screen);
   }

   private void mods() {
      // returnTo gives the mods screen this instance to come back to.
      SeldeRexScreen screen = new SeldeRexScreen();
      screen.returnTo(this);
      this.open(screen);
   }

   private void settings() {
      this.open(new class_429(this, this.field_22787.field_1690));
   }

   /**
    * Checks field_22787.method_29043() first and shows a notice instead of opening a screen when
    * it is false; field_21840 picks which of two screens opens.
    */
   private void multiplayer() {
      if (!this.field_22787.method_29043()) {
         this.notify("Multiplayer is unavailable for this account");
      } else {
         this.open(this.field_22787.field_1690.field_21840 ? new class_500(this) : new class_4749(this));
      }
   }

   private void updates() {
      UpdateClient.check();
      this.open(new UpdateScreen(this));
   }

   /**
    * Turns the custom title setting off in config before opening class_442, so leaving through
    * method_25419 switches back to that menu.
    */
   private void vanillaMenu() {
      SeldeRex.getConfigManager().setCustomTitleScreen(false);
      this.open(new class_442());
   }

   /**
    * Order matters: refreshEquipment reads indices 0 to 3 as helmet, chest, leggings and boots.
    */
   private static class_1799[] armour(class_1792 helmet, class_1792 chest, class_1792 leggings, class_1792 boots) {
      return new class_1799[]{new class_1799(helmet), new class_1799(chest), new class_1799(leggings), new class_1799(boots)};
   }

   /**
    * The pack screen's callback applies the chosen packs through the options, marks packReload,
    * and reopens this same instance, so tab, selections and particles survive the trip.
    */
   private void resourcePacks() {
      this.open(new class_5375(this.field_22787.method_1520(), (pack) -> {
         this.field_22787.field_1690.method_49598(pack);
         this.packReload = true;
         this.open(this);
      }, this.field_22787.method_1479(), class_2561.method_43471("resourcePack.title")));
   }

   /**
    * Equipment sources are checked in priority order. The cleared state empties every slot.
    * Otherwise ShowcaseWorld's edits, used only when customEquipment is set, fill slots 0 to 5.
    * Otherwise the preset outfit row and the selected item are used, with the last ITEMS entry in
    * the off hand while shield is on. The edited array must hold at least six stacks.
    */
   private void refreshEquipment() {
      class_1799[] edited = this.customEquipment && !this.clearShowcaseEquipment ? ShowcaseWorld.load(this.field_22787) : null;
      this.player.field_55309 = this.clearShowcaseEquipment ? class_1799.field_8037 : edited == null ? ARMOUR[this.outfit][0] : edited[0];
      this.player.field_53418 = this.clearShowcaseEquipment ? class_1799.field_8037 : edited == null ? ARMOUR[this.outfit][1] : edited[1];
      this.player.field_53419 = this.clearShowcaseEquipment ? class_1799.field_8037 : edited == null ? ARMOUR[this.outfit][2] : edited[2];
      this.player.field_53420 = this.clearShowcaseEquipment ? class_1799.field_8037 : edited == null ? ARMOUR[this.outfit][3] : edited[3];
      this.player.field_63601 = this.clearShowcaseEquipment ? class_1799.field_8037 : edited == null ? ITEMS[this.item] : edited[4];
      this.player.field_63602 = this.clearShowcaseEquipment ? class_1799.field_8037 : edited != null ? edited[5] : this.shield ? ITEMS[ITEMS.length - 1] : class_1799.field_8037;
      // The fields below are set to fixed values on every call; only field_55306 depends on the
      // shield flag.
      this.player.field_55304 = class_572.class_573.field_3410;
      this.player.field_55306 = this.shield ? class_572.class_573.field_3410 : class_572.class_573.field_3409;
      this.player.field_55303 = class_1306.field_6183;
      this.player.field_53408 = class_1306.field_6183;
      this.player.field_53409 = class_1268.field_5808;
      this.player.field_53414 = false;
      this.player.field_53410 = false;
      this.player.field_53411 = false;
      this.player.field_53412 = false;
      this.player.field_53413 = false;
      this.player.field_53467.method_65605();
      this.player.field_55317.method_65605();
      this.player.field_61820 = 15728880;
      // Rebuilds the held-item render states from the chosen stacks; the off-hand state is cleared
      // instead of resolved when its stack reports method_7960().
      class_10442 manager = this.field_22787.method_65386();
      manager.method_65598(this.player.field_55305, this.player.field_63601, class_811.field_4320, null, null, 0);
      if (!this.player.field_63602.method_7960()) manager.method_65598(this.player.field_55307, this.player.field_63602, class_811.field_4323, null, null, 0);
      else this.player.field_55307.method_65605();
   }

   /**
    * Wraps over all five outfits. Example: outfit 0 with delta -1 selects outfit 4.
    */
   private void changeOutfit(int delta) {
      this.customEquipment = false;
      this.selectOutfit(Math.floorMod(this.outfit + delta, OUTFITS.length));
   }

   /**
    * Outfit 0 (None) sets the cleared state, which also empties the held items, and turns the
    * shield off; any other outfit turns the shield back on.
    */
   private void selectOutfit(int selected) {
      this.outfit = selected;
      this.clearShowcaseEquipment = selected == 0;
      this.shield = selected != 0;
      this.customEquipment = false;
      this.refreshEquipment();
   }

   /**
    * Shows the message for 2.5 seconds; a new call replaces any notice still showing and restarts
    * its timer.
    */
   private void notify(String message) {
      this.notice = message;
      this.noticeUntil = System.nanoTime() + 2_500_000_000L;
   }

   /**
    * Returns at once with the best skin known so far. The lookup runs asynchronously, and getNow
    * falls back to defaultSkin until it completes, so the default skin shows for the first frames.
    * The cache is rebuilt only when the session object changes. This method also sets
    * showcaseSession, which render reads later in the same frame for the account name.
    */
   private class_8685 showcaseSkin() {
      class_310 client = this.field_22787;
      class_320 session = client.method_1548();
      if (session != this.showcaseSession) {
         this.showcaseSession = session;
         UUID uuid = session.method_44717();
         // The default skin is derived from the UUID when there is one; otherwise method_62620()
         // supplies it.
         this.defaultSkin = uuid == null ? class_1068.method_62620() : class_1068.method_4648(uuid);
         // Only version 4 UUIDs start a lookup; any other version, or a null UUID, resolves
         // straight to the default skin.
         if (uuid != null && uuid.version() == 4) {
            class_8685 fallbackSkin = this.defaultSkin;
            this.accountSkin = CompletableFuture.supplyAsync(() -> {
               // Runs on class_156.method_55473()'s executor. It reuses the client's own profile
               // when that profile has the same id and already carries a textures property;
               // otherwise it fetches the profile by UUID with the boolean argument set to true.
               GameProfile profile = client.method_53462();
               if (uuid.equals(profile.id()) && profile.properties().containsKey("textures")) {
                  return profile;
               } else {
                  ProfileResult fetched = client.method_73361().comp_837().fetchProfile(uuid, true);
                  return fetched == null ? null : fetched.profile();
               }
            }, class_156.method_55473()).thenCompose((profile) -> {
               // A missing profile, or one with a different id, yields the fallback. Otherwise the
               // lookup result is kept only when comp_1630() is true and comp_1626() is set.
               return profile != null && uuid.equals(profile.id())
                  ? client.method_1582().method_52863(profile).thenApply((skins) -> skins.filter((skin) -> skin.comp_1630() && skin.comp_1626() != null).orElse(fallbackSkin))
                  : CompletableFuture.completedFuture(fallbackSkin);
            }).exceptionally((ex) -> {
               // Any failure in the chain resolves to the default skin, so getNow never throws for
               // this future.
               return fallbackSkin;
            });
         } else {
            this.accountSkin = CompletableFuture.completedFuture(this.defaultSkin);
         }
      }

      return this.accountSkin.getNow(this.defaultSkin);
   }

   /**
    * Called from every frame, so it limits itself to one filesystem check per second of nanoTime.
    */
   private void checkCustomBackground() {
      long now = System.nanoTime();
      if (now < this.nextBackgroundCheck) {
         return;
      }
      this.nextBackgroundCheck = now + 1_000_000_000L;
      try {
         File dir = new File(this.field_22787.field_1697, "selderex");
         // Creates the folder and a guide text file on first run; if mkdirs or the write fails,
         // the catch below turns the custom wallpaper off.
         if (!dir.exists()) {
            dir.mkdirs();
            File readme = new File(dir, "README_WALLPAPER.txt");
            if (!readme.exists()) {
               Files.writeString(readme.toPath(), "=== PYES Client Custom Wallpaper Guide ===\n" +
                  "Place any wallpaper image here named 'background.png' (or 'background.jpg')\n" +
                  "and the client will automatically load it as your title screen background!\n" +
                  "Supported formats: PNG, JPG, JPEG.\n");
            }
         }
         // Looks for background.png, then background.jpg, then background.jpeg, and uses the first
         // that exists.
         File bgFile = new File(dir, "background.png");
         if (!bgFile.exists()) {
            bgFile = new File(dir, "background.jpg");
         }
         if (!bgFile.exists()) {
            bgFile = new File(dir, "background.jpeg");
         }
         if (bgFile.exists()) {
            long lastMod = bgFile.lastModified();
            // Reloads only when no custom image is active or the file's modification time has
            // changed, so a replaced file is picked up within about a second. The timestamp is
            // stored before decoding, but a decode failure still clears hasCustomBg, so the next
            // check tries again.
            if (!this.hasCustomBg || lastMod != this.customBgLastModified) {
               this.customBgLastModified = lastMod;
               try (FileInputStream fis = new FileInputStream(bgFile)) {
                  // Stores the decoded size for cover fitting in drawWallpaper, then registers the
                  // image under CUSTOM_BG_ID.
                  class_1011 image = class_1011.method_4309(fis);
                  this.customWidth = image.method_4307();
                  this.customHeight = image.method_4323();
                  class_1043 texture = new class_1043(() -> "pyes_custom_bg", image);
                  this.field_22787.method_1531().method_4616(CUSTOM_BG_ID, texture);
                  this.hasCustomBg = true;
               }
            }
         } else {
            this.hasCustomBg = false;
         }
      } catch (Throwable e) {
         this.hasCustomBg = false;
      }
   }

   /**
    * Turns a design rectangle into a button. Each edge is rounded separately through x() and y(),
    * and the size is taken as their difference; a rectangle that rounds to zero size registers no
    * button.
    */
   private void mainButton(int sourceX, int sourceY, int sourceWidth, int sourceHeight, int btnIdx, Runnable action) {
      int left = this.x(sourceX);
      int top = this.y(sourceY);
      int right = this.x(sourceX + sourceWidth);
      int bottom = this.y(sourceY + sourceHeight);
      if (right > left && bottom > top) {
         this.method_37063(new class_4185(left, top, right - left, bottom - top, class_2561.method_43470(MENU_LABELS[btnIdx]), (button) -> action.run(), (message) -> message.get()) {
            // Draws nothing unless hovered, so the button's face comes entirely from ART; hovering
            // adds a pulsing rounded outline and fill.
            protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
               if (this.method_49606()) {
                  // Slight pulsating glow while hovered
                  float pulse = (float)(Math.sin(System.currentTimeMillis() / 140.0) * 0.25 + 0.75);
                  // pulse swings between 0.5 and 1.0 with a period of 2π × 140 ms, about 0.88 s,
                  // which sets the outer outline alpha to 47–95 and the inner outline alpha to
                  // 115–230.
                  int outA = (int)(pulse * 95);
                  int fillA = (int)(pulse * 230);
                  // Corner radius follows the scale with a floor of 4 pixels.
                  int r = Math.max(4, (int)Math.round(14.0 * PyesTitleScreen.this.scale));
                  if (btnIdx == 0) { // Singleplayer gets gold/orange premium background glow
                     RoundedSurface.outline(context, left - 1, top - 1, right + 1, bottom + 1, r + 1, (outA << 24) | 0xFF6A00);
                     RoundedSurface.outline(context, left, top, right, bottom, r, (fillA << 24) | 0xFFA528);
                     RoundedSurface.fill(context, left, top, right, bottom, r, 0x22FFA528);
                  } else if (btnIdx == 5) { // Store gets fiery orange-red premium glow
                     RoundedSurface.outline(context, left - 1, top - 1, right + 1, bottom + 1, r + 1, (outA << 24) | 0xFF4500);
                     RoundedSurface.outline(context, left, top, right, bottom, r, (fillA << 24) | 0xFF8A1F);
                     RoundedSurface.fill(context, left, top, right, bottom, r, 0x30FFA528);
                  } else { // Other items get purple premium background glow
                     RoundedSurface.outline(context, left - 1, top - 1, right + 1, bottom + 1, r + 1, (outA << 24) | 0x8B5CF6);
                     RoundedSurface.outline(context, left, top, right, bottom, r, (fillA << 24) | 0xA855F7);
                     RoundedSurface.fill(context, left, top, right, bottom, r, 0x20A855F7);
                  }
               }
            }
         });
      }
   }

   /**
    * Invisible button whose hit test (method_25405) and input handler (method_25404) are gated by
    * tab: cosmeticOnly buttons react only on tab 2, the others only on tabs 0 and 1. The cosmetic
    * arrows overlap the slot rectangles, and the gate keeps only one set active at a time.
    */
   private void showcaseHit(int sourceX, int sourceY, int sourceWidth, int sourceHeight, String label, boolean cosmeticOnly, Runnable action) {
      int left = this.x(sourceX);
      int top = this.y(sourceY);
      this.method_37063(new class_4185(left, top, this.x(sourceX + sourceWidth) - left, this.y(sourceY + sourceHeight) - top, class_2561.method_43470(label), (button) -> action.run(), (message) -> message.get()) {
         public boolean method_25405(double mouseX, double mouseY) {
            return cosmeticOnly == (PyesTitleScreen.this.tab == 2) && super.method_25405(mouseX, mouseY);
         }

         public boolean method_25404(class_11908 input) {
            return cosmeticOnly == (PyesTitleScreen.this.tab == 2) && super.method_25404(input);
         }

         // Draws nothing; render paints the slots and the cosmetic card.
         protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
         }
      });
   }

   /**
    * Shift that moves the left header block so ACCOUNT_X lands 8 pixels from the left window edge,
    * cancelling the centering offset.
    */
   private int headerLeftShift() { return 8 - this.x(ACCOUNT_X); }

   /**
    * Shift that moves the right header block so design x 1649 lands 8 pixels from the right edge;
    * the Quit button ends exactly at 1649 (1607 + 42), so it sits 8 pixels in.
    */
   private int headerRightShift() { return this.field_22789 - 8 - this.x(1649); }

   /**
    * The account chip uses the same left shift as the header buttons, so the drawn chip lines up
    * with its click target.
    */
   private int accountX(int sourceX) { return this.x(ACCOUNT_X + sourceX) + this.headerLeftShift(); }

   private class_4185 hit(int sourceX, int sourceY, int sourceWidth, int sourceHeight, String label, Runnable action) {
      // Only rectangles at y GAME_MODS_TOP are header buttons and get an edge shift; every other
      // target stays on the centered canvas.
      int anchorShift = sourceY == GAME_MODS_TOP ? (sourceX >= GAME_MODS_X ? this.headerRightShift() : this.headerLeftShift()) : 0;
      int left = this.x(sourceX) + anchorShift;
      int top = this.y(sourceY);
      int right = this.x(sourceX + sourceWidth) + anchorShift;
      int bottom = this.y(sourceY + sourceHeight);
      return this.method_37063(new class_4185(left, top, right - left, bottom - top, class_2561.method_43470(label), (button) -> action.run(), (message) -> message.get()) {
         // The highlight uses the same shifted edges captured for the hit area, so it covers
         // exactly the clickable region.
         protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
            if (this.method_49606()) {
               // Hover highlight: translucent orange fill and outline
               RoundedSurface.fill(context, left, top, right, bottom, 7, 0x24FFA528);
               RoundedSurface.outline(context, left, top, right, bottom, 7, 0xBFFF8A1F);
            }
         }
      });
   }

   /**
    * Draws back to front: background, clipped art, top bar, brand images, particles, pedestal and
    * player, spikes and platform, cosmetic overlay, footer, account chip, controls, slots or
    * cosmetic card, notice, and finally the buttons through super.
    */
   public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
      // Polled on every frame; the method throttles its own file checks.
      this.checkCustomBackground();
      // Rebuilds equipment once the reload started from the pack screen is over (method_18506()
      // returns null), so the held-item states are resolved again after it.
      if (this.packReload && this.field_22787.method_18506() == null) {
         this.refreshEquipment();
         this.packReload = false;
      }
      ConfigManager cfg = SeldeRex.getConfigManager();
      boolean animate = cfg.isAnimations();
      int castleMode = cfg.getCastleMode();
      // customBg here means any castle mode is on, not the user wallpaper; it gates the particles
      // and highlights the background toggle.
      boolean customBg = castleMode != 0;
      long now = System.nanoTime();
      // Frame step in seconds, capped at 0.05 so the first frame or a stall does not make
      // particles, easing or animations jump. Example: a 200 ms hitch counts as 50 ms.
      double timeDiff = this.previousFrame == 0L ? 0.0 : Math.min(0.05D, (now - this.previousFrame) / 1.0E9D);
      this.previousFrame = now;
      boolean drawn = false;
      // Mode 1 always draws the live castle. Mode 2 creates the HD renderer lazily and may report
      // that it drew nothing, in which case the wallpaper below is used.
      if (castleMode == 1) {
         this.liveCastle.draw(context, this.field_22789, this.field_22790, mouseX, mouseY, (now - this.openedAt) / 1.0E9, timeDiff);
         drawn = true;
      } else if (castleMode == 2) {
         if (this.castleBackground == null) this.castleBackground = new CastleBackground();
         drawn = this.castleBackground.draw(this.field_22787, context, this.field_22789, this.field_22790, mouseX, mouseY);
      }
      if (!drawn) {
         // A user wallpaper, darkened by a translucent overlay, takes precedence over the built-in
         // one.
         this.drawWallpaper(context, this.hasCustomBg ? CUSTOM_BG_ID : WALLPAPER, this.hasCustomBg ? this.customWidth : ART_WIDTH, this.hasCustomBg ? this.customHeight : ART_HEIGHT);
         if (this.hasCustomBg) context.method_25294(0, 0, this.field_22789, this.field_22790, 0x660C0615);
      }
      // phase covers 0 to 2π every 10 seconds (2.5 s in gives π/2) and stays 0 with animations
      // off; it drives particle sway and the footer glow.
      float phase = (float)(animate ? (now % 10_000_000_000L) / 1_000_000_000.0 * Math.PI / 5.0 : 0.0);
      // The portal is painted only over the built-in wallpaper, because its position is tied to
      // that art.
      if (!drawn && !this.hasCustomBg) this.drawPortal(context, 0);
      // Art below the 68-unit top band is drawn clipped; the top band is drawn next as a separate
      // slice so its right part can move with headerRightShift.
      context.method_44379(0, this.y(68), this.field_22789, this.field_22790);
      context.method_25293(class_10799.field_56883, ART, this.left, this.top, 0.0F, 0.0F, this.x(DESIGN_WIDTH) - this.left, this.y(DESIGN_HEIGHT) - this.top, ART_WIDTH, ART_HEIGHT, ART_WIDTH, ART_HEIGHT, -1);
      context.method_44380();
      int topBarStartDesignX = 1054;
      int topBarStartX = this.x(topBarStartDesignX) + this.headerRightShift();
      int topBarRightX = this.x(DESIGN_WIDTH);
      int topBarTop = this.y(0);
      int topBarBottom = this.y(68);
      // ART is twice the design size, so design x 1054 is texture u 2108 and the 68-unit band is
      // 136 texture rows.
      int srcU = topBarStartDesignX * 2;
      context.method_25293(class_10799.field_56883, ART, topBarStartX, topBarTop, srcU, 0, topBarRightX - this.x(topBarStartDesignX), topBarBottom - topBarTop, ART_WIDTH - srcU, 136, ART_WIDTH, ART_HEIGHT, -1);
      String castleLabel = castleMode == 1 ? "Background: 3D" : castleMode == 2 ? "Background: HD" : "Background: Off";
      this.mini(context, BACKGROUND_X, BACKGROUND_Y, 188, 40, castleLabel, customBg);
      // Logo and wordmark each draw a sub-region of their texture, scaled into the given design
      // rectangle.
      this.brand(context, LOGO, 789, 84, 93, 106, 289, 186, 770, 892, 1254, 1254);
      this.brand(context, WORDMARK, 648, 187, 375, 57, 204, 409, 1160, 175, 1536, 1024);
      // Particles move in design units: y falls by vy per second (upward on screen) and x sways by
      // a sine of up to 20 units per second. A particle that passes -15 re-enters at the bottom at
      // a random x.
      List<KingParticle> candidates = customBg ? particles : List.of();
      for (KingParticle particle : candidates) {
         if (animate) {
            particle.y = (float)(particle.y - particle.vy * timeDiff);
            particle.x += (float)(Math.sin(phase + particle.phase) * 20.0 * timeDiff);
         }
         if (particle.y < -15f) {
            particle.y = DESIGN_HEIGHT + 14f;
            particle.x = (float)(Math.random() * DESIGN_WIDTH);
         }
         int x = this.x((int)particle.x);
         int y = this.y((int)particle.y);
         // Particle size is 72% of its scaled value and never below 1 pixel.
         int sz = Math.max(1, (int)Math.round(particle.size * this.scale * 0.72D));
         
         if (particle.type == 0) { // Ember particle (orange/gold)
            context.method_25294(x - 1, y - 1, x + sz + 1, y + sz + 1, 0x44FF5A00);
            context.method_25294(x, y, x + sz, y + sz, 0x99FFA528);
         } else if (particle.type == 1) { // Spark particle (gold/white)
            context.method_25294(x, y, x + sz, y + sz, 0xCCFFD700);
            context.method_25294(x + 1, y + 1, x + sz, y + sz, 0xEEFFFFFF);
         } else { // Violet particle
            context.method_25294(x - 1, y - 1, x + sz + 1, y + sz + 1, 0x338B5CF6);
            context.method_25294(x, y, x + sz, y + sz, 0x88A855F7);
         }
      }
      // time advances by render's delta, capped at 2 per call, and drives cape sway, breathing,
      // bobbing and orbit phases.
      if (SeldeRex.getConfigManager().isAnimations()) this.time += Math.min(delta, 2f);
      float targetYaw = 0, targetPitch = 0;
      // While no drag is active, the model turns toward the mouse: the offset from the showcase
      // point (1374, 510) divided by 140 scaled units gives up to ±30° yaw and ±20° pitch. Example
      // at scale 1 with the mouse 70 units right: -0.5 × 26 = -13° yaw.
      if (!this.dragging) {
         float denominator = (float)(this.scale * 140.0);
         float normalizedX = (mouseX - this.x(1374)) / denominator;
         float normalizedY = (mouseY - this.y(510)) / denominator;
         targetYaw = Math.clamp(-normalizedX * 26f, -30f, 30f);
         targetPitch = Math.clamp(normalizedY * 18f, -20f, 20f);
      }
      // Easing that does not depend on frame rate: at 60 fps ease ≈ 1 − e^(−0.233) ≈ 0.21, so
      // about a fifth of the remaining gap closes each frame.
      float ease = (float)(1.0 - Math.exp(-14.0 * timeDiff));
      this.smoothYaw += (targetYaw - this.smoothYaw) * ease;
      this.smoothPitch += (targetPitch - this.smoothPitch) * ease;
      // Coasting after a drag: the velocity is added each frame and shrinks by 8% per frame until
      // it is at most 0.05°, so the coast length depends on frame rate.
      if (!this.dragging && Math.abs(this.dragVelocity) > 0.05f) {
         this.yaw = (this.yaw + this.dragVelocity) % 360f;
         this.dragVelocity *= 0.92f;
      }
      CosmeticInfo cosmetic = COSMETICS_LIST[this.cosmeticIdx];
      class_8685 skins = this.showcaseSkin();
      // A cosmetic with a cape builds a new skin value that keeps the account's comp_1626 and
      // comp_1629 and puts the cape texture in both slots of the class_10726 pair. Three cape
      // fields then follow sine and cosine of time: ±8, 18±6 and ±4.
      if (cosmetic.cape() != null) {
         this.player.field_53520 = new class_8685(
            skins.comp_1626(),
            new class_12079.class_10726(cosmetic.cape(), cosmetic.cape()),
            null,
            skins.comp_1629(),
            false
         );
         this.player.field_53532 = true;
         float capeSway = (float)Math.sin(this.time * 0.12f) * 8.0f;
         float capeBob = 18.0f + (float)Math.cos(this.time * 0.15f) * 6.0f;
         this.player.field_53536 = capeSway;
         this.player.field_53537 = capeBob;
         this.player.field_53538 = (float)Math.sin(this.time * 0.08f) * 4.0f;
      } else {
         this.player.field_53520 = skins;
         this.player.field_53532 = skins.comp_1627() != null;
         this.player.field_53536 = 0f;
         this.player.field_53537 = 0f;
         this.player.field_53538 = 0f;
      }

      // Taken here so the account chip can later crop the face from the same skin texture the
      // player uses.
      class_2960 sharedSkinTexture = skins.comp_1626().comp_3627();
      int clipL = this.x(1121);
      int clipT = this.y(SHOWCASE_TOP);
      int clipR = this.x(1628);
      int clipB = this.y(660);
      // The animation pose is cleared and rebuilt every frame, then passed to ShowcaseAnims.track
      // together with the player state.
      this.showcaseTime += timeDiff;
      this.showcasePose.clear();
      ShowcaseAnims.apply(this.showcaseAnimation, this.showcaseTime, this.showcasePose);
      ShowcaseAnims.track(this.player, this.showcasePose);
      // The pose's y lifts the player by 4 design units per unit; for example, y = 2.5 raises the
      // head and foot anchors by 10 units.
      int offsetY = (int)Math.round(this.showcasePose.y * 4.0);
      int footY = this.y(641 - offsetY);
      int headY = this.y(456 - offsetY);
      int columnHalf = (int)Math.round(174.0 * this.scale);
      int capSize = Math.max(5, (int)Math.round(13.0 * this.scale));
      int cx = this.x(1374);
      int baseTop = this.y(635); // Top of structure

      {
         // The outer body is at least 4 pixels wider than the column on each side and at least 10
         // pixels thick; the pedestal is drawn before the player so the model stands over it.
         int outerHalf = columnHalf + Math.max(4, this.x(9) - this.x(0));
         int thickness = Math.max(10, this.y(660) - this.y(641));

         // 1. Soft ambient shadow under the structure
         RoundedSurface.fill(context, cx - outerHalf - 8, baseTop - capSize / 2, cx + outerHalf + 8, baseTop + thickness + capSize, capSize, 0x88000000);

         // 2. Solid dark purple base
         RoundedSurface.fill(context, cx - outerHalf, baseTop - capSize / 2, cx + outerHalf, baseTop + thickness + capSize, capSize, 0xFF211321);
         RoundedSurface.outline(context, cx - outerHalf, baseTop - capSize / 2, cx + outerHalf, baseTop + thickness + capSize, capSize, 0xFF5C281A);

         // 3. Glowing orange inner stripe
         RoundedSurface.fill(context, cx - columnHalf, baseTop + Math.max(1, capSize / 2), cx + columnHalf, baseTop + Math.max(3, capSize / 2 + 3), 3, 0xFFFF7616);

         // 4. Inner dark matte structural panels
         RoundedSurface.fill(context, cx - columnHalf + 2, baseTop + Math.max(4, capSize / 2 + 4), cx + columnHalf - 2, baseTop + thickness + capSize - 2, 5, 0xFF17131D);

         // Vertical seams at fixed design offsets from the centre, each at least 2 pixels
         // half-wide.
         int[] seams = {-76, -28, 36, 84};
         for (int designSeam : seams) {
            int sx = cx + (int)Math.round(designSeam * this.scale);
            RoundedSurface.fill(context, sx - Math.max(2, this.x(2) - this.x(0)), baseTop + capSize / 2 + 2, sx + Math.max(2, this.x(2) - this.x(0)), baseTop + thickness + capSize - 2, 2, 0xFF7A341B);
         }

         // 5. Luminous cap
         RoundedSurface.fill(context, cx - columnHalf, baseTop - capSize, cx + columnHalf, baseTop + capSize / 2, capSize, 0xFF30202C); // dark plum
         RoundedSurface.outline(context, cx - columnHalf, baseTop - capSize, cx + columnHalf, baseTop + capSize / 2, capSize, 0xFFFF8A1F); // fiery orange-red glow

         // 6. Glowing magic core outline at the base
         int coreHalf = (int)Math.round(106.0 * this.scale);
         int coreThickness = Math.max(2, (int)Math.round(4.0 * this.scale));
         RoundedSurface.outline(context, cx - coreHalf, baseTop - coreThickness, cx + coreHalf, baseTop + coreThickness, coreThickness, 0xFFFFC12B);
      }
      // The player is clipped to the showcase rectangle, which is also the drag area checked in
      // method_25402.
      context.method_44379(clipL, clipT, clipR, clipB);
      if (clipR > clipL && clipB > clipT) {
         // Body yaw combines a 180° offset, the drag yaw and the animation's ry turned into
         // degrees; head yaw and pitch take the eased mouse-follow values.
         this.player.field_53446 = 180.0f + this.yaw + (float)Math.toDegrees(this.showcasePose.ry);
         this.player.field_53447 = this.smoothYaw;
         this.player.field_53448 = this.pitch + this.smoothPitch;
         this.player.field_53449 = 0f;
         this.player.field_53450 = 0f;
         this.player.field_53451 = 0f;
         this.player.field_53414 = false;
         this.player.field_53467.method_65605();
         this.player.field_55317.method_65605();
         this.player.field_53328 = this.time;
         // The model unit is the smaller of 158 scaled units and the foot-to-head span divided by
         // 1.07. Example at scale 1 with no lift: the span is 641 − 456 = 185 and 185 / 1.07 ≈
         // 172.9, so footUnit is 158 and the offset y is 185 / 158 ≈ 1.17. Below 1 pixel nothing
         // is drawn.
         float footUnit = (float)Math.min(158.0 * this.scale, (footY - headY) / 1.07);
         if (footUnit >= 1f) {
            this.modelOffset.set(0f, (footY - headY) / footUnit, 0f);
            // The orientation is a half turn about Z. The draw box runs from x(1175) to x(1572)
            // and from 2·headY − footY down to footY, which puts headY at the box's vertical
            // middle.
            this.orientation.rotationZ(3.1415927F);
            context.method_70856(this.player, footUnit, this.modelOffset, this.orientation, null, this.x(1175), 2 * headY - footY, this.x(1572), footY);
         }
      }
      context.method_44380();
      
      // Add 4 decorative crystal spikes on the outside edges of the main base plate
      int baseTopY = this.y(646);
      // Spikes are drawn after the clip is cleared so they can extend outside the showcase
      // rectangle; the outer pair is 30 design units tall and 17 wide, the inner pair 19 tall and
      // 13 wide.
      int spike1X = cx + (int)Math.round(-180.0 * this.scale);
      int spike1Rows = this.y(646) - this.y(616);
      int spike1Max = this.y(17) - this.y(0);
      drawPedestalSpike(context, spike1X, baseTopY, spike1Rows, spike1Max);
      
      int spike2X = cx + (int)Math.round(-151.0 * this.scale);
      int spike2Rows = this.y(646) - this.y(627);
      int spike2Max = this.y(13) - this.y(0);
      drawPedestalSpike(context, spike2X, baseTopY, spike2Rows, spike2Max);
      
      int spike3X = cx + (int)Math.round(151.0 * this.scale);
      int spike3Rows = this.y(646) - this.y(627);
      int spike3Max = this.y(13) - this.y(0);
      drawPedestalSpike(context, spike3X, baseTopY, spike3Rows, spike3Max);
      
      int spike4X = cx + (int)Math.round(180.0 * this.scale);
      int spike4Rows = this.y(646) - this.y(616);
      int spike4Max = this.y(17) - this.y(0);
      drawPedestalSpike(context, spike4X, baseTopY, spike4Rows, spike4Max);

      // Horizontal core platform under the character's feet
      int platformTop = this.y(638);
      // The platform half-width is the column plus 4 pixels, so it lies over the pedestal base
      // drawn earlier.
      int platformBottom = this.y(654);
      int platformHalf = columnHalf + 4;
      RoundedSurface.fill(context, cx - platformHalf, platformTop, cx + platformHalf, platformBottom, 8, 0xFF211321);
      RoundedSurface.outline(context, cx - platformHalf, platformTop, cx + platformHalf, platformBottom, 8, 0xFFFF8A1F);
      // Glowing inner line
      RoundedSurface.fill(context, cx - platformHalf + 11, platformTop + 2, cx + platformHalf - 11, platformTop + 4, 2, 0xFFFFA21F);
      // Side runes/panels on the platform
      int[] railOffsets = {-90, -72, 68, 88};
      for (int rx : railOffsets) {
         int absX = cx + (int)Math.round(rx * this.scale);
         RoundedSurface.fill(context, absX - Math.max(1, this.x(2) - this.x(0)), platformTop + 5, absX + Math.max(1, this.x(2) - this.x(0)), platformBottom - 2, 2, 0xFF9A421A);
      }
      // Darkened strips along the showcase edges; the bottom strip uses alpha 38, against 24
      // (0x18) for the others.
      int fadeColor = 0x18000000;
      int fadeThickness = Math.max(1, (int)Math.round(8.0 * this.scale));
      context.method_25294(clipL, clipT, clipR, clipT + fadeThickness, fadeColor);
      context.method_25294(clipL, clipB - fadeThickness, clipR, clipB, 38 << 24);
      context.method_25294(clipL, clipT, clipL + fadeThickness, clipB, fadeColor);
      context.method_25294(clipR - fadeThickness, clipT, clipR, clipB, fadeColor);
      // The cosmetic overlay and the footer are drawn after the player, so they cover it.
      this.renderCosmetics(context);
      this.drawFooter(context, phase);
      RoundedSurface.fill(context, this.accountX(0), this.y(12), this.accountX(ACCOUNT_WIDTH), this.y(60), 10, 0xF2120918);
      RoundedSurface.outline(context, this.accountX(0), this.y(12), this.accountX(ACCOUNT_WIDTH), this.y(60), 10, 0x88FF8A1F);
      // Face and overlay: the 8×8 regions at (8,8) and (40,8) of the 64×64 skin texture, drawn one
      // over the other.
      context.method_25293(class_10799.field_56883, sharedSkinTexture, this.accountX(10), this.y(16), 8, 8, Math.max(1, this.accountX(48) - this.accountX(10)), Math.max(1, this.y(54) - this.y(16)), 8, 8, 64, 64, -1);
      context.method_25293(class_10799.field_56883, sharedSkinTexture, this.accountX(10), this.y(16), 40, 8, Math.max(1, this.accountX(48) - this.accountX(10)), Math.max(1, this.y(54) - this.y(16)), 8, 8, 64, 64, -1);
      // Relies on showcaseSkin having set showcaseSession earlier in this frame.
      this.labelAtScreen(context, this.showcaseSession.method_1676(), this.accountX(140), this.y(36), 0xFFF7F8FA, 165);
      this.mini(context, 1170, 480, 42, 42, "<", false);
      this.mini(context, 1546, 480, 42, 42, ">", false);
      this.mini(context, 1583, 648, 42, 42, "+", false);
      // Animation name, arrows and tab labels are drawn here; their click targets were registered
      // in init at the same design rectangles.
      this.mini(context, 1131, 628, 145, 32, ShowcaseAnims.NAMES[this.showcaseAnimation] + "  >", true);
      this.mini(context, 1282, 628, 35, 32, "<", false);
      this.mini(context, 1438, 628, 133, 32, "Customize", false);
      for (int i = 0; i < TABS.length; i++) this.mini(context, 1129 + i * 169, 676, 157, 43, TABS[i], i == this.tab);
      if (this.tab == 2) this.drawCosmeticCard(context);
      else {
         String hovered = null;
         for (int i = 0; i < SLOT_X.length; i++) {
            int slotX = SLOT_X[i];
            boolean hover = mouseX >= this.x(slotX) && mouseX < this.x(slotX + 65) && mouseY >= this.y(742) && mouseY < this.y(807);
            // Tab 0 highlights the current outfit. Tab 1 highlights the main-hand item, and also
            // the last slot while the shield is on, because && binds before ||.
            boolean selected = this.tab == 0 ? i == this.outfit : i == this.item || i == ITEMS.length - 1 && this.shield;
            this.mini(context, slotX, 742, 65, 65, this.tab == 0 && i == 0 ? "None" : "", selected || hover);
            if (this.tab == 0) {
               // Armour slots show the chest piece of each set; slot 0 shows only its None label.
               if (i > 0) this.drawItem(context, ARMOUR[i][1], slotX + 32, 774, 39);
               if (hover) hovered = i == 0 ? "No armour" : OUTFITS[i] + " armour set";
            } else {
               this.drawItem(context, ITEMS[i], slotX + 32, 774, 39);
               if (hover) hovered = ITEMS[i].method_7964().getString();
            }
         }

         // The tooltip is drawn once after the loop, so it lies above every slot.
         if (hovered != null) {
            context.method_51434(this.field_22793, List.of(class_2561.method_43470(hovered)), mouseX, mouseY);
         }
      }

      // p runs from 1 down to 0 over the 2.5 s. The first and last 15% ramp linearly, and then a
      // sine ease is applied. Example p = 0.9: (1 − 0.9) / 0.15 ≈ 0.667 and sin(0.667 · π/2) ≈
      // 0.87, so the pill is 87% of the way from below the screen to its target.
      if (System.nanoTime() < this.noticeUntil && !this.notice.isEmpty()) {
         float p = (this.noticeUntil - System.nanoTime()) / 2_500_000_000.0F;
         float alpha = p > 0.85f ? (1f - p) / 0.15f : p < 0.15f ? p / 0.15f : 1f;
         alpha = (float) Math.sin(alpha * Math.PI / 2.0); // sine ease
         // The pill is the text width plus 60 pixels, centred horizontally.
         int pillWidth = this.field_22793.method_1727(this.notice) + 60;
         int pillX = (this.field_22789 - pillWidth) / 2;
         int targetY = this.field_22790 - (int)Math.round(58.0 * this.scale);
         int startY = this.field_22790 + 15;
         int pillY = (int) (startY + (targetY - startY) * alpha); // smooth slide up entrance
         int pillHeight = Math.max(28, (int)Math.round(38.0 * this.scale));
         RoundedSurface.fill(context, pillX, pillY, pillX + pillWidth, pillY + pillHeight, 8, 0xF514091A);
         RoundedSurface.outline(context, pillX, pillY, pillX + pillWidth, pillY + pillHeight, 8, 0xFFFF9A1F);
         RoundedSurface.outline(context, pillX - 1, pillY - 1, pillX + pillWidth + 1, pillY + pillHeight + 1, 9, 0x55FF6A00);
         context.method_25303(this.field_22793, "§6★ §f§l" + this.notice, pillX + 18, pillY + (pillHeight - 8) / 2, 0xFFFFFFFF);
      }

      // Buttons render last, so their hover highlights sit above everything drawn here.
      super.method_25394(context, mouseX, mouseY, delta);
   }

   private static final class P3D { final float sx, sy, depth; P3D(float sx, float sy, float depth) { this.sx=sx; this.sy=sy; this.depth=depth; } }
   /**
    * Projected polygon with its mean depth; its natural order is ascending depth, which
    * renderCosmetics' sort uses.
    */
   private static final class VoxelFace implements Comparable<VoxelFace> {
      final float depth; final float[] vx; final float[] vy; final int color;
      VoxelFace(float depth, float[] vx, float[] vy, int color) { this.depth = depth; this.vx = vx; this.vy = vy; this.color = color; }
      @Override public int compareTo(VoxelFace o) { return Float.compare(this.depth, o.depth); }
   }

   /**
    * Scanline fill. For each pixel row it samples at the row centre, collects the x values where
    * edges cross that line, and fills one span from the leftmost to the rightmost crossing. One
    * span per row covers a convex polygon exactly, and every caller passes projected box faces or
    * triangles.
    */
   private static void fillPoly(class_332 context, float[] vx, float[] vy, int n, int color) {
      float minY = vy[0], maxY = vy[0];
      for (int i = 1; i < n; i++) { if (vy[i] < minY) minY = vy[i]; if (vy[i] > maxY) maxY = vy[i]; }
      int y0 = (int) Math.floor(minY), y1 = (int) Math.ceil(maxY);
      for (int iy = y0; iy <= y1; iy++) {
         float xmin = Float.POSITIVE_INFINITY, xmax = Float.NEGATIVE_INFINITY;
         float syc = iy + 0.5F;
         for (int e = 0; e < n; e++) {
            int ne = (e + 1) % n;
            float ay = vy[e], by = vy[ne], ax = vx[e], bx = vx[ne];
            // The half-open test counts a vertex lying on the sample line once and skips
            // horizontal edges, so by − ay below is never zero.
            if ((ay <= syc && by > syc) || (by <= syc && ay > syc)) {
               float t = (syc - ay) / (by - ay);
               float ix = ax + t * (bx - ax);
               if (ix < xmin) xmin = ix;
               if (ix > xmax) xmax = ix;
            }
         }
         if (xmin <= xmax) {
            // Span ends are rounded, and the right end pixel is included.
            int ix0 = Math.round(xmin), ix1 = Math.round(xmax);
            if (ix1 >= ix0) context.method_25294(ix0, iy, ix1 + 1, iy + 1, color);
         }
      }
   }

   /**
    * Builds the eight corners of an axis-aligned box centred at (bx, by, bz), rotates each by yaw
    * about Y and then by pitch about X, and projects orthographically: screen = (cx, cy) + rotated
    * xy × s, with the rotated z kept as depth. Only faces whose projected winding gives a positive
    * cross product are added.
    */
   private static void addBox(List<VoxelFace> out, float bx, float by, float bz, float w, float h, float d,
                              float cx, float cy, float s, float cyaw, float syaw, float cpitch, float spitch,
                              int r, int g, int b, int a) {
      float hx = w * 0.5F, hy = h * 0.5F, hz = d * 0.5F;
      float[][] corners = {
         {bx - hx, by - hy, bz - hz}, {bx + hx, by - hy, bz - hz}, {bx + hx, by + hy, bz - hz}, {bx - hx, by + hy, bz - hz},
         {bx - hx, by - hy, bz + hz}, {bx + hx, by - hy, bz + hz}, {bx + hx, by + hy, bz + hz}, {bx - hx, by + hy, bz + hz}
      };
      float[] px = new float[8], py = new float[8], pz = new float[8];
      for (int i = 0; i < 8; i++) {
         float x = corners[i][0], y = corners[i][1], z = corners[i][2];
         float x1 = x * cyaw + z * syaw;
         float z1 = -x * syaw + z * cyaw;
         float y1 = y * cpitch - z1 * spitch;
         float z2 = z1 * cpitch + y * spitch;
         px[i] = cx + x1 * s; py[i] = cy + y1 * s; pz[i] = z2;
      }
      int[][] faces = {{0,1,2,3},{4,7,6,5},{0,4,5,1},{3,2,6,7},{1,5,6,2},{0,3,7,4}};
      // Fixed brightness per face; factors above 1 can push a channel past 255, hence the clamp.
      // Example: 0xFF × 1.18 ≈ 300, clamped to 255.
      float[] shade = {0.70f, 0.95f, 1.18f, 0.45f, 0.85f, 0.78f};
      for (int f = 0; f < 6; f++) {
         int[] q = faces[f];
         float ux = px[q[1]] - px[q[0]], uy = py[q[1]] - py[q[0]];
         float vx = px[q[2]] - px[q[0]], vy = py[q[2]] - py[q[0]];
         float cross = ux * vy - uy * vx;
         if (cross > 0) {
            // Face depth is the mean of its four rotated z values.
            float zs = (pz[q[0]] + pz[q[1]] + pz[q[2]] + pz[q[3]]) * 0.25F;
            float factor = shade[f];
            int fr = Math.min(255, (int)(r * factor)), fg = Math.min(255, (int)(g * factor)), fb = Math.min(255, (int)(b * factor));
            int col = (a << 24) | (fr << 16) | (fg << 8) | fb;
            float[] fx = {px[q[0]], px[q[1]], px[q[2]], px[q[3]]};
            float[] fy = {py[q[0]], py[q[1]], py[q[2]], py[q[3]]};
            out.add(new VoxelFace(zs, fx, fy, col));
         }
      }
   }

   /**
    * Same rotation, projection, culling and shading as addBox, for a six-vertex octahedron whose
    * vertical tips reach 1.3 × size; depth is each triangle's mean z.
    */
   private static void addOctahedron(List<VoxelFace> out, float cx3, float cy3, float cz3, float size,
                                     float cx, float cy, float s, float cyaw, float syaw, float cpitch, float spitch,
                                     int r, int g, int b, int a) {
      float[][] vertices = {
          {cx3, cy3 - size*1.3F, cz3}, {cx3, cy3 + size*1.3F, cz3},
          {cx3 - size, cy3, cz3}, {cx3 + size, cy3, cz3},
          {cx3, cy3, cz3 + size}, {cx3, cy3, cz3 - size}
      };
      float[] px = new float[6], py = new float[6], pz = new float[6];
      for (int i = 0; i < 6; i++) {
         float x = vertices[i][0], y = vertices[i][1], z = vertices[i][2];
         float x1 = x * cyaw + z * syaw;
         float z1 = -x * syaw + z * cyaw;
         float y1 = y * cpitch - z1 * spitch;
         float z2 = z1 * cpitch + y * spitch;
         px[i] = cx + x1 * s; py[i] = cy + y1 * s; pz[i] = z2;
      }
      int[][] tris = {{0,4,3},{0,2,4},{0,5,2},{0,3,5},{1,3,4},{1,4,2},{1,2,5},{1,5,3}};
      float[] shade = {1.15f, 1.05f, 0.85f, 0.90f, 0.70f, 0.60f, 0.50f, 0.55f};
      for (int f = 0; f < 8; f++) {
         int i0 = tris[f][0], i1 = tris[f][1], i2 = tris[f][2];
         float ux = px[i1] - px[i0], uy = py[i1] - py[i0];
         float vx = px[i2] - px[i0], vy = py[i2] - py[i0];
         float cross = ux * vy - uy * vx;
         if (cross > 0) {
            float zs = (pz[i0] + pz[i1] + pz[i2]) / 3.0F;
            float factor = shade[f];
            int fr = Math.min(255, (int)(r * factor)), fg = Math.min(255, (int)(g * factor)), fb = Math.min(255, (int)(b * factor));
            int col = (a << 24) | (fr << 16) | (fg << 8) | fb;
            float[] fx = {px[i0], px[i1], px[i2]};
            float[] fy = {py[i0], py[i1], py[i2]};
            out.add(new VoxelFace(zs, fx, fy, col));
         }
      }
   }

   /**
    * Builds the voxel overlay as a list of projected faces in model units around an origin above
    * the feet, sorts them by depth and rasterizes them, then adds 2D sparkles. It computes its own
    * foot and head anchors with a breathing offset and scales model units by uiScale, so the
    * overlay follows yaw and pitch but not the animation pose.
    */
   private void renderCosmetics(class_332 context) {
      if (this.cosmeticIdx != 1) return; // Only render the Nebula Wings for cosmetic index 1 (Royal Ember slot)

      // breath swings ±2.2 design units with time and is rounded to whole units before the anchors
      // are mapped.
      float breath = SeldeRex.getConfigManager().isAnimations() ? (float) Math.sin(this.time * 0.08f) * 2.2f : 0f;

      // Dimensions to match player model
      int footY = this.y(647 + Math.round(breath));
      int headY = this.y(494 + Math.round(breath));
      // This mirrors the player's footUnit formula with 135 instead of 158; the origin sits 2.05
      // of these units above the feet, and negative model y goes further up the screen.
      float entityScale = (float) Math.min(135.0 * this.scale, (footY - headY) / 1.07);
      float clipCx = this.x(1374);
      float uiScale = (float) this.scale;

      // The player's model origin in clipper view space
      float originY = footY - 2.05f * entityScale;

      // Yaw/pitch rotation terms
      float finalYaw = this.yaw + this.smoothYaw;
      // Uses the drag yaw and pitch plus the eased offsets, without the 180° and animation terms
      // applied to the player.
      float finalPitch = this.pitch + this.smoothPitch;
      double ryRad = Math.toRadians(finalYaw);
      double rxRad = Math.toRadians(finalPitch);
      float cosyaw = (float) Math.cos(ryRad);
      float sinyaw = (float) Math.sin(ryRad);
      float cospitch = (float) Math.cos(rxRad);
      float sinpitch = (float) Math.sin(rxRad);

      // bob moves the wreath ±3.5 units around 34 units above the origin.
      float bob = (float) Math.sin(this.time * 0.12f) * 3.5f;
      float wreathY = -34.0f + bob;
      float ringRadius = 21.0f;

      List<VoxelFace> faces = new ArrayList<>();

      // Gold star wreath ring above the head
      for (int s = 0; s < 12; s++) {
         // Twelve boxes every 30° on a radius of 21 form the ring; index 0 lies at +z.
         double ang = 2.0 * Math.PI * s / 12.0;
         float rx = (float) Math.sin(ang) * ringRadius;
         float rz = (float) Math.cos(ang) * ringRadius;
         addBox(faces, rx, wreathY, rz, 7.0f, 5.5f, 7.0f, clipCx, originY, uiScale, cosyaw, sinyaw, cospitch, sinpitch, 0xFF, 0xDA, 0x1E, 0xFF);
      }
      // Spikes at ring indices 0, 1, 11, 3 and 9: 17 units tall at 0, 12 on either side of it, 8.5
      // at the quarter points. Each is raised so its bottom sits 2.5 units above the ring's centre
      // line.
      for (int s : new int[]{0, 1, 11, 3, 9}) {
         double ang = 2.0 * Math.PI * s / 12.0;
         float rx = (float) Math.sin(ang) * ringRadius;
         float rz = (float) Math.cos(ang) * ringRadius;
         float h = (s == 0) ? 17.0f : (s == 1 || s == 11 ? 12.0f : 8.5f);
         addBox(faces, rx, wreathY - h * 0.5f - 2.5f, rz, 5.5f, h, 5.5f, clipCx, originY, uiScale, cosyaw, sinyaw, cospitch, sinpitch, 0xFF, 0xEB, 0x46, 0xFF);
      }

      // Nebula catalyst core glowing in the center (cyan)
      addBox(faces, 0f, wreathY - 7.0f, ringRadius + 2.5f, 4.5f, 4.5f, 4.5f, clipCx, originY, uiScale, cosyaw, sinyaw, cospitch, sinpitch, 0x00, 0xF5, 0xFF, 0xFF);

      // Glowing multi-layered Nebula wings: position x, y, z and size x, y, z per segment
      float[][] wingTemplates = {
          {22.0f, -20.0f, 8.0f, 14.0f, 14.0f, 14.0f},
          {36.0f, -28.0f, 4.0f, 13.5f, 13.5f, 13.5f},
          {52.0f, -38.0f, -2.0f, 13.0f, 13.0f, 13.0f},
          {68.0f, -50.0f, -8.0f, 12.0f, 12.0f, 12.0f},
          {80.0f, -68.0f, -4.0f, 11.0f, 11.0f, 11.0f},
          {76.0f, -88.0f, 6.0f, 10.0f, 10.0f, 10.0f},
          {62.0f, -104.0f, 18.0f, 8.5f, 8.5f, 8.5f},
          {46.0f, -116.0f, 28.0f, 6.5f, 6.5f, 6.5f},
          {32.0f, -124.0f, 38.0f, 4.5f, 4.5f, 4.5f}
      };

      // Each template segment is mirrored by side and drawn as three nested boxes at 100%, 72% and
      // 35% size, each smaller one nudged outward, up and forward.
      for (int side : new int[]{-1, 1}) {
         for (float[] tmpl : wingTemplates) {
            float wx = side * tmpl[0];
            float wy = tmpl[1];
            float wz = tmpl[2];
            float ww = tmpl[3];
            float wh = tmpl[4];
            float wd = tmpl[5];

            // Inner glowing deep shadowed base of the wing
            addBox(faces, wx, wy, wz, ww, wh, wd, clipCx, originY, uiScale, cosyaw, sinyaw, cospitch, sinpitch, 0x6E, 0x28, 0xA0, 0xFF);
            // Middle glowing primary nebula layer
            addBox(faces, wx + side * 2.0f, wy - 1.5f, wz + 1.5f, ww * 0.72f, wh * 0.72f, wd * 0.72f, clipCx, originY, uiScale, cosyaw, sinyaw, cospitch, sinpitch, 0x00, 0xF5, 0xFF, 0xFF);
            // Core pure white hot center highlight
            addBox(faces, wx + side * 3.5f, wy - 2.5f, wz + 2.5f, ww * 0.35f, wh * 0.35f, wd * 0.35f, clipCx, originY, uiScale, cosyaw, sinyaw, cospitch, sinpitch, 0xFF, 0xFF, 0xFF, 0xFF);
         }
         // Add heavy ends/tips
         float wingTipX = side * 24.0f;
         float wingTipY = -132.0f;
         float wingTipZ = 46.0f;
         addBox(faces, wingTipX, wingTipY, wingTipZ, 6.0f, 7.5f, 6.0f, clipCx, originY, uiScale, cosyaw, sinyaw, cospitch, sinpitch, 0x00, 0xFF, 0xFF, 0xFF);
         addBox(faces, wingTipX, wingTipY - 4.0f, wingTipZ, 4.0f, 5.0f, 4.0f, clipCx, originY, uiScale, cosyaw, sinyaw, cospitch, sinpitch, 0xFF, 0xFF, 0xFF, 0xFF);
      }

      // Orbiting Star Gems over the nebula wings!
      float orbitRadius = 42.0f;
      float orbY = -48.0f;
      // Eight gems 45° apart orbit at radius 42, advancing 0.07 rad per time unit, and bob ±6
      // units at twice the angular rate.
      for (int s = 0; s < 8; s++) {
         double ang = 2.0 * Math.PI * s / 8.0 + this.time * 0.07f;
         float rx = (float) Math.cos(ang) * orbitRadius;
         float rz = (float) Math.sin(ang) * orbitRadius;
         addOctahedron(faces, rx, orbY + (float) Math.sin(ang * 2.0 + this.time * 0.12f) * 6.0f, rz, 6.0f, clipCx, originY, uiScale, cosyaw, sinyaw, cospitch, sinpitch, 0x00, 0xF0, 0xFF, 0xFF);
      }

      // Luminous Statement Collar / Necklace Medallion at the neck!
      float collarY = -9.0f;
      // The collar band sits in front of the body at z 20, with dark end caps and gold studs at
      // ±15.5.
      float collarZ = 20.0f;
      addBox(faces, 0.0f, collarY, collarZ, 30.0f, 7.0f, 3.5f, clipCx, originY, uiScale, cosyaw, sinyaw, cospitch, sinpitch, 0x00, 0xEB, 0xFF, 0xF0);
      addBox(faces, -15.5f, collarY, collarZ - 0.5f, 2.5f, 8.0f, 4.0f, clipCx, originY, uiScale, cosyaw, sinyaw, cospitch, sinpitch, 0x46, 0x23, 0x69, 0xFF);
      addBox(faces, 15.5f, collarY, collarZ - 0.5f, 2.5f, 8.0f, 4.0f, clipCx, originY, uiScale, cosyaw, sinyaw, cospitch, sinpitch, 0x46, 0x23, 0x69, 0xFF);
      addBox(faces, -15.5f, collarY, collarZ + 1.0f, 1.8f, 3.0f, 2.5f, clipCx, originY, uiScale, cosyaw, sinyaw, cospitch, sinpitch, 0xFF, 0xD7, 0x00, 0xFF);
      addBox(faces, 15.5f, collarY, collarZ + 1.0f, 1.8f, 3.0f, 2.5f, clipCx, originY, uiScale, cosyaw, sinyaw, cospitch, sinpitch, 0xFF, 0xD7, 0x00, 0xFF);

      // Sort faces by depth so faces with larger depth are drawn last
      Collections.sort(faces);

      // Rasterize each face
      for (VoxelFace f : faces) {
         fillPoly(context, f.vx, f.vy, f.vx.length, f.color);
      }
      
      // Render sparkly shimmer particle effect
      for (int i = 0; i < 16; i++) {
         // Sixteen sparkles rise 40 units through a repeating cycle and fade from alpha 230 to 0
         // as they rise. They are projected like the faces but drawn after them, so they always
         // appear on top. Example for i = 0 at time 0: cycle position 0, so py = wreathY − 10 and
         // alpha is 230.
         double pAng = this.time * 0.8 + i * 1.5;
         float px = (float) Math.sin(pAng) * (34f + (i % 3) * 12f);
         float pz = (float) Math.cos(pAng * 0.7) * (24f + (i % 4) * 6f);
         float py = wreathY - 10f - (float)((this.time * 16.0 + i * 11.0) % 40.0);
         
         // Rotate and project screen coordinates for the 2D sparkle
         float x1 = px * cosyaw + pz * sinyaw;
         float z1 = -px * sinyaw + pz * cosyaw;
         float y1 = py * cospitch - z1 * sinpitch;
         
         int screenX = Math.round(clipCx + x1 * uiScale);
         int screenY = Math.round(originY + y1 * uiScale);
         int fade = (int)((1.0f - (float)((this.time * 16.0 + i * 11.0) % 40.0) / 40.0f) * 230);
         // Even indices are cyan and odd ones gold, with the alpha taken from fade.
         int col = (i % 2 == 0) ? 0x00F5FF : 0xFFD700;
         int ps = Math.max(1, Math.round(2.2f * uiScale));
         context.method_25294(screenX - ps, screenY - ps, screenX + ps, screenY + ps, (fade << 24) | col);
      }
   }

   /**
    * Draws a panel from a design rectangle; active switches to the orange palette, and the label
    * is centred and scaled through label().
    */
   private void mini(class_332 context, int sourceX, int sourceY, int sourceWidth, int sourceHeight, String label, boolean active) {
      RoundedSurface.fill(context, this.x(sourceX), this.y(sourceY), this.x(sourceX + sourceWidth), this.y(sourceY + sourceHeight), 5, active ? 0xFF73350E : 0xF0201827);
      RoundedSurface.outline(context, this.x(sourceX), this.y(sourceY), this.x(sourceX + sourceWidth), this.y(sourceY + sourceHeight), 5, active ? 0xFFFF8A1E : 0x88695A70);
      if (!label.isEmpty()) {
         this.label(context, label, sourceX + sourceWidth / 2, sourceY + sourceHeight / 2, 0xFFF7F8FA);
      }

   }

   /**
    * Releases the HD castle renderer when this screen is removed.
    */
   public void method_25432() {
      this.closeCastleBackground();
      super.method_25432();
   }

   private void closeCastleBackground() {
      if (this.castleBackground != null) { this.castleBackground.close(); this.castleBackground = null; }
   }

   /**
    * Cover fit: the larger of the two ratios fills the window, and a centred source region of the
    * texture is stretched over it. Example: 1920×1080 with the 3342×1882 art gives scale ≈ 0.5745
    * and a source of 3342×1880 starting 1 texel down.
    */
   private void drawWallpaper(class_332 context, class_2960 texture, int textureWidth, int textureHeight) {
      // Zero sizes, such as an empty decoded image or a minimized window, skip the draw instead of
      // dividing by zero.
      if (textureWidth <= 0 || textureHeight <= 0 || this.field_22789 <= 0 || this.field_22790 <= 0) return;
      double scale = Math.max((double)this.field_22789 / textureWidth, (double)this.field_22790 / textureHeight);
      int srcW = Math.clamp((int)Math.round(this.field_22789 / scale), 1, textureWidth);
      int srcH = Math.clamp((int)Math.round(this.field_22790 / scale), 1, textureHeight);
      context.method_25293(class_10799.field_56883, texture, 0, 0, (textureWidth - srcW) / 2.0F, (textureHeight - srcH) / 2.0F, this.field_22789, this.field_22790, srcW, srcH, textureWidth, textureHeight, -1);
   }

   /**
    * The card replaces the slot row on the cosmetic tab and shows the selected entry's name in its
    * own colour.
    */
   private void drawCosmeticCard(class_332 context) {
      CosmeticInfo info = COSMETICS_LIST[this.cosmeticIdx];
      RoundedSurface.fill(context, this.x(1121), this.y(742), this.x(1628), this.y(832), 10, 0xF514091A);
      RoundedSurface.outline(context, this.x(1121), this.y(742), this.x(1628), this.y(832), 10, 0x73574661);
      this.mini(context, 1140, 748, 56, 48, "<", false);
      this.mini(context, 1558, 748, 56, 48, ">", false);
      this.label(context, info.name(), 1377, 763, info.color(), 330);
      this.label(context, info.description(), 1377, 786, 0xFFF7F8FA, 325);
      // The count leaves out None, so with 14 entries it reads "Equipped (n / 13)".
      this.label(context, this.cosmeticIdx == 0 ? "Off" : "Equipped (" + this.cosmeticIdx + " / " + (COSMETICS_LIST.length - 1) + ")", 1377, 811, 0xFFA7ADB8, 85);
   }

   /**
    * Uses cover scaling like the wallpaper rather than the layout's fit scaling, so the portal
    * stays aligned with the wallpaper art, which is twice the canvas size. The area is filled with
    * 5-unit squares whose brightness follows a radial sine ripple.
    */
   private void drawPortal(class_332 context, float phase) {
      double scale = Math.max((double)this.field_22789 / DESIGN_WIDTH, (double)this.field_22790 / DESIGN_HEIGHT);
      double originX = (this.field_22789 - DESIGN_WIDTH * scale) / 2.0;
      double originY = (this.field_22790 - DESIGN_HEIGHT * scale) / 2.0;
      int left = (int)Math.round(originX + 322.0 * scale);
      int top = (int)Math.round(originY + 258.0 * scale);
      int width = Math.max(1, (int)Math.round(76.0 * scale));
      int height = Math.max(1, (int)Math.round(124.0 * scale));
      context.method_44379(left, top, left + width, top + height);
      int step = Math.max(1, (int)Math.round(5.0 * scale));
      for (int yy = 0; yy * step < height; ++yy) {
         for (int xx = 0; xx * step < width; ++xx) {
            double rx = (double)xx * step / width - 0.5;
            double ry = (double)yy * step / height - 0.5;
            // glow lies in 5..51; the colour's alpha is glow + 90 and its red is 118 + 2·glow (+
            // binds before <<), with fixed green and blue bytes.
            int glow = Math.round((float)(28.0 + 23.0 * Math.sin(Math.hypot(rx * 1.5, ry) * 28.0 - phase * 4.0 + xx * 0.17)));
            int color = glow + 90 << 24 | 118 + glow * 2 << 16 | 0x24FF;
            int drawX = left + xx * step;
            int drawY = top + yy * step;
            context.method_25294(drawX, drawY, drawX + step, drawY + step, color);
         }
      }

      context.method_44380();
   }

   /**
    * Draws a band with a vertical gradient across the bottom, with bevelled top corners, a glowing
    * top line and two centred labels; a window narrower than two insets gets no footer.
    */
   private void drawFooter(class_332 context, float pulse) {
      int footerTop = this.field_22790 - Math.max(18, (int)Math.round(56.0 * this.scale));
      int footerHeight = Math.max(1, this.field_22790 - footerTop);
      int footerLeft = 0;
      int footerRight = this.field_22789;
      int inset = Math.max(5, this.x(32) - this.x(0));
      if (footerRight - footerLeft < inset * 2) return;

      for (int y = 0; y < footerHeight; y++) {
         // rowInset narrows each of the first rows by one pixel less than the row above, giving
         // 45° corners. bandLevel fades from 28 at the top to about 16 at the bottom; row 0 gives
         // 0xF51C0E22.
         int rowInset = Math.max(0, inset - y);
         int bandLevel = 16 + (footerHeight - y) * 12 / footerHeight;
         int rowColor = 0xF5000000 | (bandLevel << 16) | ((bandLevel / 2) << 8) | (bandLevel + 6);
         context.method_25294(footerLeft + rowInset, footerTop + y, footerRight - rowInset, footerTop + y + 1, rowColor);
      }
      // Six overlapping rows above the line get alpha glow/(4i), so the row next to the line
      // collects the most; glow swings between 136 and 192 with pulse.
      int glow = (int)(164.0 + 28.0 * Math.sin(pulse));
      for (int i = 6; i > 0; i--) {
         int color = (glow / (i * 4) << 24) | 0xff6815;
         context.method_25294(footerLeft + inset, footerTop - i, footerRight - inset, footerTop, color);
      }
      context.method_25294(footerLeft + inset, footerTop, footerRight - inset, footerTop + 1, 0xFFFF8A1E);
      // Diagonal lines trace the bevel left by rowInset on both sides.
      for (int i = 1; i < Math.min(inset, footerHeight); i++) {
         context.method_25294(footerLeft + inset - i, footerTop + i, footerLeft + inset - i + 1, footerTop + i + 1, 0xFFFF8A1E);
         context.method_25294(footerRight - inset + i - 1, footerTop + i, footerRight - inset + i, footerTop + i + 1, 0xFFFF8A1E);
      }
      int textY = footerTop + footerHeight / 2;
      this.labelAtY(context, "Minecraft 1.21.11 / Fabric (" + this.loadedMods + " Mods)", 263, textY, 0xFFF7F8FA, 434);
      this.labelAtY(context, "PYES Client v1.1.2", 835, textY, 0xFFF7F8FA, 260);
   }

   /**
    * Stacks one-pixel rows from the tip down to baseY, widening linearly to halfRadius, with
    * height and width at least 3. The tip row gets a bright pixel. Rows between a third of the
    * height and two rows above the base get a centred vein whose colour alternates by row.
    */
   private void drawPedestalSpike(class_332 context, int cx, int baseY, int height, int halfRadius) {
      int scaleHeight = Math.max(3, height);
      int scaleRadius = Math.max(3, halfRadius);
      for (int h = 0; h < scaleHeight; h++) {
         int halfW = Math.max(1, (scaleRadius * (h + 1)) / scaleHeight);
         int py = baseY - scaleHeight + h;
         // Draw solid dark metallic spike body
         context.method_25294(cx - halfW / 2 - 1, py, cx + (halfW + 1) / 2 + 1, py + 1, 0xFF111019);
         // Bright tip pixel at the top
         if (h == 0) {
            context.method_25294(cx, py, cx + 1, py + 1, 0xFFFFD06A);
         }
         // Alternating orange/gold vein stripes in the middle rows
         if (h > scaleHeight / 3 && h < scaleHeight - 2) {
            int veinW = Math.max(1, halfW / 4);
            context.method_25294(cx - veinW / 2, py, cx + (veinW + 1) / 2, py + 1, (h % 2 == 0) ? 0xFFFF7A1C : 0xFFFFB12A);
         }
      }
   }

   /**
    * Skips the draw when the rectangle rounds to zero size; otherwise the texture region is
    * stretched over the mapped design rectangle.
    */
   private void brand(class_332 context, class_2960 texture, int sourceX, int sourceY, int sourceWidth, int sourceHeight, int regionX, int regionY, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
      int width = this.x(sourceX + sourceWidth) - this.x(sourceX);
      int height = this.y(sourceY + sourceHeight) - this.y(sourceY);
      if (width > 0 && height > 0) {
         context.method_25293(class_10799.field_56883, texture, this.x(sourceX), this.y(sourceY), regionX, regionY, width, height, regionWidth, regionHeight, textureWidth, textureHeight, -1);
      }
   }

   /**
    * With no width limit, a label is drawn at the 2× cap.
    */
   private void label(class_332 context, String text, int centerX, int y, int color) { this.label(context, text, centerX, y, color, Integer.MAX_VALUE); }

   private void label(class_332 context, String text, int centerX, int y, int color, int maxWidth) { this.labelAtY(context, text, centerX, this.y(y), color, maxWidth); }

   private void labelAtY(class_332 context, String text, int centerX, int centerY, int color, int maxWidth) { this.labelAtScreen(context, text, this.x(centerX), centerY, color, maxWidth); }

   /**
    * Scales the label to fit maxWidth design units but never above 2×, then applies the layout
    * scale, and centres it on the point. Example: text 200 wide with maxWidth 330 gives 1.65; text
    * 400 wide gives 0.825.
    */
   private void labelAtScreen(class_332 context, String text, int centerX, int centerY, int color, int maxWidth) {
      class_5250 label = class_2561.method_43470(text).method_10862(TITLE_FONT);
      int labelWidth = this.field_22793.method_27525(label);
      float labelScale = Math.min(2.0F, (float)maxWidth / Math.max(labelWidth, 1));
      Matrix3x2fStack transform = context.method_51448();
      transform.pushMatrix();
      transform.translate((float)centerX, (float)centerY);
      transform.scale((float)(this.scale * labelScale));
      context.method_51439(this.field_22793, label, -labelWidth / 2, -4, color, false);
      transform.popMatrix();
   }

   /**
    * Item icons are 16 pixels, so the scale makes them designSize design units wide; 39 units at
    * scale 1 is 2.44×, centred on the point.
    */
   private void drawItem(class_332 context, class_1799 stack, int designCenterX, int designCenterY, int designSize) {
      Matrix3x2fStack transform = context.method_51448();
      transform.pushMatrix();
      transform.translate(this.x(designCenterX), this.y(designCenterY));
      transform.scale((float)(designSize * this.scale / 16.0));
      context.method_51427(stack, -8, -8);
      transform.popMatrix();
   }

   /**
    * Buttons get the click first. Otherwise a left click (method_74245() == 0) inside the showcase
    * rectangle starts a drag and zeroes both momentum and the mouse-follow offsets.
    */
   public boolean method_25402(class_11909 click, boolean doubled) {
      if (super.method_25402(click, doubled)) {
         return true;
      } else {
         double mouseX = click.comp_4798();
         double mouseY = click.comp_4799();
         if (click.method_74245() == 0 && mouseX >= this.x(1121) && mouseX < this.x(1628) && mouseY >= this.y(SHOWCASE_TOP) && mouseY < this.y(660)) {
            this.dragging = true;
            this.dragVelocity = 0;
            this.smoothYaw = 0;
            this.smoothPitch = 0;
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Horizontal drag turns 0.34° per design unit, so the speed does not depend on window size, and
    * sets momentum to 1.5× the last step. Vertical drag tilts 0.26° per unit, clamped to ±35°.
    * Example at scale 1: dragging 10 pixels right turns −3.4° and sets momentum to −5.1.
    */
   public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
      if (!this.dragging) {
         return super.method_25403(click, deltaX, deltaY);
      } else {
         float yawDelta = (float)(-deltaX / this.scale * 0.34D);
         this.yaw = (this.yaw + yawDelta) % 360f;
         this.dragVelocity = yawDelta * 1.5F;
         this.pitch = Math.clamp(this.pitch + (float)(deltaY / this.scale * 0.26D), -35f, 35f);
         return true;
      }
   }

   /**
    * Reports the release as handled when a drag was in progress, even if no button consumed it.
    */
   public boolean method_25406(class_11909 click) {
      boolean active = this.dragging;
      this.dragging = false;
      return super.method_25406(click) || active;
   }

   /**
    * Closing this screen goes through vanillaMenu, which also turns off the custom title screen
    * setting.
    */
   public void method_25419() { this.vanillaMenu(); }
}
