// Stand-in for Minecraft's net.minecraft.world.level.block.Mirror.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
	NONE, LEFT_RIGHT, FRONT_BACK;

	// The turn that mirrors a facing: LEFT_RIGHT swaps north and south, FRONT_BACK swaps east and west.
	public Rotation getRotation(Direction d) {
		Direction.Axis flipped = this == LEFT_RIGHT ? Direction.Axis.Z : this == FRONT_BACK ? Direction.Axis.X : null;
		return d.getAxis() == flipped ? Rotation.CLOCKWISE_180 : Rotation.NONE;
	}
}
