// Stand-in for Forge's Event (host): the base of events posted on a Forge bus.
package net.minecraftforge.eventbus.api;

public abstract class Event {
}
