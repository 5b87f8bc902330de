/*
 * Before the world renderer's render method runs each frame, passes its camera, view matrix and
 * projection matrix to WorldLabelProjection. The render call itself is neither cancelled nor
 * altered.
 */
package dev.selderex.integration.mixin;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

import dev.selderex.gui.WorldLabelProjection;

import net.minecraft.class_4184;
import net.minecraft.class_761;
import net.minecraft.class_9779;
import net.minecraft.class_9922;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The handler must list the target render method's parameters in the same order, so a changed
 * render signature stops this injection from applying.
 */
@Mixin(class_761.class)
public abstract class WorldLabelProjectionMixin {
	/**
	 * Captures this frame's camera, view and projection for WorldLabelProjection. The other
	 * parameters only match the target signature.
	 */
	@Inject(method = "render", at = @At("HEAD"))
	private void pyes$captureWorldProjection(class_9922 frame, class_9779 tick, boolean renderBlockOutline,
											 class_4184 camera, Matrix4f view, Matrix4f projection,
											 Matrix4f frustum, GpuBufferSlice fog,
											 Vector4f fogColor, boolean renderSky, CallbackInfo ci) {
		// Called at HEAD, before the render body runs.
		WorldLabelProjection.capture(camera, view, projection);
	}
}
