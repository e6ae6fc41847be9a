// Stand-in for Forge's Event: base class of everything posted on a bus.
package net.minecraftforge.eventbus.api;

public class Event {
}
