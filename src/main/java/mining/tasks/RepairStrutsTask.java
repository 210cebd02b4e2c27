/*
 * Drives strut repair one step per execute call. It acts when the tracker's repair mode is
 * nonzero, it reports struts repairable, at least two objects match the first decoded name, and
 * walking is allowed. Without item constants[7], it drops an item to make room or walks to and
 * uses the object near hammerTile. With the item, it walks to strutTile or uses the nearest object
 * named by decodedStrings[3]. The static initializer fills constants and then decodedStrings
 * through three decoders, which all index through constants, so that order is required.
 */
package mining.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Repairing struts", priority = 25, blocking = true)
public class RepairStrutsTask extends MiningBaseTask
{
    /**
     * Walk destination when the object named by decodedStrings[3] is more than 8 tiles away: x
     * 3741, y 5667, plane 0, all taken from constants.
     */
    private final WorldPoint strutTile;
    /**
     * Search anchor and walk destination on the branch without item constants[7]: x 3752, y 5673,
     * plane 0.
     */
    private final WorldPoint hammerTile;

    @Inject
    public RepairStrutsTask(SquireMinerConfig config, SquireMiner miner, ResourceTracker resourceTracker)
    {
        super(config, miner, resourceTracker);

        strutTile = new WorldPoint(
            constants[3],
            constants[4],
            constants[2]);
        hammerTile = new WorldPoint(
            constants[0],
            constants[1],
            constants[2]);
    }

    private static int[] constants;
    /**
     * Five names decoded at class load, stored at indices constants[2], [5], [6], [9] and [11],
     * which are 0, 1, 2, 3 and 4.
     */
    private static String[] decodedStrings;

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    static {
        initConstants();
        initStrings();
    }

    @Override
    public boolean execute()
    {
        if (isZero(resourceTracker.getStrutRepairMode())) {
            return false;
        }
        if (isZero(resourceTracker.canRepairStruts() ? 1 : 0)) {
            return false;
        }
        // Needs at least two objects matching decodedStrings[0], since constants[6] is 2; one or
        // none ends the call with false.
        if (isLess(TileObjects.getAll(decodedStrings[constants[2]]).size(), constants[6])) {
            return false;
        }
        // When shouldWalk is false nothing happens this call, not even an interaction that needs
        // no walking.
        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            return false;
        }
        Player local = Players.getLocal();
        // Branches on whether the inventory holds item constants[7] (2347).
        if (isZero(Inventory.contains(constants[7]) ? 1 : 0)) {
            // Make room first when the inventory is full
            if (isNonZero(Inventory.isFull() ? 1 : 0) && isNonZero(Inventory.contains(constants[8]) ? 1 : 0)) {
                Inventory.getFirst(constants[8]).drop();
                // Dropping one item of id constants[8] is the whole step; the next call runs again
                // with the freed slot.
                return (constants[5] != 0);
            }
            TileObject obj = TileObjects.getNearest(hammerTile, decodedStrings[constants[5]]);
            if (isNull(obj)) {
                return false;
            }
            // Beyond 2 tiles it walks to hammerTile rather than to the object itself; within 2
            // tiles it uses action decodedStrings[2].
            if (isGreater(obj.distanceTo(local), constants[6])) {
                Movement.walkTo(hammerTile);
            } else {
                obj.interact(decodedStrings[constants[6]]);
            }
            return (constants[5] != 0);
        } else {
            TileObject obj = TileObjects.getNearest(decodedStrings[constants[9]]);
            if (isNull(obj)) {
                return false;
            }
            // The threshold here is constants[10], 8 tiles, wider than the 2 tiles used on the
            // other branch.
            if (isGreater(obj.distanceTo(local), constants[10])) {
                Movement.walkTo(strutTile);
            } else {
                obj.interact(decodedStrings[constants[11]]);
            }
            return (constants[5] != 0);
        }
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    // Decrypts a Base64 string with DES, keyed by the first 8 bytes of the key's digest
    private static String decryptDes(final String encryptedBase64, final String key) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            final byte[] digest = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            // Truncates the digest to constants[10], 8 bytes, the key length DES takes.
            final byte[] copy = Arrays.copyOf(digest, constants[10]);
            final SecretKeySpec keySpec = new SecretKeySpec(copy, "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // constants[6] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(constants[6], keySpec);
            final byte[] decode = Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8));
            final byte[] doFinal = instance.doFinal(decode);
            return new String(doFinal, StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Any exception is printed and yields null, which initStrings stores as the name.
            return null;
        }
    }

    private static void initConstants() {
        (constants = new int[13])[0] = 3752;
        constants[1] = 5673;
        constants[2] = 0;
        constants[3] = 3741;
        constants[4] = 5667;
        constants[5] = " ".length();
        constants[6] = "  ".length();
        constants[7] = 2347;
        constants[8] = 12011;
        constants[9] = "   ".length();
        constants[10] = 8;
        constants[11] = 4;
        constants[12] = 5;
    }

    private static void initStrings() {
        (decodedStrings = new String[constants[12]])[constants[2]] = decryptDes("", "");
        decodedStrings[constants[5]] = decryptCipher("", "");
        decodedStrings[constants[6]] = decryptCipher("", "");
        decodedStrings[constants[9]] = decodeQuest("", "");
        decodedStrings[constants[11]] = decryptDes("", "");
    }

    // Decrypts a Base64 string, keyed by the full digest of the key
    private static String decryptCipher(final String encryptedBase64, final String key) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            final byte[] digest = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            // Unlike decryptDes, the whole digest becomes the key, so the key length follows the
            // digest's output size.
            final SecretKeySpec keySpec = new SecretKeySpec(digest, "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(constants[6], keySpec);
            final byte[] decode = Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8));
            final byte[] doFinal = instance.doFinal(decode);
            return new String(doFinal, StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input, then XORs it with the repeated key
    private static String decodeQuest(final String encryptedBase64, final String xorKey) {
        final String decodedXor = new String(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] charArray = xorKey.toCharArray();
        int n = constants[2];
        // The key index n starts at 0 and wraps; with a 3-char key, the fourth char (n=3) is XORed
        // with key[0]. The XOR applies to chars after UTF-8 decoding, not to raw bytes.
        for (char c : decodedXor.toCharArray()) {
            stringBuilder.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(stringBuilder);
    }
}
