// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
	private final MobEffectCategory category;
	private final int color;
	private final List<Modifier> modifiers = new ArrayList<>();
	private String descriptionId;

	protected MobEffect(MobEffectCategory category, int color) {
		this.category = category;
		this.color = color;
	}

	public MobEffectCategory getCategory() {
		return category;
	}

	public int getColor() {
		return color;
	}

	public String getDescriptionId() {
		if (descriptionId == null) {
			Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(this);
			descriptionId = "effect." + id.getNamespace() + "." + id.getPath();
		}
		return descriptionId;
	}

	public Component getDisplayName() {
		return Component.translatable(getDescriptionId());
	}

	public MobEffect addAttributeModifier(Holder<Attribute> attribute, Identifier id, double amount, AttributeModifier.Operation operation) {
		// Each call appends, so two calls for one attribute both apply; Minecraft keeps one
		// template per attribute, so a second call replaces the first.
		modifiers.add(new Modifier(attribute, id, amount, operation));
		return this;
	}

	public void addAttributeModifiers(AttributeMap map, int amplifier) {
		for (Modifier m : modifiers) {
			AttributeInstance instance = map.getInstance(m.attribute);
			if (instance == null) continue;
			instance.removeModifier(m.id);
			instance.addTransientModifier(new AttributeModifier(m.id, m.amount * (amplifier + 1), m.operation));
		}
	}

	public void removeAttributeModifiers(AttributeMap map) {
		for (Modifier m : modifiers) {
			AttributeInstance instance = map.getInstance(m.attribute);
			if (instance != null) instance.removeModifier(m.id);
		}
	}

	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return false;
	}

	public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
		return true;
	}

	public void onEffectStarted(LivingEntity entity, int amplifier) {
	}

	private record Modifier(Holder<Attribute> attribute, Identifier id, double amount, AttributeModifier.Operation operation) {
	}
}
