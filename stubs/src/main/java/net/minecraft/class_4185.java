// Stand-in for Minecraft's ButtonWidget (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    /**
     * The narration supplier is dropped here, while Minecraft's button uses it to build what is
     * read out.
     */
    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void method_25306() {
        onPress.onPress(this);
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        method_25306();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        method_75752(context, mouseX, mouseY, delta);
    }

    /** The button's look: a plain box with its centred label. */
    protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x, y, x + field_22758, y + field_22759, field_22763 ? (method_49606() ? 0xFF707070 : 0xFF505050) : 0xFF2A2A2A);
        context.method_25300(class_310.method_1551().field_1772, method_25369().getString(), x + field_22758 / 2,
                y + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    @FunctionalInterface
    public interface class_7841 {
        class_5250 createNarrationMessage(Supplier<class_5250> defaultMessage);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress, Supplier::get);
        }
    }
}
