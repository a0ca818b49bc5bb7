/* Stand-in for the host (DataFixerUpper): Codec, reduced to reading a value from a format. */
package com.mojang.serialization;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
