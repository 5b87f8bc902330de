/*
 * Picks the screen to open for a clicked module. Each method compares the module's name exactly
 * against the player and inventory constants of IntegrationHooks and, when that integration's
 * INSTANCE is non-null, opens the matching screen and returns. If nothing matches,
 * openExternalSettings does nothing, while handleModuleClick opens a SeldeRexScreen for the
 * module.
 */
package dev.selderex.integration;

import com.obnevio.inventorylayout.InventoryLayoutClient;
import com.obnevio.inventorylayout.LayoutScreen;
import com.obnevio.pyesplayer.PlayerListScreen;
import com.obnevio.pyesplayer.PyesPlayerClient;

import dev.selderex.gui.SeldeRexScreen;

import net.minecraft.class_310;

/**
 * Opens the external screens of the player and inventory modules directly
 * instead of the shared SeldeRex settings screen.
 */
public final class DirectGuiHooks {
   /**
    * Holds only static methods and is never instantiated.
    */
   private DirectGuiHooks() {}

   /**
    * A null module, a name other than the two constants, or a null INSTANCE all leave the current
    * screen as it is.
    */
   public static void openExternalSettings(dev.selderex.module.Module module) {
      if (module == null) return;

      if (IntegrationHooks.PLAYER_MODULE.equals(module.getName())) {
         PyesPlayerClient client = PyesPlayerClient.INSTANCE;
         if (client != null) {
            class_310.method_1551().method_1507(new PlayerListScreen(client));
            return;
         }
      } else if (IntegrationHooks.INVENTORY_MODULE.equals(module.getName())) {
         InventoryLayoutClient client = InventoryLayoutClient.INSTANCE;
         if (client != null) {
            class_310.method_1551().method_1507(new LayoutScreen(client));
            return;
         }
      }
   }

   /**
    * Unlike openExternalSettings, every case that does not return early, including a matching name
    * whose INSTANCE is null, falls through to the generic settings screen.
    */
   public static void handleModuleClick(SeldeRexScreen screen, dev.selderex.module.Module module) {
      if (module == null) return;

      if (IntegrationHooks.PLAYER_MODULE.equals(module.getName())) {
         PyesPlayerClient client = PyesPlayerClient.INSTANCE;
         if (client != null) {
            class_310.method_1551().method_1507(new PlayerListScreen(client));
            return;
         }
      } else if (IntegrationHooks.INVENTORY_MODULE.equals(module.getName())) {
         InventoryLayoutClient client = InventoryLayoutClient.INSTANCE;
         if (client != null) {
            class_310.method_1551().method_1507(new LayoutScreen(client));
            return;
         }
      }

      // Otherwise fall back to the normal settings screen.
      class_310.method_1551().method_1507(new SeldeRexScreen(module));
   }
}
