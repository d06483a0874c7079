// Stand-in for Minecraft's Registry (host): entries stored by Identifier, with aliases for old ids.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> entries = new LinkedHashMap<>();
    private final Map<Identifier, Identifier> aliases = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate id " + id + " in " + registry.key.identifier());
        }
        return value;
    }

    public T getValue(Identifier id) {
        T value = entries.get(id);
        // Unknown ids give null here, even for blocks and items. The game's defaulted block and
        // item registries return air instead.
        return value != null ? value : entries.get(aliases.get(id));
    }

    public Identifier getKey(T value) {
        for (var e : entries.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }

    public Map<Identifier, T> entries() { return entries; }

    public void addAlias(Identifier from, Identifier to) { aliases.put(from, to); }
}
