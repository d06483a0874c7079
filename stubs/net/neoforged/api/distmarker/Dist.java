// Stand-in for NeoForge's Dist (host): which side this game runs.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
