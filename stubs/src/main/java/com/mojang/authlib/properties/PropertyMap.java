// Stand-in for Mojang's authlib PropertyMap (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.authlib.properties;

import java.util.LinkedHashMap;

/** A profile's properties by name (such as "textures"). */
public class PropertyMap extends LinkedHashMap<String, Property> {
}
