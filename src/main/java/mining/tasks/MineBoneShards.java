package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
    name = "Mining bone shards",
    priority = 5
)
public class MineBoneShards extends Task {

    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {
        if (notEqual(config.activity(), MiningActivity.BONE_SHARDS)) {
            return false;
        }

        TileObject rock = TileObjects.getNearest(obj -> strings[2].equalsIgnoreCase(obj.getName())
            && obj.hasAction(strings[3]));

        if (isNull(rock)) {
            return false;
        }

        if (isTrue(Players.getLocal().isAnimating() ? 1 : 0)) {
            sleep(ints[1]);
            return true;
        }

        if (isTrue(Inventory.isFull() ? 1 : 0)) {
            Inventory.dropAll(strings[0]);
            return true;
        }

        rock.interact(strings[1]);
        return true;
    }

    private static String[] strings;
    private static int[] ints;

    static {
        initInts();
        initStrings();
    }

    private static void initInts() {
        ints = new int[6];
        ints[0] = 0;
        ints[1] = "   ".length();
        ints[2] = " ".length();
        ints[3] = "  ".length();
        ints[4] = 4;
        ints[5] = 8;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isTrue(final int value) {
        return value != 0;
    }

    private static boolean notEqual(final Object a, final Object b) {
        return a != b;
    }

    private static String decryptDes(final String input, final String key) {
        try {
            final byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            final MessageDigest sha = MessageDigest.getInstance("");
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(keyBytes), ints[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[3], secretKey);
            final byte[] encryptedBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Base64-decodes the input, then XORs each char with the repeating key.
    private static String decryptXor(final String input, final String key) {
        String encryptedActions = input;
        byte[] decodedBytes = Base64.getDecoder().decode(encryptedActions.getBytes(StandardCharsets.UTF_8));
        encryptedActions = new String(decodedBytes, StandardCharsets.UTF_8);
        final StringBuilder decryptedActions = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        for (final char ch : encryptedActions.toCharArray()) {
            final int decryptedChar = ch ^ keyChars[keyIndex % keyChars.length];
            decryptedActions.append((char) decryptedChar);
            keyIndex++;
        }
        return String.valueOf(decryptedActions);
    }

    private static void initStrings() {
        strings = new String[ints[4]];
        strings[0] = decryptDes("", "");
        strings[1] = decryptXor("", "");
        strings[2] = decryptXor("", "");
        strings[3] = decryptDes("", "");
    }
}
