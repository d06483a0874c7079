package com.solnetec.justeconomy.menu;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.compat.PlayerCompat;
import com.solnetec.justeconomy.money.ChipColor;
import com.solnetec.justeconomy.money.EconomyRates;
import com.solnetec.justeconomy.money.MoneyMath;
import com.solnetec.justeconomy.money.MoneyType;
import com.solnetec.justeconomy.network.Payloads;
import com.solnetec.justeconomy.platform.Platform;
import com.solnetec.justeconomy.registry.ModItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Base de los menús de las máquinas: los ítems de dinero se insertan en
 * casillas visibles y el servidor realiza la operación al recibir la acción.
 *
 * <p>El servidor recalcula todo a partir del contenido real de las casillas y
 * de los precios de EconomyRates.</p>
 */
public abstract class MoneyMachineMenu extends AbstractContainerMenu {

    /**
     * Hotbar plus main inventory (indices 0–35). Armor and offhand are never used for deliveries.
     */
    private static final int MAIN_INVENTORY_SIZE = 36;

    private final ContainerLevelAccess access;
    private final BlockPos pos;
    private final int inputSlots;
    private final boolean configRequested;
    protected final Container input;

    /** Última información de estado recibida del servidor (cliente). */
    private Payloads.MachineState clientState;
    /** Si las casillas de dinero son visibles/usables. */
    private boolean inputsActive = true;

