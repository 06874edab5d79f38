// Example of SimpleCommand, outside the shipped jar. From the project root, after mvn -B verify:
//   java -cp stubs/bukkit/target/bukkit.jar:001_CommandSystem/target/001_CommandSystem.jar 001_CommandSystem/example/GreetCommand.java
import java.util.List;

import com.mivotro.dyndns.server.CommandSystem.SimpleCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

public class GreetCommand implements SimpleCommand {
	/** Greets whoever the arguments name; with none, the command is not handled. */
	@Override
	public boolean Execute(String label, CommandSender sender, List<String> args) {
		// Returning false leaves the command unhandled, so the second call in main prints
		// "handled: false".
		if (args.isEmpty()) {
			return false;
		}
		sender.sendMessage("/" + label + ": hello, " + String.join(" ", args) + "!");
		return true;
	}

	public static void main(String[] args) {
		SimpleCommand command = new GreetCommand();
		CommandSender console = new ConsoleCommandSender();
		// Sends "/greet: hello, the world!" to the console sender, then prints "handled: true".
		System.out.println("handled: " + command.Execute("greet", console, List.of("the", "world")));
		System.out.println("handled: " + command.Execute("greet", console, List.of()));
	}
}
