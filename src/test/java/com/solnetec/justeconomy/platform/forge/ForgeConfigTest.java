/*
 * Starts a Forge game with a TOML server config of maxChipsPerPurchase = 3. It then buys red chips
 * at a chip exchange by sending BuyChips straight to the server.
 */
package com.solnetec.justeconomy.platform.forge;

import com.solnetec.justeconomy.Game;
import com.solnetec.justeconomy.Play;
import com.solnetec.justeconomy.money.ChipColor;
import com.solnetec.justeconomy.network.Payloads;
import com.solnetec.justeconomy.platform.Platform;

import org.junit.jupiter.api.Test;

class ForgeConfigTest {

    @Test
    void theServerConfigLimitsChipPurchases() throws Exception {
        Play p = new Play("forge", Game.config("justeconomy-server.toml", "maxChipsPerPurchase = 3\n"));
        p.use("chip_exchange");
        p.insert(Play.stack("banknote_20", 1));
        Platform.get().sendToServer(new Payloads.BuyChips(ChipColor.RED.ordinal(), 4));
        p.shows("Over the limit per operation: 3.");
        // Three red chips cost $15 out of the inserted $20, so a purchase of exactly the limit
        // goes through.
        Platform.get().sendToServer(new Payloads.BuyChips(ChipColor.RED.ordinal(), 3));
        p.shows("Bought 3 chips for $15.");
    }
}
