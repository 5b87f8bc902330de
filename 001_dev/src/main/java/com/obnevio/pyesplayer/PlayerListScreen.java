package com.obnevio.pyesplayer;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/** SKELETON (compile only): replaced by the tracked-player list. */
public class PlayerListScreen extends class_437 {
    public PlayerListScreen(PyesPlayerClient client) {
        super(class_2561.method_43470("PYES Player"));
    }
}
