// Stand-in for Simple Voice Chat's de.maxhenkel.voicechat.api.events.OpenALSoundEvent.
package de.maxhenkel.voicechat.api.events;

import java.util.UUID;

import de.maxhenkel.voicechat.api.Position;

public interface OpenALSoundEvent extends Event {
	Position getPosition();

	UUID getChannelId();

	int getSource();
}
