/*
 * Item whose use gives the player a different random gem, tells them which one, and uses up one
 * item. The re-roll runs on the server, where the player has a gem; the client only swings.
 */
package com.veltemex.gem;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/** Gem Reroll: right-click to swap your gem for a different random one. */
public class GemRerollItem extends class_1792 {

    public GemRerollItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user instanceof class_3222 player) {
            // rerollGem also swaps the old gem's item for the new one's.
            GemType gem = GemPowers.rerollGem(player);
            GemPowers.announce(player, gem, "Re-rolled! You got the ");
            stack.method_57008(1, user);
        }
        return class_1269.field_5812;
    }
}
