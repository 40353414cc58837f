// Stand-in for Simple Voice Chat's de.maxhenkel.voicechat.plugins.PluginManager.
package de.maxhenkel.voicechat.plugins;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import de.maxhenkel.voicechat.api.Position;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;
import de.maxhenkel.voicechat.api.events.Event;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.OpenALSoundEvent;
import net.fabricmc.loader.api.FabricLoader;

public final class PluginManager implements EventRegistration {
	public static final PluginManager INSTANCE = new PluginManager();
	public final List<VoicechatPlugin> plugins = new ArrayList<>();
	private final List<Object[]> listeners = new ArrayList<>();

	public void init() {
		plugins.clear();
		listeners.clear();
		// Unlike Simple Voice Chat, whose plugins also get their API through initialize before
		// registering events, this stub only collects the "voicechat" entrypoints and lets each
		// one add its listeners; calling init again first drops every earlier plugin and listener.
		for (VoicechatPlugin plugin : FabricLoader.getInstance().getEntrypoints("voicechat", VoicechatPlugin.class)) {
			plugins.add(plugin);
			plugin.registerEvents(this);
		}
	}

	@Override
	public <T extends Event> void registerEvent(Class<T> eventClass, Consumer<T> onEvent) {
		listeners.add(new Object[] {eventClass, onEvent});
	}

	@SuppressWarnings("unchecked")
	public <T extends Event> T dispatchEvent(T event) {
		for (Object[] l : listeners) {
			if (((Class<?>) l[0]).isInstance(event)) ((Consumer<T>) l[1]).accept(event);
		}
		return event;
	}

	public record Pos(double getX, double getY, double getZ) implements Position {
	}

	public record OpenALSound(Position getPosition, UUID getChannelId, int getSource) implements OpenALSoundEvent {
	}

	public abstract static class ReceiveSound implements ClientReceiveSoundEvent {
		private final UUID id;
		private short[] rawAudio;

		ReceiveSound(UUID id, short[] rawAudio) {
			this.id = id;
			this.rawAudio = rawAudio;
		}

		@Override
		public UUID getId() {
			return id;
		}

		@Override
		public short[] getRawAudio() {
			return rawAudio;
		}

		@Override
		public void setRawAudio(short[] rawAudio) {
			this.rawAudio = rawAudio;
		}
	}

	public static final class EntitySound extends ReceiveSound implements ClientReceiveSoundEvent.EntitySound {
		public EntitySound(UUID id, short[] rawAudio) {
			super(id, rawAudio);
		}
	}

	public static final class LocationalSound extends ReceiveSound implements ClientReceiveSoundEvent.LocationalSound {
		public LocationalSound(UUID id, short[] rawAudio) {
			super(id, rawAudio);
		}
	}

	public static final class StaticSound extends ReceiveSound implements ClientReceiveSoundEvent.StaticSound {
		public StaticSound(UUID id, short[] rawAudio) {
			super(id, rawAudio);
		}
	}
}