    /**
     * Slot order matters for quickMoveStack: input slots come first (0 to inputSlots-1), then 27
     * main-inventory slots, then 9 hotbar slots. The input grid wraps every inputCols at 18 px.
     * For example, with inputCols 3, slot 4 sits at inputX+18, inputY+18.
     */
    protected MoneyMachineMenu(MenuType<?> type, int containerId, Inventory inventory,
                               BlockPos pos, int inputSlots, int inputCols, int inputX, int inputY,
                               int inventoryY, boolean configRequested) {
        super(type, containerId);
        this.pos = pos;
        this.inputSlots = inputSlots;
        this.configRequested = configRequested;
        this.input = new SimpleContainer(inputSlots);
        this.access = ContainerLevelAccess.create(inventory.player.level(), pos);

        for (int i = 0; i < inputSlots; i++) {
            addSlot(new InputSlot(input, i, inputX + (i % inputCols) * 18, inputY + (i / inputCols) * 18));
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                // Main-inventory rows use container indices 9–35. The hotbar (0–8) is drawn 58 px
                // below the first row, which is three rows of 18 plus a 4 px gap.
                addSlot(new Slot(inventory, c + r * 9 + 9, 8 + c * 18, inventoryY + r * 18));
            }
        }
        for (int c = 0; c < 9; c++) {
            addSlot(new Slot(inventory, c, 8 + c * 18, inventoryY + 58));
        }
    }

    public int inputSlotCount() {
        return inputSlots;
    }

    public boolean configRequested() {
        return configRequested;
    }

    /** Por defecto las casillas solo aceptan ítems de dinero de esta mod. */
    protected boolean canInput(ItemStack stack) {
        // Chips pass only in subclasses that override this.
        return ModItems.moneyTypeOf(stack) != null;
    }

    private class InputSlot extends Slot {
        InputSlot(Container c, int idx, int x, int y) {
            super(c, idx, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return canInput(stack);
        }

        @Override
        public boolean isActive() {
            // Inactive slots are hidden but keep their items, and they are still returned when the
            // menu closes.
            return inputsActive;
        }
    }

    /** Bloque de la máquina (para validar el menú). */
    protected abstract Block machineBlock();

    /** Nombre legible de la máquina (para los logs). */
    protected abstract String machineName();

    /** Número de valores de equivalencia que muestra la pantalla. */
    public abstract int rateCount();

    /** Aplica nuevos valores de equivalencia. */
    protected abstract void applyRates(MinecraftServer server, long[] values);

    /** Construye el estado que debe recibir el jugador. */
    protected abstract Payloads.MachineState buildState(ServerPlayer player);

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, machineBlock());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (slot == null || !slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();

        // A quick move from the machine fills the player's slots from the end first.
        if (index < inputSlots) {
            // De la máquina al inventario del jugador
            if (!moveItemStackTo(stack, inputSlots, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else {
            // Del inventario a las casillas de dinero
            if (!canInput(stack) || !moveItemStackTo(stack, 0, inputSlots, false)) {
                return ItemStack.EMPTY;
            }
        }

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returning EMPTY when nothing moved tells the caller to stop repeating the quick move.
        if (stack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }
        slot.onTake(player, stack);
        return original;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Recuperar lo que quede en las casillas al cerrar
        if (!player.level().isClientSide()) {
            clearContainer(player, input);
        }
    }

    public Payloads.MachineState clientState() {
        return clientState;
    }

    public void setClientState(Payloads.MachineState state) {
        this.clientState = state;
    }

    public void setInputsActive(boolean active) {
        this.inputsActive = active;
    }

    public Container inputContainer() {
        return input;
    }

    // --- Valores del clientState (el desplazamiento varía según la máquina) ---

    /** Índice del primer valor de dinero dentro de clientState.values. */
    protected int moneyValuesOffset() {
        return 0;
    }

    public List<Long> displayedRates() {
        // Returns an empty list until a state with at least rateCount() values arrives.
        return clientState == null || clientState.values().size() < rateCount()
                ? List.of() : clientState.values().subList(0, rateCount());
    }

    /** Valor de un tipo de dinero según el estado recibido. */
    public long displayedMoneyValue(MoneyType type) {
        // Falls back to 0 when no state has arrived or the index is past the received values.
        int i = moneyValuesOffset() + type.ordinal();
        return clientState == null || i >= clientState.values().size()
                ? 0L : clientState.values().get(i);
    }

    /** Valor de lo insertado en las casillas según el estado recibido. */
    public long displayedInsertedValue() {
        long total = 0;
        for (int i = 0; i < inputSlots; i++) {
            ItemStack s = input.getItem(i);
            MoneyType t = ModItems.moneyTypeOf(s);
            if (t != null) {
                // A client-side estimate built from received values. The server recomputes from
                // EconomyRates in inputTotal.
                total += s.getCount() * displayedMoneyValue(t);
            }
            ChipColor c = ModItems.chipTypeOf(s);
            if (c != null) {
                total += s.getCount() * displayedChipValue(c);
            }
        }
        return total;
    }

    // --- Fichas ---

    /** Precio de una ficha del estado recibido, o 0 si la máquina no usa
     *  fichas o el estado no lo incluye. */
    public long displayedChipValue(ChipColor color) {
        int i = chipValuesOffset();
        // A negative offset means this machine has no chips, so the value is 0.
        return i < 0 || clientState == null || i + color.ordinal() >= clientState.values().size()
                ? 0L : clientState.values().get(i + color.ordinal());
    }

    /** Índice del primer precio de ficha en clientState.values, o negativo
     *  si la máquina no opera con fichas (por defecto). */
    protected int chipValuesOffset() {
        return -1;
    }

    // --- Envío de estado y utilidades compartidas ---

    public void sendState(ServerPlayer player) {
        Platform.get().sendToPlayer(player, buildState(player));
    }

    /** Reenvía el estado a los jugadores de cualquier máquina abierta. */
    public static void broadcastState(MinecraftServer server) {
        // Every player with any machine menu open gets a fresh state, whatever its position.
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (p.containerMenu instanceof MoneyMachineMenu menu) {
                menu.sendState(p);
            }
        }
    }

    /**
     * Keys get the "message.justeconomy." prefix, so "too_large" becomes
     * "message.justeconomy.too_large".
     */
    protected static void ok(ServerPlayer player, String key, String... args) {
        Platform.get().sendToPlayer(player,
                new Payloads.ActionResult(true, "message.justeconomy." + key, List.of(args)));
    }

    protected static void fail(ServerPlayer player, String key, String... args) {
        Platform.get().sendToPlayer(player,
                new Payloads.ActionResult(false, "message.justeconomy." + key, List.of(args)));
    }

    public void sendInternalError(ServerPlayer player) {
        fail(player, "internal_error");
    }

    protected void logTx(ServerPlayer player, String action, String details) {
        JustEconomy.LOGGER.info("[{}] {} ({}) {} en {}: {}", machineName(), player.getScoreboardName(),
                player.getUUID(), action, pos, details);
    }

    /**
     * counts is indexed by MoneyType ordinal. Zero entries are skipped, and "-" is returned when
     * all are zero. For example, 3 of one type and 1 of another give "<id> x3, <id> x1".
     */
    protected static String describe(long[] counts) {
        StringBuilder sb = new StringBuilder();
        for (MoneyType t : MoneyType.values()) {
            if (counts[t.ordinal()] > 0) {
                if (!sb.isEmpty()) {
                    sb.append(", ");
                }
                sb.append(t.id()).append(" x").append(counts[t.ordinal()]);
            }
        }
        return sb.isEmpty() ? "-" : sb.toString();
    }

    protected static boolean isOp(ServerPlayer player) {
        return PlayerCompat.isOp(player);
    }

    // --- Cambio de equivalencias ---

    /** Cambio de los valores, solo válido con OP. */
    public void updateRates(ServerPlayer player, List<Long> values) {
        // The OP check comes first and refusals are logged. No value is applied unless the size
        // matches rateCount() and every entry passes validRate.
        if (!isOp(player)) {
            JustEconomy.LOGGER.warn("[{}] {} ({}) intento cambiar equivalencias SIN ser OP: rechazado",
                    machineName(), player.getScoreboardName(), player.getUUID());
            fail(player, "no_permission");
            return;
        }
        if (values.size() != rateCount()) {
            fail(player, "invalid_rates");
            return;
        }
        long[] arr = new long[values.size()];
        for (int i = 0; i < arr.length; i++) {
            Long v = values.get(i);
            if (v == null || !MoneyMath.validRate(v)) {
                fail(player, "invalid_rates");
                return;
            }
            arr[i] = v;
        }

        // Rates are applied before broadcasting, so the states that are sent already carry the new
        // values.
        applyRates(player.level().getServer(), arr);
        logTx(player, "cambio de equivalencias", Arrays.toString(arr));
        ok(player, "config_saved");
        broadcastState(player.level().getServer());
    }

    // --- Recuento de lo insertado en las casillas (verdad del servidor) ---

    /** Cuenta el dinero que hay en las casillas, por tipo. */
    protected long[] countInput() {
        long[] counts = new long[MoneyType.values().length];
        for (int i = 0; i < inputSlots; i++) {
            ItemStack s = input.getItem(i);
            MoneyType t = ModItems.moneyTypeOf(s);
            if (t != null) {
                counts[t.ordinal()] += s.getCount();
            }
        }
        return counts;
    }

    /** Cuenta las fichas insertadas (por color). */
    protected long[] countInputChips() {
        long[] counts = new long[ChipColor.values().length];
        for (int i = 0; i < inputSlots; i++) {
            ItemStack s = input.getItem(i);
            ChipColor c = ModItems.chipTypeOf(s);
            if (c != null) {
                counts[c.ordinal()] += s.getCount();
            }
        }
        return counts;
    }

    /** Valor total de lo insertado (dinero + fichas) según los precios de
     *  EconomyRates del servidor. */
    protected long inputTotal(MinecraftServer server) {
        EconomyRates rates = EconomyRates.get(server);
        // addExact throws ArithmeticException on overflow. Callers must catch it, as consolidate
        // does.
        return Math.addExact(MoneyMath.total(rates.moneyValues(), countInput()),
                MoneyMath.total(rates.chipPrices(), countInputChips()));
    }

    /** Vacía de las casillas el dinero y las fichas insertados. */
    protected void clearMoneyInput() {
        for (int i = 0; i < inputSlots; i++) {
            ItemStack s = input.getItem(i);
            // Only money and chip stacks are removed. Other items stay in place.
            if (ModItems.moneyTypeOf(s) != null || ModItems.chipTypeOf(s) != null) {
                input.setItem(i, ItemStack.EMPTY);
            }
        }
        input.setChanged();
    }

    /** Junta el dinero y las fichas insertados en su equivalente en dinero,
     *  dentro de las mismas casillas. No mueve el saldo del banco. Computa y
     *  valida antes de tocar nada. */
    public void consolidate(ServerPlayer player) {
        // Everything is computed and checked before the slots change, so any failure returns with
        // the slots untouched. An overflow is reported before the empty or inexact cases.
        long total;
        long[] counts;
        try {
            total = inputTotal(player.level().getServer());
            counts = MoneyMath.decompose(total,
                    EconomyRates.get(player.level().getServer()).moneyValues());
        } catch (ArithmeticException e) {
            fail(player, "too_large");
            return;
        }
        if (total <= 0) {
            fail(player, "consolidate_empty");
            return;
        }
        if (counts == null) {
            fail(player, "inexact");
            return;
        }

        // Las pilas resultantes deben caber en las casillas destino.
        List<ItemStack> stacks = new ArrayList<>();
        // Each count is split into full stacks plus a remainder. For example, 150 items with a max
        // stack of 64 become 64, 64 and 22, so three slots are needed.
        for (MoneyType t : MoneyType.values()) {
            long left = counts[t.ordinal()];
            Item item = ModItems.MONEY.get(t).get();
            int max = new ItemStack(item).getMaxStackSize();
            while (left > 0) {
                int n = (int) Math.min(max, left);
                stacks.add(new ItemStack(item, n));
                left -= n;
            }
        }
        // Slots holding money or chips count as free because they are cleared before placing.
        // Slots holding any other item block placement.
        int free = 0;
        for (int i = 0; i < inputSlots; i++) {
            ItemStack s = input.getItem(i);
            if (s.isEmpty() || ModItems.moneyTypeOf(s) != null || ModItems.chipTypeOf(s) != null) {
                free++;
            }
        }
        if (stacks.size() > free) {
            fail(player, "inventory_full");
            return;
        }

        // The description is taken before clearing, since afterwards the slots no longer hold the
        // inserted money.
        String before = describe(countInput()) + " + fichas " + Arrays.toString(countInputChips());
        clearMoneyInput(); // también retira las fichas
        int slot = 0;
        for (ItemStack st : stacks) {
            // This cannot run past inputSlots, because stacks.size() is at most free and every
            // freed slot is empty after clearMoneyInput.
            while (!input.getItem(slot).isEmpty()) {
                slot++;
            }
            input.setItem(slot, st);
        }
        input.setChanged();
        // Pushes the rewritten slots to the client before the result message.
        broadcastChanges();
        logTx(player, "juntar", total + " (" + before + " -> " + describe(counts) + ")");
        ok(player, "consolidate_ok", Long.toString(total));
        sendState(player);
    }

    protected void removeFromInput(long[] toRemove) {
        // Works on a clone so the caller's array is unchanged. Slots are drained in order and
        // chips are untouched. No shortfall is reported, so callers must first make sure the slots
        // hold at least toRemove.
        long[] left = toRemove.clone();
        for (int i = 0; i < inputSlots; i++) {
            ItemStack s = input.getItem(i);
            MoneyType t = ModItems.moneyTypeOf(s);
            if (t == null || left[t.ordinal()] <= 0) {
                continue;
            }
            int take = (int) Math.min(s.getCount(), left[t.ordinal()]);
            s.shrink(take);
            left[t.ordinal()] -= take;
            if (s.isEmpty()) {
                input.setItem(i, ItemStack.EMPTY);
            }
        }
        input.setChanged();
    }

    /** Salida: un ítem y su cantidad. */
    protected record Output(Item item, long count) {
    }

    protected static void addMoneyOutputs(List<Output> outputs, long[] counts) {
        for (MoneyType t : MoneyType.values()) {
            if (counts[t.ordinal()] > 0) {
                outputs.add(new Output(ModItems.MONEY.get(t).get(), counts[t.ordinal()]));
            }
        }
    }

    /**
     * Planifica la entrega de la salida sobre una copia del inventario
     * principal del jugador (rellenando primero las pilas incompletas).
     * Devuelve null si no cabe todo.
     */
    protected static ItemStack[] planDelivery(Player player, List<Output> outputs) {
        // Quick reject: 36 slots × 64 = 2304 items is the most that could ever fit. Items that
        // stack lower are caught by the per-slot pass below.
        long totalItems = 0;
        for (Output o : outputs) {
            totalItems += o.count();
        }
        // Más ítems de los que caben en el inventario principal: no cabe.
        if (totalItems > MAIN_INVENTORY_SIZE * 64) {
            return null;
        }
        Inventory inv = player.getInventory();
        ItemStack[] slots = new ItemStack[MAIN_INVENTORY_SIZE];
        for (int i = 0; i < slots.length; i++) {
            // Copies are used so a plan that fails leaves the real inventory unchanged.
            slots[i] = inv.getItem(i).copy();
        }

        for (Output o : outputs) {
            if (o.count() <= 0) {
                continue;
            }
            ItemStack proto = new ItemStack(o.item());
            int max = proto.getMaxStackSize();
            long left = o.count();

            // Partial stacks of the same item and components are topped up before any empty slot
            // is used.
            for (int i = 0; i < slots.length && left > 0; i++) {
                ItemStack s = slots[i];
                if (!s.isEmpty() && s.getCount() < max && ItemStack.isSameItemSameComponents(s, proto)) {
                    int add = (int) Math.min(max - s.getCount(), left);
                    s.grow(add);
                    left -= add;
                }
            }
            for (int i = 0; i < slots.length && left > 0; i++) {
                if (slots[i].isEmpty()) {
                    int add = (int) Math.min(max, left);
                    slots[i] = new ItemStack(o.item(), add);
                    left -= add;
                }
            }
            // If any output does not fully fit, the whole plan is dropped with null.
            if (left > 0) {
                return null;
            }
        }
        return slots;
    }

    /**
     * The plan overwrites whole slots, so nothing may change the first 36 inventory slots between
     * planDelivery and this call. Only slots that differ are written.
     */
    protected static void commitDelivery(Player player, ItemStack[] plan) {
        Inventory inv = player.getInventory();
        for (int i = 0; i < plan.length; i++) {
            if (!ItemStack.matches(inv.getItem(i), plan[i])) {
                inv.setItem(i, plan[i]);
            }
        }
        inv.setChanged();
    }
}
