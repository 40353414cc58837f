// Stand-in for Simple Voice Chat's de.maxhenkel.voicechat.api.events.Event.
package de.maxhenkel.voicechat.api.events;

public interface Event {
}
