// Stand-in for Minecraft's TextWidget (a line of text on a screen) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_7842 extends class_339 {
    private final class_327 renderer;

    public class_7842(class_2561 message, class_327 renderer) {
        super(0, 0, renderer.method_27525(message), 9, message);
        this.renderer = renderer;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_51439(renderer, method_25369(), method_46426(), method_46427(), 0xFFFFFFFF, true);
    }
}
