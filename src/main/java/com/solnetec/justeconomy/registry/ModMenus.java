package com.solnetec.justeconomy.registry;

import com.solnetec.justeconomy.menu.AtmMenu;
import com.solnetec.justeconomy.menu.ChipExchangeMenu;
import com.solnetec.justeconomy.platform.Platform;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;

/**
 * Registro de menus a traves de la fachada {@link Platform}. En el cliente cada tipo de
 * menu se enlaza a su pantalla.
 */
public final class ModMenus {

    /**
     * AtmMenu::new must match MenuFactory (containerId, inventory, data). The menu type is only
     * created when the MENU registry fires.
     */
    public static final Supplier<MenuType<AtmMenu>> ATM = Platform.get()
            .register(Registries.MENU, "atm", () -> Platform.get().menuType(AtmMenu::new));

    /**
     * Same pattern as ATM. Initializers run on class load, after Platform.set.
     */
    public static final Supplier<MenuType<ChipExchangeMenu>> CHIP_EXCHANGE = Platform.get()
            .register(Registries.MENU, "chip_exchange", () -> Platform.get().menuType(ChipExchangeMenu::new));

    private ModMenus() {}

    /** Los propios {@code Supplier} se construyen al cargar la clase. */
    public static void init() {
    }
}
