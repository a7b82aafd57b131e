// Stand-in for the Bukkit server API.
package org.bukkit.command;

/** A command of plugin.yml; the plugin that owns it runs it until setExecutor names another executor. */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, CommandExecutor owner) {
        super(name);
        this.executor = owner;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
