// Example of WorldLoader, outside the shipped jar: starts the stand-in server with the Multiverse-Core
// stand-in and loads the world named on the command line. From the project root, after mvn -B verify:
//   mkdir -p scratch/nether && cd scratch && java -cp ../stubs/bukkit/target/bukkit.jar:../stubs/multiverse-core/target/multiverse-core.jar:../012_util/target/012_util.jar ../012_util/example/LoadWorld.java nether
import com.mivotro.dyndns.server.warpsuite.util.WorldLoader;

import org.bukkit.Console;

public class LoadWorld {
	public static void main(String[] args) throws Exception {
		// Starting the console also creates the server and registers it with Bukkit.
		Console.start("Multiverse-Core");
		// The world name is required; with no argument, args[0] throws.
		System.out.println("loaded " + args[0] + ": " + WorldLoader.Load(args[0]));
	}
}
