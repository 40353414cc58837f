// Stand-in for Minecraft's net.minecraft.world.entity.decoration.Mannequin.
package net.minecraft.world.entity.decoration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.Level;

public class Mannequin extends Avatar {
	public Mannequin(EntityType<? extends Mannequin> type, Level level) {
		super(type, level);
	}

	protected Mannequin(Level level) {
		this(EntityTypes.MANNEQUIN, level);
	}

	/**
	 * Always null in this stub, unlike Minecraft, which returns the stored description.
	 */
	public Component belowNameDisplay() {
		return null;
	}
}
