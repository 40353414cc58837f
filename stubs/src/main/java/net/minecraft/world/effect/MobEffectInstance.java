// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance.
package net.minecraft.world.effect;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
	public static final int INFINITE_DURATION = -1;
	public static final Codec<MobEffectInstance> CODEC = RecordCodecBuilder.create(i -> i.group(
			BuiltInRegistries.MOB_EFFECT.holderByNameCodec().fieldOf("id").forGetter(MobEffectInstance::getEffect),
			Codec.INT.optionalFieldOf("duration", 0).forGetter(MobEffectInstance::getDuration),
			Codec.INT.optionalFieldOf("amplifier", 0).forGetter(MobEffectInstance::getAmplifier),
			Codec.BOOL.optionalFieldOf("ambient", false).forGetter(MobEffectInstance::isAmbient),
			Codec.BOOL.optionalFieldOf("show_particles", true).forGetter(MobEffectInstance::isVisible),
			Codec.BOOL.optionalFieldOf("show_icon", true).forGetter(MobEffectInstance::showIcon)).apply(i, MobEffectInstance::new));
	private final Holder<MobEffect> effect;
	private int duration, amplifier;
	private boolean ambient, visible, showIcon;

	public MobEffectInstance(Holder<MobEffect> effect, int duration) {
		this(effect, duration, 0);
	}

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
		this(effect, duration, amplifier, false, true, true);
	}

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = Math.max(0, Math.min(255, amplifier));
		this.ambient = ambient;
		this.visible = visible;
		this.showIcon = showIcon;
	}

	public MobEffectInstance(MobEffectInstance other) {
		this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
	}

	public Holder<MobEffect> getEffect() {
		return effect;
	}

	public int getDuration() {
		return duration;
	}

	public int getAmplifier() {
		return amplifier;
	}

	public boolean isAmbient() {
		return ambient;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean showIcon() {
		return showIcon;
	}

	public boolean isInfiniteDuration() {
		return duration == INFINITE_DURATION;
	}

	public boolean is(Holder<MobEffect> other) {
		return effect.equals(other);
	}

	// Takes over a stronger amplifier, or a longer duration at the same amplifier.
	public boolean update(MobEffectInstance other) {
		boolean changed = false;
		// Minecraft's update also keeps a weaker but longer effect as a hidden effect that resumes
		// later, and this stub drops it.
		if (other.amplifier > amplifier) {
			amplifier = other.amplifier;
			duration = other.duration;
			changed = true;
		} else if (other.amplifier == amplifier && !isInfiniteDuration() && (other.isInfiniteDuration() || other.duration > duration)) {
			duration = other.duration;
			changed = true;
		}
		// Copies every flag when any one differs; Minecraft's takes ambient only from a
		// non-ambient other or after a change.
		if (changed || other.ambient != ambient || other.visible != visible || other.showIcon != showIcon) {
			ambient = other.ambient;
			visible = other.visible;
			showIcon = other.showIcon;
			changed = true;
		}
		return changed;
	}

	// One server tick; false once the effect is over.
	public boolean tickServer(ServerLevel level, LivingEntity entity) {
		if (!isInfiniteDuration() && duration <= 0) return false;
		// An infinite effect passes -1 here, so with interval 50, -1 % 50 is never zero;
		// Minecraft's passes the entity's tick count instead.
		if (effect.value().shouldApplyEffectTickThisTick(duration, amplifier) && !effect.value().applyEffectTick(level, entity, amplifier)) return false;
		if (!isInfiniteDuration()) duration--;
		return isInfiniteDuration() || duration > 0;
	}

	public void onEffectStarted(LivingEntity entity) {
		effect.value().onEffectStarted(entity, amplifier);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MobEffectInstance m && m.effect.equals(effect) && m.duration == duration && m.amplifier == amplifier && m.ambient == ambient && m.visible == visible && m.showIcon == showIcon;
	}

	@Override
	public int hashCode() {
		return effect.hashCode() * 31 * 31 + duration * 31 + amplifier;
	}

	@Override
	public String toString() {
		return effect.value().getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + duration;
	}
}
