/* Stand-in for the host (Minecraft): ComponentType. A type that JSON can carry has a reader. */
package net.minecraft;

import com.google.gson.JsonElement;

import java.util.function.Function;

public record class_9331<T>(String id, Function<JsonElement, T> fromJson) {
}
