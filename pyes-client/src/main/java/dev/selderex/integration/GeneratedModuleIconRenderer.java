/*
 * Finds an icon file for a module by name and draws it through game methods looked up by
 * reflection. draw reads the module's getName through reflection, lowercases and trims it, then
 * maps it to a file name using an exact lookup followed by substring rules. It turns that into an
 * identifier under the selderex namespace and calls a 13-parameter method_25293 on the context
 * with a pipeline read from a static field. The getter, factory, draw method and pipeline are
 * cached in static fields after their first lookup, and identifiers are cached per file name. Any
 * throwable during a draw makes it return false.
 */
package dev.selderex.integration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Draws generated GUI icons for known modules, resolving the game classes
 * reflectively.
 */
public final class GeneratedModuleIconRenderer {
   /**
    * Keys are already lowercased and trimmed, matching what readModuleName returns; several
    * spellings map to the same file.
    */
   private static final Map<String, String> ICON_PATHS = new HashMap<>();
   private static final Map<String, Object> IDENTIFIERS = new HashMap<>();
   private static volatile Method moduleGetName;
   private static volatile Method identifierFactory;
   private static volatile Method drawTexture;
   private static volatile Object guiTexturedPipeline;
   private static volatile boolean unavailable;

   static {
      ICON_PATHS.put("pyes player", "pyes_player.png");
      ICON_PATHS.put("pyes inventory", "pyes_inventory.png");
      ICON_PATHS.put("pyes freelook", "pyes_freelook.png");
      ICON_PATHS.put("pyes keys", "pyes_keys.png");
      ICON_PATHS.put("apple skin", "apple_skin.png");
      ICON_PATHS.put("appleskin", "apple_skin.png");
      ICON_PATHS.put("togglesprint", "toggle_sprint.png");
      ICON_PATHS.put("toggle sprint", "toggle_sprint.png");
      ICON_PATHS.put("tnt timer", "tnt_timer.png");
      ICON_PATHS.put("gui scale", "gui_scale.png");
   }

   private GeneratedModuleIconRenderer() {}

   /**
    * Returns true when a mapped generated icon was drawn. The {@code context}
    * is the draw context, taken as {@code Object} and used reflectively.
    */
   public static boolean draw(
      Object owner,
      Object context,
      Object module,
      int x,
      int y,
      int size,
      int mouseX
   ) {
      // A null context or module, or a size of 0 or less, returns false before any reflection is
      // done.
      if (unavailable || context == null || module == null || size <= 0) return false;
      try {
         String moduleName = readModuleName(module);
         String iconPath = matchIcon(moduleName);
         if (iconPath == null) return false;

         Object identifier = identifier(iconPath);
         Method drawMethod = resolveDrawTexture(context.getClass());
         Object pipeline = resolvePipeline();
         // The inset is 4% of size, at least 1. Example: size 32 gives padding 1 and drawSize 30,
         // size 100 gives 4 and 92, and size 1 gives padding 1 with drawSize held at 1.
         int padding = Math.max(1, Math.round(size * 0.04F));
         int drawSize = Math.max(1, size - padding * 2);
         drawMethod.invoke(
            context,
            pipeline,
            identifier,
            x + padding,
            y + padding,
            0.0F,
            0.0F,
            drawSize,
            drawSize,
            128,
            128,
            128,
            128,
            -1
         );
         // True is returned only after the reflective call completes without throwing.
         return true;
      } catch (Throwable throwable) {
         unavailable = false;
         return false;
      }
   }

   private static String readModuleName(Object module) throws Exception {
      Method getter = moduleGetName;
      // The cached getter is reused only when it is declared on a type the module's class inherits
      // from; otherwise the public getName is looked up again and replaces the cache.
      if (getter == null || !getter.getDeclaringClass().isAssignableFrom(module.getClass())) {
         getter = module.getClass().getMethod("getName");
         getter.setAccessible(true);
         moduleGetName = getter;
      }

      Object value = getter.invoke(module);
      // A null name becomes "", which matches no entry, so draw returns false.
      String name = value == null ? "" : value.toString();
      return name.trim().toLowerCase(Locale.ROOT);
   }

   private static String matchIcon(String name) {
      // The exact lookup runs first; after that, the first substring rule to match wins. Example:
      // "pyes player inventory" maps to the player icon.
      String exact = ICON_PATHS.get(name);
      if (exact != null) return exact;
      if (name.contains("pyes player")) return "pyes_player.png";
      if (name.contains("pyes inventory")) return "pyes_inventory.png";
      // This rule does not require "pyes", so any name containing "freelook" gets this icon.
      if (name.contains("freelook")) return "pyes_freelook.png";
      if (name.contains("pyes keys")) return "pyes_keys.png";
      if (name.contains("apple skin") || name.contains("appleskin")) return "apple_skin.png";
      // The two words may appear anywhere in the name, e.g. "toggle auto sprint" matches.
      if (name.contains("toggle") && name.contains("sprint")) return "toggle_sprint.png";
      if (name.contains("tnt") && name.contains("timer")) return "tnt_timer.png";
      if (name.contains("gui") && name.contains("scale")) return "gui_scale.png";
      return null;
   }

   private static Object identifier(String path) throws Exception {
      Object cached = IDENTIFIERS.get(path);
      // A result is cached per file name, so the static factory on class_2960 runs at most once
      // for each icon that is found.
      if (cached != null) return cached;

      Method factory = identifierFactory;
      if (factory == null) {
         Class<?> identifierClass = Class.forName("net.minecraft.class_2960");
         factory = identifierClass.getDeclaredMethod("method_60655", String.class, String.class);
         factory.setAccessible(true);
         identifierFactory = factory;
      }
      Object value = factory.invoke(
         null,
         "selderex",
         "textures/gui/module_icons_custom/" + path
      );
      IDENTIFIERS.put(path, value);
      return value;
   }

   /**
    * The static field on class_10799 is read once and cached; a null read is not cached and is
    * read again on the next call.
    */
   private static Object resolvePipeline() throws Exception {
      Object pipeline = guiTexturedPipeline;
      if (pipeline != null) return pipeline;
      Class<?> pipelinesClass = Class.forName("net.minecraft.class_10799");
      Field field = pipelinesClass.getDeclaredField("field_56883");
      field.setAccessible(true);
      pipeline = field.get(null);
      guiTexturedPipeline = pipeline;
      return pipeline;
   }

   private static Method resolveDrawTexture(Class<?> contextClass) throws Exception {
      Method cached = drawTexture;
      // As with the getter, the cache is reused only when the context's class inherits the cached
      // method's declaring class.
      if (cached != null && cached.getDeclaringClass().isAssignableFrom(contextClass)) return cached;
      // The search walks from the context's class up through its superclasses and takes the first
      // declared method_25293 with 13 parameters; if none is found, NoSuchMethodException is
      // thrown and draw returns false.
      for (Class<?> type = contextClass; type != null; type = type.getSuperclass()) {
         for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals("method_25293") && method.getParameterCount() == 13) {
               method.setAccessible(true);
               drawTexture = method;
               return method;
            }
         }
      }
      throw new NoSuchMethodException("DrawContext.method_25293 with 13 parameters");
   }
}
