// Stand-in for Minecraft's net.minecraft.client.player.ClientInput.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Input;

public class ClientInput {
    public Input keyPresses = Input.EMPTY;
}
