package dev.brileto.greatgreenexpansion.compat.voicechat;

import de.maxhenkel.voicechat.api.Position;
import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;
import de.maxhenkel.voicechat.api.events.OpenALSoundEvent;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionModClient;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import static java.lang.Math.cos;
import static java.lang.Math.floor;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.round;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static org.lwjgl.openal.AL10.AL_POSITION;
import static org.lwjgl.openal.AL10.alSource3f;

/**
 * Voice chat effects while the laced fog is active: received voices are
 * pitched down by a two-grain pitch shifter, given a growl and a short
 * feedback echo, then low-passed and soft-clipped. Positional voices are
 * additionally rotated around the listener so they seem to orbit. The state
 * is rebuilt whenever the laced fog cycle changes.
 */
@Environment(EnvType.CLIENT)
final class LacedVoiceEffects {

	private static final int SAMPLE_RATE = 48000;

	private LacedVoiceEffects() {
	}

	// <editor-fold desc="Pitch shifting of received audio">
	/** One processing state per voice channel, so the effect runs continuously across packets. */
	private static final class Voice {

		/**
		 * BUF must stay a power of two: write and tap wrap indices with & MASK. 8192 samples /
		 * 48000 Hz ≈ 170 ms.
		 */
		private static final int BUF = 8192; // 170ms delay line @ 48kHz
		private static final int MASK = BUF - 1;
		private static final double WINDOW = 2400; // grain length, 50ms
		private static final int ECHO = 11040; // 230ms feedback echo
		private static final float ECHO_FEEDBACK = 0.45F;
		private static final float ECHO_MIX = 0.40F;
		private static final double GROWL_HZ = 38; // amplitude modulation rate
		private static final double GROWL_DEPTH = 0.30;

		final int cycle;
		private final float basePitch; // playback rate; < 1 plays back lower
		private final float[] line = new float[BUF];
		private final float[] echo = new float[ECHO];
		private int write, echoPos;
		private double phase; // grain A's read-head offset, as a fraction of the window
		private long sample; // absolute sample index, drives the modulation
		// Smoothing the granulator's jumps under the tanh
		private float lowPass;

		Voice(int cycle) {
			// A fresh base pitch per session, a few semitones low
			this.cycle = cycle;
			// Gives a ratio in [0.70, 0.84). For example, 0.75 plays at three quarters speed,
			// about 5 semitones down.
			this.basePitch = 0.70F + ThreadLocalRandom.current().nextFloat() * 0.14F;
		}

		void process(short[] in, short[] out) {
			for (int i = 0; i < in.length; i++) {
				double t = sample++ / (double) SAMPLE_RATE;
				line[write] = in[i] / 32768.0F;

				// Two modulations on top of the base ratio: the pitch
				// wanders and wobbles instead of holding steady
				double ratio = basePitch + 0.06 * sin(Math.PI * 0.6 * t) + 0.015 * sin(12 * Math.PI * t);
				// With ratio < 1 the read delay grows by (1 - ratio) samples per sample. At ratio
				// 0.75, phase climbs 0.25/2400 per sample, so each grain sweeps the window in 9600
				// samples (0.2 s).
				phase += (1.0 - ratio) / WINDOW;
				// Keeps phase in [0, 1) whichever way the modulated ratio pushes it.
				phase -= floor(phase);
				double phaseB = phase + 0.5;
				if (phaseB >= 1.0)
					phaseB -= 1.0;

				// Two read heads half a window apart, crossfaded with sin² windows
				double gA = sin(Math.PI * phase);
				// sin²(πp) + sin²(π(p + 0.5)) = 1, so the two grains always sum to unit gain. Each
				// grain is silent exactly when its phase wraps, which hides the jump.
				gA *= gA;
				double gB = sin(Math.PI * phaseB);
				gB *= gB;
				// The +2 keeps both interpolation taps behind the slot just written. The maximum
				// delay of 2402 stays far below BUF, so no tap reads wrapped-over data.
				double shifted = gA * tap(phase * WINDOW + 2) + gB * tap(phaseB * WINDOW + 2);
				// Advanced only after both taps, so their delays count back from the sample stored
				// this iteration.
				write = write + 1 & MASK;

				// Growl from a fast amplitude modulation
				shifted *= 1.0 - GROWL_DEPTH * (0.5 + 0.5 * sin(2 * Math.PI * GROWL_HZ * t));

				// A short feedback echo
				float dry = (float) shifted;
				float delayed = echo[echoPos];
				// Feedback below 1 makes repeats decay: each one is 0.45 of the last.
				echo[echoPos] = dry + ECHO_FEEDBACK * delayed;
				echoPos = echoPos + 1 == ECHO ? 0 : echoPos + 1;

				float s = dry + ECHO_MIX * delayed;
				// One-pole low-pass takes the sharpness off the granulator's corners
				lowPass += 0.42F * (s - lowPass);
				// tanh soft-clips loud input so it can't crunch the speaker
				double driven = Math.tanh(lowPass * 0.75 * 1.4) / Math.tanh(1.4);
				// driven can reach 1/tanh(1.4) ≈ 1.13, so the clamp keeps the short cast from
				// wrapping.
				out[i] = (short) max(-32768, min(32767, round(driven * 32767)));
			}
		}

