package dev.brileto.greatgreenexpansion.compat.voicechat;

import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.OpenALSoundEvent;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Simple Voice Chat plugin that applies the laced voice effects.
 */
public class GgeVoicechatPlugin implements VoicechatPlugin {

	@Override
	public String getPluginId() {
		return "great_green_expansion";
	}

	@Override
	public void registerEvents(EventRegistration registration) {
		// The effects are client-side only; on a dedicated server there is nothing to do
		if (FabricLoader.getInstance().getEnvironmentType() != EnvType.CLIENT)
			return;
		// Entity, locational and static voices all get the same pitch distortion. Only OpenAL
		// playback, which has a source position, gets the orbit.
		registration.registerEvent(ClientReceiveSoundEvent.EntitySound.class, LacedVoiceEffects::distort);
		registration.registerEvent(ClientReceiveSoundEvent.LocationalSound.class, LacedVoiceEffects::distort);
		registration.registerEvent(ClientReceiveSoundEvent.StaticSound.class, LacedVoiceEffects::distort);
		// Runs per OpenAL source. displace leaves sources without a position or channel untouched.
		registration.registerEvent(OpenALSoundEvent.class, LacedVoiceEffects::displace);
	}

}
