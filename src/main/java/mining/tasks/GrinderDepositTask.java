package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Depositing into grinder")
public class GrinderDepositTask extends Task {

    private static final String objectName = xorDecode("", "");
    private static final String interactAction = decrypt("", "");

    private final SquireMinerConfig config;

    private int lastActionTick;

    @Inject
    public GrinderDepositTask(SquireMinerConfig config) {
        this.config = config;
    }

    // Decrypts a Base64 string with a digest of the key; null on failure
    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string XOR-ed with the repeating key
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.SANDSTONE) return false;
        if (!config.deposit()) return false;
        if (!Inventory.isFull()) return false;

        int currTick = Static.getClient().getTickCount();

        int ticksSinceAction = currTick - lastActionTick;

        if (ticksSinceAction <= 4) {
            return true;
        }

        if (Movement.isRunEnabled()) {
            Movement.toggleRun();
            return true;
        }

        TileObject grinder = TileObjects.getNearest(objectName);
        if (grinder != null) {
            if (!Players.getLocal().isMoving()) {
                grinder.interact(interactAction);
                lastActionTick = currTick;
            }
        }

        return true;
    }
}
