package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking (Superheat)", priority = 150, blocking = true)
public class SuperheatBankingTask extends Task {

    private static final String IGNORED_LOADOUT = decrypt("", "");
    private static final String WITHDRAW_FAILED_MESSAGE = xorDecode("", "");

    private final int[] withdrawAmounts = {249, 251, 253, 255};
    private final int[] withdrawLimits = {6332, 6333};

    @Inject
    private SquireMinerConfig config;

    // Decrypts a Base64 string with a key derived from the digest of the given key text
    private static String decrypt(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string and XORs it with the repeating key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.SUPERHEAT_MINE) {
            return false;
        }

        if (!Inventory.isFull()) {
            return false;
        }

        String selectedLoadout = config.bankLoadout().getSelected();

        if (selectedLoadout == null || selectedLoadout.equals(IGNORED_LOADOUT)) {
            return false;
        }

        BankLoadout bankLoadout = config.bankLoadout().selected(BankLoadout.class);
        if (Bank.isOpen() && !BankLoadouts.withdrawWithRetries(bankLoadout, 5)) {
            Log.info(WITHDRAW_FAILED_MESSAGE);
            return true;
        }

        Player player = Players.getLocal();
        if (player == null) {
            return false;
        }

        final WorldPoint goToLocation = BankLocation.ARDOUGNE_SOUTH_BANK.getArea().getCenter();

        if (player.distanceTo(goToLocation) > 8) {
            Movement.walkTo(goToLocation, false);
            return true;
        } else {
            Bank.open();
            return true;
        }
    }
}
