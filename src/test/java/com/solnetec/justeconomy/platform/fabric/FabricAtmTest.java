/*
 * Drives the Fabric build of the ATM through a test game. Each test builds its own Play on the
 * fabric loader and opens the machine with use("atm"). It then inserts stacks, clicks buttons or
 * types into boxes, and checks the rendered screen text, the bank balance and the player's
 * inventory. The last test scans the main source tree and the item registry to check that every
 * translation key in use has text in the loaded language.
 */
package com.solnetec.justeconomy.platform.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.Play;
import com.solnetec.justeconomy.client.AtmScreen;
import com.solnetec.justeconomy.menu.AtmMenu;
import com.solnetec.justeconomy.money.ChipColor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

/** Trabajos del ATM en Fabric: abrir, depositar, retirar, cerrar, y los textos de la pantalla. */
class FabricAtmTest {

    @Test
    void usingTheAtmOpensItsScreenWithNameAndBalance() throws Exception {
        Play p = new Play("fabric");
        p.use("atm");
        // configRequested() is expected to be false because the player holds no creative ATM key.
        // The header joins the player name and a balance that starts at $0.
        assertTrue(p.screen() instanceof AtmScreen);
        AtmMenu clientMenu = (AtmMenu) Minecraft.getInstance().player.containerMenu;
        assertFalse(clientMenu.configRequested());
        assertTrue(p.text().contains("Player: Steve Balance: $0"), p.text());
    }

    @Test
    void depositCreditsMoneyAndChipsAndEmptiesTheSlots() throws Exception {
        Play p = new Play("fabric");
        p.use("atm");
        // Three banknote_100 and two chip_red give the $310 the preview expects, so a red chip
        // counts $5 toward a deposit.
        p.insert(Play.stack("banknote_100", 3));
        p.insert(Play.stack("chip_red", 2));
        assertTrue(p.text().contains("Inserted: $310"), p.text());
        p.click("Deposit");
        assertTrue(p.text().contains("Balance: $310"), p.text());
        assertTrue(p.text().contains("Deposited $310."), p.text());
        // The balance is read back from the bank on the server side, not from the screen, so the
        // deposit must have reached the bank. The loop then checks that all nine input slots were
        // emptied.
        assertEquals(310, JustEconomy.bank().getBalance(p.server, p.player.getUUID()));
        for (int i = 0; i < 9; i++) assertTrue(((AtmMenu) p.player.containerMenu).inputContainer().getItem(i).isEmpty());
    }

    @Test
    void withdrawPreviewsThenPaysTheTypedAmountInExactMoney() throws Exception {
        Play p = new Play("fabric");
        // $500 is put straight into the bank before the ATM opens, so withdrawing $135 leaves
        // $365.
        JustEconomy.bank().addBalance(p.server, p.player.getUUID(), 500);
        p.use("atm");
        // The first Withdraw click only switches to the withdraw page. The second click, after
        // typing, performs the withdrawal.
        p.click("Withdraw");
        // The test expects the comma to be dropped, so 1,35 reads as 135 and is paid as 100 + 25 +
        // 10. The preview lists the notes smallest first.
        p.type(0, "1,35");
        assertEquals(List.of("1 banknote_10", "1 banknote_25", "1 banknote_100"), p.shownItems());
        p.click("Withdraw");
        assertTrue(p.text().contains("Withdrew $135."), p.text());
        assertTrue(p.text().contains("Balance: $365"), p.text());
        assertEquals(List.of(1, 1, 1), List.of(p.count("banknote_100"), p.count("banknote_25"), p.count("banknote_10")));
    }

    @Test
    void escapeClosesWithAFocusedBoxAndGivesBackWhatIsLeftInTheSlots() throws Exception {
        Play p = new Play("fabric");
        p.use("atm");
        // Inserting moves the four gold coins out of the inventory into the machine's slots, so
        // the inventory count drops to 0.
        p.insert(Play.stack("coin_gold", 4));
        assertEquals(0, p.count("coin_gold"));
        p.click("Withdraw");
        p.type(0, "12");
        // 256 is GLFW's Escape key code. It is pressed while the amount box still has focus, and
        // it must close the screen rather than be taken by the box.
        p.key(256);
        assertNull(p.screen());
        // With the screen closed, the server player is back on its inventory menu. The four coins
        // left in the slots come back on both sides, in slot 0 on the client.
        assertEquals(p.player.inventoryMenu, p.player.containerMenu);
        assertEquals(4, p.count("coin_gold"));
        assertEquals(4, Minecraft.getInstance().player.getInventory().getItem(0).getCount());
    }

    /** Cada clave que usan las pantallas y los menus, y el nombre de cada item, tiene texto. */
    @Test
    void everyKeyTheCodeUsesIsInTheLangFile() throws Exception {
        // Group 1 catches a quoted gui.justeconomy or message.justeconomy key. Group 2 catches the
        // short key passed to ok(player, ...) or fail(player, ...), which gets the
        // message.justeconomy. prefix below.
        Pattern keys = Pattern.compile("\"((?:gui|message)\\.justeconomy\\.[a-z_]+)\"|(?:ok|fail)\\(player, \"([a-z_]+)\"");
        // The path is relative, so the test must run from the project root that holds
        // src/main/java.
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".java")).toList()) {
                Matcher m = keys.matcher(Files.readString(file));
                while (m.find()) {
                    String key = m.group(1) != null ? m.group(1) : "message.justeconomy." + m.group(2);
                    if (!key.endsWith(".")) assertTrue(Language.getInstance().has(key), key + " en " + file);
                }
            }
        }
        // Keys for chip colours are formed from each ChipColor's colorName() and checked one by
        // one.
        for (ChipColor c : ChipColor.values()) assertTrue(Language.getInstance().has("gui.justeconomy.chip_color." + c.colorName()));
        // A game is started so that the item registry walked next holds the mod's items, each of
        // which needs a name.
        new Play("fabric");
        for (Item item : BuiltInRegistries.ITEM.entries().values()) assertTrue(Language.getInstance().has(item.getDescriptionId()));
        assertTrue(Language.getInstance().has("itemGroup.justeconomy"));
    }
}
