// Stand-in for Simple Voice Chat's de.maxhenkel.voicechat.api.VoicechatPlugin.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.events.EventRegistration;

public interface VoicechatPlugin {
	String getPluginId();

	default void registerEvents(EventRegistration registration) {
	}
}
