package com.mivotro.dyndns.server.StaffMonitor.Listeners;

import com.mivotro.dyndns.server.StaffMonitor.Debug;
import com.mivotro.dyndns.server.StaffMonitor.RecorderMonitor;
import com.mivotro.dyndns.server.StaffMonitor.StaffMonitor;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Compares a player's inventory when an inventory is opened and again when it is closed, and logs
 * net changes of monitored block ids.
 */
public class InventoryChangeListener implements Listener {

	/**
	 * Keyed by player name. It holds the inventory from the first click of a session, or from the
	 * last close.
	 */
	private Map<String, ItemStack[]> preInventory = new HashMap<String, ItemStack[]>();
	/**
	 * Keyed by player name, then block id: what each player's drops (negative) and pickups moved
	 * since the inventory was stored. Their own handlers log them, so the close leaves them out.
	 */
	private Map<String, Map<Integer, Integer>> droppedOrPickedUp = new HashMap<String, Map<Integer, Integer>>();
	
	// Handles what happens when the player's inventory it clicked on
	@EventHandler
	public void onPlayerInventoryClick (InventoryClickEvent event) {
			if (event.getWhoClicked().hasPermission("StaffMonitor.Monitor")) {
				
				Player triggerer = (Player) event.getWhoClicked();
				if (RecorderMonitor.getRecorder(triggerer) == null) {
					RecorderMonitor.addPlayer(triggerer);
				}
				
				// Log inventory only if the inventory hasn't been logged yet
				if (!RecorderMonitor.getRecorder(triggerer).inventoryLogged) {
					preInventory.put(event.getWhoClicked().getName(), event.getWhoClicked().getInventory().getContents());
					droppedOrPickedUp.remove(event.getWhoClicked().getName());
					RecorderMonitor.getRecorder(triggerer).inventoryLogged = true;
				}
			}
			Debug.simplePrint("OnPlayerInventoryEvent triggered by " + event.getWhoClicked().getName());
	}
	
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerInventoryCloseEvent (InventoryCloseEvent event) {
		
		Debug.simplePrint("InventoryCloseEvent triggered by " + event.getPlayer().getName());
		
		if (event.getPlayer().hasPermission("StaffMonitor.Monitor")) {
			Player triggerer = (Player) event.getPlayer();
			
			if (RecorderMonitor.getRecorder(triggerer) == null) {
				RecorderMonitor.addPlayer(triggerer);
			}

			// Reset inventoryLogged boolean
			RecorderMonitor.getRecorder(triggerer).inventoryLogged = false;
			
			// Get pre inventory
			ItemStack[] preInv =  preInventory.get(triggerer.getName());
			Map<Integer, Integer> moved = droppedOrPickedUp.remove(triggerer.getName());
			
			// Get post inventory
			ItemStack[] postInv = triggerer.getInventory().getContents();
			
			postInv = triggerer.getInventory().getContents();
			
			// If for some reason preinventory was not recorded (for example, a player was logged in
			// while the plugin was manually reloaded) set preInv to postInv.  There probably will be
			// no logged difference.
			if (preInv == null) {
				Debug.simplePrint("preInv null...");
				preInv = triggerer.getInventory().getContents();
				moved = null;
			}
			
			Debug.simplePrint("preInv:");
			printInventory(preInv);
			
			Debug.simplePrint("postInv:");
			printInventory(postInv);
							
		
			// Each monitored id is counted over all slots. For example, stacks of 64 and 10 before
			// and 30 after give a difference of -44, which is logged as "44 ... removed from
			// inventory".
			for (int blockId : StaffMonitor.recordedBlocks) {
				
				int preInvAmount = countBlocks(preInv, blockId);
				int postInvAmount = countBlocks(postInv, blockId);
				
				// Determine if there was a difference and record it. Drops and pickups are logged by
				// their own handlers, so the amounts they moved are left out.
				int difference = postInvAmount - preInvAmount - (moved == null ? 0 : moved.getOrDefault(blockId, 0));
				String msgDifference = String.valueOf(Math.abs(difference));
				
				if (difference < 0) {
					RecorderMonitor.record(triggerer, msgDifference + " " + getMaterialName(blockId) + " (" + blockId + ") removed from inventory.");
				} else if (difference > 0) {
					RecorderMonitor.record(triggerer, msgDifference + " " + getMaterialName(blockId) + " (" + blockId + ") added to inventory.");
				}
			}
			
			// Put post inv into preInv.
			preInventory.put(event.getPlayer().getName(), event.getPlayer().getInventory().getContents());
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerItemDrop(PlayerDropItemEvent event) {
		if (event.getPlayer().hasPermission("StaffMonitor.Monitor")) {
			
			int droppedItemId =  event.getItemDrop().getItemStack().getTypeId();
			
			// Log if the monitored blocks contains the dropped block id.
			if (StaffMonitor.recordedBlocks.contains(droppedItemId)) {
				RecorderMonitor.record(event.getPlayer(), "Dropped " + event.getItemDrop().getItemStack().getAmount() + " " + getMaterialName(droppedItemId) + " (" + droppedItemId + ")");
				// Prevent that block inventory amount from being recorded.
				leaveOutAtClose(event.getPlayer(), droppedItemId, -event.getItemDrop().getItemStack().getAmount());
			}	
		}
	}

	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerItemPickup(PlayerPickupItemEvent event) {
		if (event.getPlayer().hasPermission("StaffMonitor.Monitor")) {
			int pickedUpItemId =  event.getItem().getItemStack().getTypeId();
			
			// Log if the monitored blocks contains the picked up block id.
			if (StaffMonitor.recordedBlocks.contains(pickedUpItemId)) {
				RecorderMonitor.record(event.getPlayer(), "Picked up " + event.getItem().getItemStack().getAmount() + " " + getMaterialName(pickedUpItemId) + " (" + pickedUpItemId + ")");
				// Prevent that block inventory amount from being recorded.
				leaveOutAtClose(event.getPlayer(), pickedUpItemId, event.getItem().getItemStack().getAmount());
			}	
		}
	}
	
	/**
	 * Adds what a drop (negative) or pickup moved to the amounts the next close leaves out.
	 */
	private void leaveOutAtClose(Player player, int blockId, int amount) {
		droppedOrPickedUp.computeIfAbsent(player.getName(), name -> new HashMap<Integer, Integer>()).merge(blockId, amount, Integer::sum);
	}
	
	public void printInventory (ItemStack[] inv) {
		for (int ii = 0; ii != inv.length; ii++) {
			if (inv[ii] != null) {
				Debug.simplePrint(inv[ii].getAmount() + " of " + inv[ii].getType() + " (" + inv[ii].getTypeId() + ")");
			}
		}
	}
	
	/**
	 * Parses an inventory and returns the amount of specified item
	 * located within that inventory. 
	 */
	public int countBlocks (ItemStack[] inv, int id) {
		int count = 0;	// A count acumulator
		
		for (int ii = 0; ii != inv.length; ii++) {
			if (inv[ii] != null) {			
				if (inv[ii].getTypeId() == id) {			
					Debug.simplePrint("BlockCounter detected a match. Found a stack of " + inv[ii].getAmount() + " of item " + inv[ii].getTypeId() + "(" + inv[ii].getType() + ")");
					count += inv[ii].getAmount();	// Update blocks
					Debug.simplePrint("Amount: " + count);
				}
			}
		}
		
		return count;
	}
	
	public String getMaterialName(int id) {
		// If the id has no Material, this returns the text "null".
		return String.valueOf(Material.getMaterial(id));
	}
}
