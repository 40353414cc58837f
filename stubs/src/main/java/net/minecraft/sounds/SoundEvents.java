// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
	public static final SoundEvent ANVIL_PLACE = register("block.anvil.place");
	public static final SoundEvent BOTTLE_EMPTY = register("item.bottle.empty");
	public static final SoundEvent BOTTLE_FILL = register("item.bottle.fill");
	public static final SoundEvent BUCKET_EMPTY = register("item.bucket.empty");
	public static final SoundEvent BUNDLE_INSERT = register("item.bundle.insert");
	public static final SoundEvent BUNDLE_INSERT_FAIL = register("item.bundle.insert_fail");
	public static final SoundEvent BUNDLE_REMOVE_ONE = register("item.bundle.remove_one");
	public static final SoundEvent CREEPER_DEATH = register("entity.creeper.death");
	public static final SoundEvent CREEPER_HURT = register("entity.creeper.hurt");
	public static final SoundEvent CREEPER_PRIMED = register("entity.creeper.primed");
	public static final SoundEvent CROP_BREAK = register("block.crop.break");
	public static final SoundEvent CROP_PLANTED = register("item.crop.plant");
	public static final SoundEvent FIRECHARGE_USE = register("item.firecharge.use");
	public static final SoundEvent FIRE_EXTINGUISH = register("block.fire.extinguish");
	public static final SoundEvent FLINTANDSTEEL_USE = register("item.flintandsteel.use");
	public static final SoundEvent GRINDSTONE_USE = register("block.grindstone.use");
	public static final SoundEvent ITEM_FRAME_ADD_ITEM = register("entity.item_frame.add_item");
	public static final SoundEvent ITEM_FRAME_REMOVE_ITEM = register("entity.item_frame.remove_item");
	public static final SoundEvent LEVER_CLICK = register("block.lever.click");
	public static final SoundEvent LEAD_BREAK = register("item.lead.break");
	public static final SoundEvent LEAD_TIED = register("item.lead.tied");
	public static final SoundEvent LEAD_UNTIED = register("item.lead.untied");
	public static final SoundEvent PISTON_CONTRACT = register("block.piston.contract");
	public static final SoundEvent PISTON_EXTEND = register("block.piston.extend");
	public static final SoundEvent PLAYER_BURP = register("entity.player.burp");
	public static final SoundEvent STONE_BREAK = register("block.stone.break");
	public static final SoundEvent STONE_PLACE = register("block.stone.place");
	public static final SoundEvent TNT_PRIMED = register("entity.tnt.primed");
	public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = registerForHolder("entity.generic.explode");

	private SoundEvents() {}

	private static SoundEvent register(String name) {
		Identifier id = Identifier.withDefaultNamespace(name);
		return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
	}

	private static Holder.Reference<SoundEvent> registerForHolder(String name) {
		Identifier id = Identifier.withDefaultNamespace(name);
		return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
	}
}
