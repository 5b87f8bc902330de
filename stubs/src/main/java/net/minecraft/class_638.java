// Stand-in for Minecraft's ClientWorld (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    /** The reason shown while leaving a world. */
    public static final class_2561 field_61021 = class_2561.method_43470("Saving world");

    private final List<class_1297> entities = new ArrayList<>();
    private final String name;
    private class_266 sidebar;

    public class_638(String name) {
        this.name = name;
    }

    /** The objective shown in the sidebar, or null. */
    public class_266 sidebar() {
        return sidebar;
    }

    public void setSidebar(class_266 sidebar) {
        this.sidebar = sidebar;
    }

    public class_7225.class_7874 method_30349() {
        return class_7887.method_46817();
    }

    public String name() {
        return name;
    }

    /** Places an entity: its previous position starts where it stands. */
    public void addEntity(class_1297 entity) {
        entity.field_6038 = entity.method_23317();
        entity.field_5971 = entity.method_23318();
        entity.field_5989 = entity.method_23321();
        entities.add(entity);
    }

    public Iterable<class_1297> method_18112() {
        return List.copyOf(entities);
    }

    public List<class_1297> entities() {
        return entities;
    }

    /** One tick of every entity. */
    public void tickEntities() {
        for (class_1297 entity : List.copyOf(entities)) entity.method_5773();
    }
}
