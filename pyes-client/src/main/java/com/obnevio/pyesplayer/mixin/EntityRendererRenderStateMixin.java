/*
 * Runs after updateRenderState has filled a class_10017 and overwrites its field_53337 text and
 * field_53338 position. trackedForRawName looks up the entity's method_5820 value. On a match, the
 * state gets the tracked name and a position from method_56072. Otherwise any existing field_53337
 * is recolored, with that raw name passed to recolorNameplateText.
 */
package com.obnevio.pyesplayer.mixin;

import com.obnevio.pyesplayer.PyesPlayerClient;

import net.minecraft.class_10017;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_897;
import net.minecraft.class_9064;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_897.class)
public abstract class EntityRendererRenderStateMixin {
	/**
	 * TAIL injection runs after the renderer has written the state, so the values set here are
	 * final.
	 */
	@Inject(method = "updateRenderState", at = @At("TAIL"))
	private void pyesPlayer$normalizeTrackedDisplayName(
		class_1297 entity,
		class_10017 state,
		float tickDelta,
		CallbackInfo ci
	) {
		PyesPlayerClient mod = PyesPlayerClient.INSTANCE;
		if (mod == null) {
			return;
		}

		PyesPlayerClient.TrackedPlayer tracked = mod.trackedForRawName(entity.method_5820());
		if (tracked != null) {
			state.field_53337 = mod.trackedName(tracked);
			class_243 resolvedPos = entity.method_56072().method_55675(class_9064.field_47745, 0, entity.method_61415(tickDelta));
			// Fall back to a point just above the entity when no name tag attachment exists
			state.field_53338 = resolvedPos == null ? new class_243(0.0D, entity.method_17682() + 0.5D, 0.0D) : resolvedPos;
		} else if (state.field_53337 != null) {
			state.field_53337 = mod.recolorNameplateText(state.field_53337, entity.method_5820());
		}
	}
}
