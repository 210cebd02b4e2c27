package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving towards Shantay", priority = 10, blocking = true)
public class MoveToShantayTask extends ShantayTask {
    private static final String[] interactions = new String[1];

    static {
        // Filled once at class load. If decrypt fails, this entry is left null.
        interactions[0] = decrypt("dMv/SNpSkMtLZ+PyJMqMpA==", "ylWqR");
    }

    @Inject
    protected MoveToShantayTask(SquireMinerConfig config) {
        super(config);
    }

    @Override
    public boolean attempt() {
        // Only acts inside the area while holding none of the counted items. Otherwise it reports
        // no work done.
        if (!isInMiningArea()
                || countWaterskins() > 0) {
            return false;
        }

        TileObject gate = TileObjects.getNearest(shantayPassId);
        if (gate == null) {
            // With no gate in range, either walk toward the fixed point or drop one 1831 item per
            // call. It returns false only when there is nothing to drop.
            if (Movement.shouldWalk()) {
                Movement.walkTo(new WorldPoint(3198, 2843, 0));
            } else {
                Item emptyWaterskin = Inventory.getFirst(1831);
                if (emptyWaterskin != null) {
                    emptyWaterskin.drop();
                }
                else {
                    return false;
                }
            }
            return true;
        }

        gate.interact(interactions[0]);

        return true;
    }

    // Decodes a Base64 DES ciphertext using the first 8 bytes of the key's MD5 digest
    private static String decrypt(String encoded, String key) {
        // Any failure prints the stack trace and returns null instead of throwing, so the static
        // initializer always completes.
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
