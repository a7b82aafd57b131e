// Stand-in for the Bukkit server API.
package org.bukkit.event;

/** Something that happened on the server; a listener may cancel it, and the server then does not carry it out. */
public abstract class Event {
    /**
     * Every event is cancellable here; in Bukkit only Cancellable ones are.
     */
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
