/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

/** One stack per item id, with no size limit. */
public class PlayerInventory {
	private final List<ItemStack> stacks = new ArrayList<ItemStack>();

	/** A snapshot: a new array of copied stacks. */
	public ItemStack[] getContents() {
		ItemStack[] contents = new ItemStack[stacks.size()];
		for (int i = 0; i < contents.length; i++) {
			contents[i] = new ItemStack(stacks.get(i).getTypeId(), stacks.get(i).getAmount());
		}
		return contents;
	}

	/**
	 * Bukkit's addItem returns what did not fit; here everything fits.
	 */
	public void addItem(ItemStack item) {
		ItemStack stack = find(item.getTypeId());
		if (stack == null) {
			stacks.add(new ItemStack(item.getTypeId(), item.getAmount()));
		} else {
			stack.setAmount(stack.getAmount() + item.getAmount());
		}
	}

	/** Takes up to the item's amount of that id. */
	public void removeItem(ItemStack item) {
		ItemStack stack = find(item.getTypeId());
		if (stack != null) {
			stack.setAmount(stack.getAmount() - item.getAmount());
			if (stack.getAmount() <= 0) {
				stacks.remove(stack);
			}
		}
	}

	private ItemStack find(int typeId) {
		for (ItemStack stack : stacks) {
			if (stack.getTypeId() == typeId) {
				return stack;
			}
		}
		return null;
	}
}
