package com.mivotro.dyndns.server.StaffMonitor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Appends timestamped lines for one player to plugins/StaffMonitor/logs/<name>.txt. One instance
 * exists per monitored player.
 */
public class Recorder {
	Player player = null;
	File file;
	public Recorder (Player player) {
		this.player = player;
		// The file is named after the player's name, so a player who changes name gets a new file.
		file = new File("plugins/StaffMonitor/logs/" + player.getName() + ".txt");
	}
	
	/**
	 * A method that records information to the text file.
	 * This method will add a date, time and game mode to the information
	 * provided.
	 * @param entry The string entry to be recorded.
	 */
	public void record(String entry) {
		// The file is opened in append mode and closed on every entry, so each line reaches disk
		// on its own. A write failure is logged as a warning and the entry is dropped.
		try {
			 // Create file 
			FileWriter fstream = new FileWriter(file,true);
		    BufferedWriter out = new BufferedWriter(fstream);
		    out.write(formMessage(entry) + "\n");
		    //Close the output stream
		    out.close();
		}catch (Exception e){
			// Catch exception if any
			StaffMonitor.logger.warning("Something went wrong while trying to log '" + entry + "'!");
	    }
	}
	
	public Map<Integer, Integer> itemAmounts = new HashMap<Integer, Integer>();
	
	public ItemStack[] preInventory = null;
	public boolean inventoryLogged = false;	// Has the prepickup inventory of player been logged?
	
	  /**
	 * A method that adds the date and time the file is written
	 * (along with the player's game mode) to the front of
	 * the specified message. */
	private String formMessage(String message) {

		// Create a dd-MM-yyyy HH:mm:ss formatted date.
		Date now = new Date();  
		// A day-first format, e.g. "05-03-2013 14:07:09". A new formatter is made per call because
		// SimpleDateFormat is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat( "dd-MM-yyyy HH:mm:ss" );
	
		// Add gamemode that the user was in.
		return("[" + format.format(now) + "] [" + StaffMonitor.getGameModeString(player)  + "] " + message);
	}
}
