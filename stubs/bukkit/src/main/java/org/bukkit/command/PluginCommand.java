/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit.command;

/** A command named in a plugin.yml; it goes to its executor, by default the plug-in itself. */
public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, CommandExecutor owner) {
		super(name);
		this.usage = usage;
		this.executor = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** When the executor returns false, the sender gets the usage line with <command> replaced by the label. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		try {
			// No permission or enabled check here, unlike Bukkit.
			if (executor.onCommand(sender, this, label, args)) {
				return true;
			}
			if (!usage.isEmpty()) {
				sender.sendMessage(usage.replace("<command>", label));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
		return false;
	}
}
