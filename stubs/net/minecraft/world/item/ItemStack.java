// Stand-in for Minecraft's ItemStack (host): an item and a count, capped by the item's stack size.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }

    public Item getItem() { return isEmpty() ? null : item; }

    public boolean is(Item other) { return !isEmpty() && item == other; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void grow(int n) { count += n; }

    public void shrink(int n) { count -= n; }

    public int getMaxStackSize() { return item == null ? 64 : item.getDefaultMaxStackSize(); }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }

    public ItemStack copyWithCount(int n) { return isEmpty() ? EMPTY : new ItemStack(item, n); }

    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack out = copyWithCount(taken);
        if (!isEmpty()) shrink(taken);
        return out;
    }

    public Component getHoverName() { return Component.translatable(item.getDescriptionId()); }

    /**
     * Compares only the items, while Minecraft also requires equal data components.
     */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    /**
     * Compares item and count only, while Minecraft also compares data components.
     */
    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.getCount() == b.getCount();
    }

    @Override
    public String toString() { return getCount() + " " + (isEmpty() ? "air" : item.getDescriptionId()); }
}
