// Stand-in for DataFixerUpper's Codec (host): only the NBT round trip and xmap that saved data uses.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    /**
     * Unlike DataFixerUpper's Codec, decode and encode here take no DynamicOps and return no
     * DataResult.
     */
    A decode(Object tag);

    Object encode(A value);

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public S decode(Object tag) { return to.apply(self.decode(tag)); }
            public Object encode(S value) { return self.encode(from.apply(value)); }
        };
    }
}
