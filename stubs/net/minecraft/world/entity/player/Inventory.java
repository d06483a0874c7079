// Stand-in for Minecraft's player Inventory (host): 36 main slots (hotbar first), then armour and
// offhand. What does not fit when items are given back is dropped.
package net.minecraft.world.entity.player;

import net.minecraft.util.Prediction;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public static final int MAIN_SIZE = 36;

    public final Player player;

    public Inventory(Player player) {
        super(MAIN_SIZE + 5);
        this.player = player;
    }

    /**
     * Always slot 0 here, unlike the game, which uses the selected hotbar slot.
     */
    public ItemStack getSelectedItem() { return getItem(0); }

    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
        for (int i = 0; i < MAIN_SIZE && !stack.isEmpty(); i++) {
            ItemStack slot = getItem(i);
            if (ItemStack.isSameItemSameComponents(slot, stack) && slot.getCount() < slot.getMaxStackSize()) {
                int n = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(n);
                stack.shrink(n);
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.isEmpty(); i++) {
            if (getItem(i).isEmpty()) setItem(i, stack.split(stack.getMaxStackSize()));
        }
        if (!stack.isEmpty()) player.drop(stack);
    }
}
