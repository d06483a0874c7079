// Stand-in for Forge's NetworkRegistry (host): makes a named channel; both sides of the host share
// one version, so the version checks pass when the channel's own predicates accept it.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {}

    public static SimpleChannel newSimpleChannel(Identifier name, Supplier<String> version,
                                                 Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        // Tests the channel's own version against both predicates at creation and throws, while
        // Forge tests the remote side's version when a connection is made.
        if (!clientAccepts.test(version.get()) || !serverAccepts.test(version.get())) {
            throw new IllegalStateException("Version de red rechazada en " + name);
        }
        return new SimpleChannel(name, version.get());
    }
}
