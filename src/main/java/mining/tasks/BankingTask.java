package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.Locations;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(
    name = "Handling banking"
)
public class BankingTask extends Task {

    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {
        if (notEqual(config.activity(), MiningActivity.ESSENCE)) {
            return false;
        }

        if (isTrue(Locations.isRegionLoaded(ints[1]) ? 1 : 0)) {
            return false;
        }

        if (isZero(Inventory.contains(ints[3], ints[5]) ? 1 : 0)) {
            return interactNearestNpc();
        }

        if (isTrue(Bank.open() ? 1 : 0)) {
            Bank.depositAll(ints[3], ints[5]);
        } else {
            Movement.walkTo(BankLocation.getNearest().getArea().getCenter());
        }

        return true;
    }

    private boolean interactNearestNpc() {
        NPC npc = NPCs.getNearest(x -> x.hasAction(strings[1]));

        if (isNotNull(npc)) {
            if (isTrue(Reachable.isInteractable(npc) ? 1 : 0)) {
                npc.interact(strings[0]);
            } else {
                Movement.walkTo(npc);
            }
            return true;
        }

        if (isTrue(Locations.isRegionLoaded(ints[6]) ? 1 : 0)) {
            Movement.walkTo(ints[7], ints[8]);
            return true;
        } else if (isTrue(Locations.isRegionLoaded(ints[9]) ? 1 : 0)) {
            Movement.walkTo(ints[10], ints[11]);
            return true;
        }

        return false;
    }

    private static String[] strings;

    static {
        initInts();
        initStrings();
    }

    private static int[] ints;

    private static void initInts() {
        ints = new int[13];
        ints[0] = 0;
        ints[1] = 11595;
        ints[2] = "  ".length();
        ints[3] = 7936;
        ints[4] = " ".length();
        ints[5] = 1436;
        ints[6] = 12853;
        ints[7] = 3252;
        ints[8] = 3400;
        ints[9] = 10288;
        ints[10] = 2590;
        ints[11] = 3087;
        ints[12] = 8;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    private static boolean notEqual(final Object a, final Object b) {
        return a != b;
    }

    private static boolean isTrue(final int value) {
        return value != 0;
    }

    private static String decryptDes(final String input, final String key) {
        try {
            final byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            final MessageDigest sha = MessageDigest.getInstance("");
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(keyBytes), ints[12]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], secretKey);
            final byte[] encryptedBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        strings = new String[ints[2]];
        strings[0] = decryptDes("", "");
        strings[1] = decryptDes("", "");
    }
}
