/*
 * Owns every module, plus the shorter list of those switched on. The constructor registers a fixed
 * set of modules, and that order is the order seen by getModules, getByCategory, find and ticking.
 * It then hooks the client's end-of-tick event to call onTick on each module in the enabled list.
 * That list is rebuilt only by updateEnabledCache, which Module calls after a state change through
 * toggle or setEnabled; states set any other way show up only at the next rebuild.
 */
package dev.selderex.module;

import dev.selderex.SeldeRex;
import dev.selderex.integration.module.PyesFreelookModule;
import dev.selderex.integration.module.PyesInventoryModule;
import dev.selderex.integration.module.PyesPlayerModule;
import dev.selderex.module.impl.ActionBarModule;
import dev.selderex.module.impl.AppleSkinModule;
import dev.selderex.module.impl.ArmorHudModule;
import dev.selderex.module.impl.BlockOutlineModule;
import dev.selderex.module.impl.BossBarModule;
import dev.selderex.module.impl.ClockModule;
import dev.selderex.module.impl.CoordinatesModule;
import dev.selderex.module.impl.CpsCounterModule;
import dev.selderex.module.impl.CustomCrosshairModule;
import dev.selderex.module.impl.FlySpeedModule;
import dev.selderex.module.impl.FpsDisplayModule;
import dev.selderex.module.impl.FullbrightModule;
import dev.selderex.module.impl.GuiScaleModule;
import dev.selderex.module.impl.InventoryPreviewModule;
import dev.selderex.module.impl.KeystrokesModule;
import dev.selderex.module.impl.LoadingIndicatorModule;
import dev.selderex.module.impl.MouseTweaksModule;
import dev.selderex.module.impl.SeldeRexWatermarkModule;
import dev.selderex.module.impl.PotionHUDModule;
import dev.selderex.module.impl.PyesKeysModule;
import dev.selderex.module.impl.ReachDisplayModule;
import dev.selderex.module.impl.ScoreboardModule;
import dev.selderex.module.impl.ShulkerTooltipModule;
import dev.selderex.module.impl.TntTimerModule;
import dev.selderex.module.impl.ToggleSprintModule;
import dev.selderex.module.impl.WaypointsModule;
import dev.selderex.module.impl.ZoomModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

@Environment(EnvType.CLIENT)
public class ModuleManager {

    /**
     * Every registered module in registration order. register does not check for duplicates, so an
     * instance registered twice appears twice here and, when enabled, twice in the enabled list.
     */
    private final List<Module> modules = new ArrayList<>();

    /**
     * Empty until the first updateEnabledCache, because the constructor never fills it, so modules
     * enabled before that call are not ticked.
     */
    private final List<Module> enabledModules = new ArrayList<>();

    public ModuleManager() {
        register(new PyesPlayerModule());
        register(new PyesInventoryModule());
        register(new PyesFreelookModule());
        register(new FpsDisplayModule());
        register(new KeystrokesModule());
        register(new CpsCounterModule());
        register(new ArmorHudModule());
        register(new CoordinatesModule());
        register(new ReachDisplayModule());
        register(new PotionHUDModule());
        register(new MouseTweaksModule());
        register(new ToggleSprintModule());
        register(new FullbrightModule());
        register(new CustomCrosshairModule());
        register(new FlySpeedModule());
        register(new LoadingIndicatorModule());
        register(new GuiScaleModule());
        register(new ActionBarModule());
        register(new TntTimerModule());
        register(new WaypointsModule());
        register(new PyesKeysModule());
        register(new ScoreboardModule());
        register(new BossBarModule());
        register(new BlockOutlineModule());
        register(new ShulkerTooltipModule());
        register(new AppleSkinModule());
        register(new ClockModule());
        register(new InventoryPreviewModule());
        register(new ZoomModule());
        register(new SeldeRexWatermarkModule());

        // Each onTick call is wrapped on its own, so an exception from one module is logged with
        // that module's name and stack trace and the remaining modules still tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            for (Module module : this.enabledModules) {
                try {
                    module.onTick();
                } catch (Exception e) {
                    SeldeRex.LOGGER.error(
                            "[ModuleManager] Error in module {}: {}",
                            module.getName(), e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Returns the same module, so a caller can register it and keep a reference in one expression.
     */
    public Module register(Module module) {
        modules.add(module);
        return module;
    }

    /**
     * A read-only view rather than a copy, so it reflects later registrations, and any attempt to
     * change it through the view throws.
     */
    public List<Module> getModules() {
        return Collections.unmodifiableList(modules);
    }

    public List<Module> getEnabledModules() {
        return Collections.unmodifiableList(enabledModules);
    }

    /**
     * Case-insensitive category match, so "hud" finds modules in "HUD". The result is a new
     * unmodifiable list, empty when nothing matches or when category is null.
     */
    public List<Module> getByCategory(String category) {
        return modules.stream()
                .filter(m -> m.getCategory().equalsIgnoreCase(category))
                .toList();
    }

    /**
     * Case-insensitive name lookup that returns the earliest registered match, or an empty
     * Optional when none matches.
     */
    public Optional<Module> find(String name) {
        return modules.stream()
                .filter(m -> m.getName().equalsIgnoreCase(name))
                .findFirst();
    }

    /**
     * Rebuilds the whole list instead of adding or removing one module, so the enabled list always
     * follows registration order.
     */
    public void updateEnabledCache() {
        this.enabledModules.clear();
        for (Module module : this.modules) {
            if (module.isEnabled()) {
                this.enabledModules.add(module);
            }
        }
    }

}
