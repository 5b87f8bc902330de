// Stand-in for Minecraft's ClientPlayerEntity (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_746 extends class_742 {
    private final class_310 client;
    public class_744 field_3913;

    public class_746(class_310 client, class_638 world) {
        super(world);
        this.client = client;
        this.field_3913 = new class_743(client.field_1690);
    }

    /** Reads the input and walks along the look direction: 0.1 a tick, 0.13 sprinting. */
    @Override
    public void method_6007() {
        field_3913.method_225();
        class_241 movement = field_3913.field_55868;
        double speed = field_3913.field_54155.sprint() ? 0.13 : 0.1;
        double yaw = Math.toRadians(method_36454());
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);
        double dx = (movement.field_1343 * cos - movement.field_1342 * sin) * speed;
        double dz = (movement.field_1342 * cos + movement.field_1343 * sin) * speed;
        method_5814(x + dx, y, z + dz);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) client.field_1705.method_1758(message, false);
        else client.field_1705.addChatLine(message);
    }
}