		private float tap(double delay) {
			double pos = write - delay;
			// floor rather than a cast, so negative positions round down. & MASK then wraps them
			// to the top of the buffer.
			int i = (int) floor(pos);
			float frac = (float) (pos - i);
			float a = line[i & MASK];
			float b = line[i + 1 & MASK];
			return a + (b - a) * frac;
		}
	}

	/**
	 * Keyed by voice channel. compute swaps in a fresh Voice atomically when the fog cycle has
	 * changed.
	 */
	private static final Map<UUID, Voice> VOICES = new ConcurrentHashMap<>();

	static void distort(ClientReceiveSoundEvent event) {
		if (!GreatGreenExpansionModClient.lacedFogActive)
			return;
		short[] in = event.getRawAudio();
		if (in == null || in.length == 0)
			return;

		int cycle = GreatGreenExpansionModClient.lacedFogCycle;
		Voice voice = VOICES.compute(event.getId(), (id, v) -> v != null && v.cycle == cycle ? v : new Voice(cycle));
		// Output goes to a new array; the received buffer is only read.
		short[] out = new short[in.length];
		voice.process(in, out);
		event.setRawAudio(out);
	}
	// </editor-fold>


	// <editor-fold desc="Orbiting of positional voices">
	/** One orbit state per voice channel, so the rotation runs continuously. */
	private static final class Place {

		final int cycle;
		final long start = System.nanoTime();
		final double baseAngle; // starting rotation, 90 to 270 degrees
		final double direction;

		Place(int cycle) {
			this.cycle = cycle;
			ThreadLocalRandom random = ThreadLocalRandom.current();
			// Start rotated at least a quarter turn away from the true direction
			baseAngle = Math.toRadians(90 + random.nextDouble() * 180);
			direction = random.nextBoolean() ? 1 : -1;
		}
	}

	private static final Map<UUID, Place> PLACES = new ConcurrentHashMap<>();

	/**
	 * 2π / 0.45 ≈ 14 s per lap.
	 */
	private static final double ORBIT_SPEED = 0.45; // rad/s, ~14s per lap
	private static final double MIN_RADIUS = 4.0;

	static void displace(OpenALSoundEvent event) {
		if (!GreatGreenExpansionModClient.lacedFogActive)
			return;
		Position position = event.getPosition();
		UUID channel = event.getChannelId();
		if (position == null || channel == null)
			return;

		Vec3 listener = Minecraft.getInstance().gameRenderer.mainCamera().position();
		double dx = position.getX() - listener.x;
		double dy = position.getY() - listener.y;
		double dz = position.getZ() - listener.z;
		double horizontal = sqrt(dx * dx + dz * dz);
		// Voices almost on top of the listener have no direction to rotate
		if (horizontal < 0.75)
			return;

		int cycle = GreatGreenExpansionModClient.lacedFogCycle;
		Place place = PLACES.compute(channel, (id, p) -> p != null && p.cycle == cycle ? p : new Place(cycle));
		// Measured from when this Place was created, so a new fog cycle restarts the orbit.
		double seconds = (System.nanoTime() - place.start) / 1.0E9;
		double angle = place.baseAngle + place.direction * ORBIT_SPEED * seconds;
		// Keep the distance, but push voices out to at least MIN_RADIUS
		double scale = max(horizontal, MIN_RADIUS) / horizontal;
		double cos = cos(angle), sin = sin(angle);
		// Rotation in the horizontal x–z plane; the height offset dy is kept as is.
		double rx = (dx * cos - dz * sin) * scale;
		double rz = (dx * sin + dz * cos) * scale;

		alSource3f(
				event.getSource(),
				AL_POSITION,
				(float) (listener.x + rx),
				(float) (listener.y + dy),
				(float) (listener.z + rz)
		);
	}
	// </editor-fold>

}
