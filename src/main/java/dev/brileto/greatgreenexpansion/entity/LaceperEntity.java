package dev.brileto.greatgreenexpansion.entity;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.procedures.LaceperGasBurstProcedure;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * A laced Geekper: it behaves like a Geekper, but detonates into its own gas
 * burst, drops its own head and has some natural armor.
 */
public class LaceperEntity extends GeekperEntity {

	/**
	 * Goals, swelling, saving and spawn conversion are all inherited from GeekperEntity.
	 */
	public LaceperEntity(EntityType<? extends GeekperEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected void burst() {
		LaceperGasBurstProcedure.execute(level(), getX(), getY(), getZ(), this, null);
	}

	/** Head dropped when a charged creeper kills this mob */
	@Override
	protected Item headItem() {
		return GreatGreenExpansionModItems.LACEPER_HEAD;
	}

	/** Less health than the plain Geekper, but some natural armor. */
	public static AttributeSupplier.Builder createAttributes() {
		// A later add for the same attribute replaces the earlier value: health goes from 22 to 18
		// and armor from 0 to 2.
		return GeekperEntity.createAttributes()
				.add(Attributes.MAX_HEALTH, 18.0)
				.add(Attributes.ARMOR, 2.0);
	}
}
