// Stand-in for Fabric API (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.api;

public enum EnvType { CLIENT, SERVER }
