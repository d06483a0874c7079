// Stand-in for Minecraft's NBT Tag (host): the type a compound stores under a key.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
