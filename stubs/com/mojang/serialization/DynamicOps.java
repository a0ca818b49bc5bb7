/* Stand-in for the host (DataFixerUpper): DynamicOps, how a format's values are read. */
package com.mojang.serialization;

public interface DynamicOps<T> {
    DataResult<String> getStringValue(T input);
}
