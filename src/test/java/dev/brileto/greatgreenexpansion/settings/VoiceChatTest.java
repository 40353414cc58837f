/*
 * Sends voice audio and OpenAL positions through the voice chat PluginManager's events, first
 * without and then with the LACED effect on the player, and checks what the mod's plugin, expected
 * to be the only one registered, does to them. Audio events are compared by their raw sample
 * arrays. Positions go through heard(), which needs a real OpenAL source, so a headless device,
 * context and source are set up before the checks and released in the finally block in reverse
 * order.
 */
package dev.brileto.greatgreenexpansion.settings;

import static org.junit.jupiter.api.Assertions.*;

import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;
import de.maxhenkel.voicechat.plugins.PluginManager;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import java.nio.IntBuffer;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;

/** C11: while laced fog is on, received voices are distorted and positional voices are moved around the listener. */
class VoiceChatTest extends ModTest {
	/**
	 * One random id shared by every sound and OpenAL event here.
	 */
	private static final UUID CHANNEL = UUID.randomUUID();

	/** Plays a voice at listener + offset through the OpenAL event and returns where the source ends up, relative to the listener. */
	private static Vec3 heard(int source, Vec3 listener, Vec3 offset) {
		Vec3 at = listener.add(offset);
		// The source is placed before the event so the plugin sees the unmoved position; reading
		// it back afterwards shows what the plugin set.
		AL10.alSource3f(source, AL10.AL_POSITION, (float) at.x, (float) at.y, (float) at.z);
		PluginManager.INSTANCE.dispatchEvent(new PluginManager.OpenALSound(new PluginManager.Pos(at.x, at.y, at.z), CHANNEL, source));
		float[] x = new float[1], y = new float[1], z = new float[1];
		AL10.alGetSource3f(source, AL10.AL_POSITION, x, y, z);
		// Returned relative to the listener so callers can compare it directly with the offset
		// they passed.
		return new Vec3(x[0], y[0], z[0]).subtract(listener);
	}

	@Test
	void lacedFogDistortsVoicesAndMovesThemAround() {
		assertEquals(List.of("great_green_expansion"), PluginManager.INSTANCE.plugins.stream().map(p -> p.getPluginId()).toList());
		short[] voice = new short[960];
		// A 220 Hz sine at 48 kHz with amplitude 8000: 960 samples are 20 ms, about 4.4 cycles, a
		// plainly non-silent signal that distortion must change.
		for (int i = 0; i < voice.length; i++) voice[i] = (short) (8000 * Math.sin(i * 2 * Math.PI * 220 / 48000));
		// One event of each kind (entity, locational and static), all on CHANNEL.
		List<ClientReceiveSoundEvent> sounds = List.of(new PluginManager.EntitySound(CHANNEL, voice),
				new PluginManager.LocationalSound(CHANNEL, voice), new PluginManager.StaticSound(CHANNEL, voice));

		// A headless OpenAL device (the build sets ALSOFT_DRIVERS=null) with one source, as the voice chat plays through.
		long device = ALC10.alcOpenDevice((CharSequence) null);
		// The context must be current and the AL capabilities created before alGenSources, which
		// works on the current context.
		long context = ALC10.alcCreateContext(device, (IntBuffer) null);
		ALC10.alcMakeContextCurrent(context);
		AL.createCapabilities(ALC.createCapabilities(device));
		int source = AL10.alGenSources();
		try {
			// The listener is the camera position read after one tick.
			tick(1);
			Vec3 listener = mc.gameRenderer.mainCamera().position();
			// assertSame: with no fog each event must return the very array it was given, not a
			// copy.
			for (ClientReceiveSoundEvent sound : sounds) assertSame(voice, PluginManager.INSTANCE.dispatchEvent(sound).getRawAudio(), "no fog: untouched");
			assertEquals(0, heard(source, listener, new Vec3(2, 1, 0)).distanceTo(new Vec3(2, 1, 0)), 1e-3, "no fog: not moved");

			// The effect lasts 300 ticks; the checks run ten ticks in.
			mc.player.addEffect(new MobEffectInstance(GreatGreenExpansionModMobEffects.LACED, 300));
			tick(10);
			// The copy is taken before dispatch so that afterwards it can show the plugin never
			// wrote into the input array.
			short[] copy = voice.clone();
			for (ClientReceiveSoundEvent sound : sounds) {
				short[] out = PluginManager.INSTANCE.dispatchEvent(sound).getRawAudio();
				// Distorted output keeps the sample count, still 960.
				assertEquals(voice.length, out.length);
				assertFalse(java.util.Arrays.equals(voice, out), "laced fog: distorted");
			}
			assertArrayEquals(copy, voice, "the received buffer is only read");
			// (2, 1, 0) is about 2.24 blocks away horizontally; with fog it must keep y = 1, end
			// up 4 blocks out, and have x fall from 2 to under 0.2, so it was turned and not just
			// pushed.
			Vec3 moved = heard(source, listener, new Vec3(2, 1, 0));
			assertEquals(1, moved.y, 1e-4, "height kept");
			assertEquals(4, moved.horizontalDistance(), 1e-3, "pushed out to four blocks");
			assertTrue(moved.x < 0.2, "turned at least about a quarter turn away: " + moved);
			// At 10 blocks the voice is already beyond four, so only its distance is checked.
			Vec3 far = heard(source, listener, new Vec3(0, 0, 10));
			assertEquals(10, far.horizontalDistance(), 1e-3, "a far voice keeps its distance");
			// A voice half a block away is expected back unchanged.
			assertEquals(0, heard(source, listener, new Vec3(0.5, 0, 0)).distanceTo(new Vec3(0.5, 0, 0)), 1e-3, "on top of the listener: left alone");
		} finally {
			// Released in reverse order of creation; the context is made non-current before it is
			// destroyed.
			AL10.alDeleteSources(source);
			ALC10.alcMakeContextCurrent(0);
			ALC10.alcDestroyContext(context);
			ALC10.alcCloseDevice(device);
		}
	}
}
