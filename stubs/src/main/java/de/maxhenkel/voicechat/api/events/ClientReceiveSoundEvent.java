// Stand-in for Simple Voice Chat's de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent.
package de.maxhenkel.voicechat.api.events;

import java.util.UUID;

public interface ClientReceiveSoundEvent extends Event {
	UUID getId();

	short[] getRawAudio();

	void setRawAudio(short[] rawAudio);

	interface EntitySound extends ClientReceiveSoundEvent {
	}

	interface LocationalSound extends ClientReceiveSoundEvent {
	}

	interface StaticSound extends ClientReceiveSoundEvent {
	}
}
