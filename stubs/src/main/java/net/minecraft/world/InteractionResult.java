// Stand-in for Minecraft's net.minecraft.world.InteractionResult.
package net.minecraft.world;

/**
 * An enum here; Minecraft's is an interface whose success results carry extra data.
 */
public enum InteractionResult {
	SUCCESS, SUCCESS_SERVER, CONSUME, FAIL, PASS, TRY_WITH_EMPTY_HAND;

	public boolean consumesAction() {
		return this == SUCCESS || this == SUCCESS_SERVER || this == CONSUME;
	}
}
