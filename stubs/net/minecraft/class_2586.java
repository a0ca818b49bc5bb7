/* Stand-in for the host (Minecraft): BlockEntity. No block here has one. */
package net.minecraft;

public class class_2586 {
}
