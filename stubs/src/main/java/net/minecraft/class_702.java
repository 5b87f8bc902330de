// Stand-in for Minecraft's ParticleManager (the live particles; nothing is painted) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import standin.client.Counts;

public class class_702 {
    private final List<class_703> particles = new ArrayList<>();

    public boolean method_3056(class_703 particle, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        Counts.ran("particle.add");
        particles.add(particle);
        return true;
    }

    /** Ages the particles; those at the end of their life go. */
    public void method_3057() {
        particles.removeIf(particle -> !particle.tick());
    }

    public int alive() {
        return particles.size();
    }
}
