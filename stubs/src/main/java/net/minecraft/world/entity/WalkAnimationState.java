// Stand-in for Minecraft's net.minecraft.world.entity.WalkAnimationState.
package net.minecraft.world.entity;

public class WalkAnimationState {
	private float speedOld, speed, position;

	public void update(float targetSpeed, float factor, float positionScale) {
		speedOld = speed;
		speed += (Math.min(targetSpeed, 1.0F) - speed) * factor;
		position += speed * positionScale;
	}

	public void stop() {
		speedOld = speed = position = 0;
	}

	public float speed() {
		return speed;
	}

	public float speed(float partialTick) {
		return speedOld + (speed - speedOld) * partialTick;
	}

	public float position() {
		return position;
	}

	public float position(float partialTick) {
		return position - speed * (1.0F - partialTick);
	}
}
