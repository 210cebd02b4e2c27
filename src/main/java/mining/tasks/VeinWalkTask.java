/*
 * Moves the player toward the ore veins when the player exists and is not animating, and the
 * tracker calls for no deposit and no drop and reports the threshold not reached. If a vein found
 * by the base class is within 15 tiles and interactable, it does nothing. Otherwise it may switch
 * run on, then either uses the object with id constants[5] on the upper floor or walks to the
 * first tile of the configured area. The static initializer fills constants, then decodedStrings,
 * then veinArea, and each step reads the one before it.
 */
package mining.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Walking to veins", priority = 10, blocking = true)
public class VeinWalkTask extends MiningBaseTask
{
    @Inject
    public VeinWalkTask(SquireMinerConfig config, SquireMiner miner, ResourceTracker resourceTracker)
    {
        super(config, miner, resourceTracker);
    }

    /**
     * Built in the static block from corners (3740, 5672) and (3759, 5660), and checked only on
     * the upper-floor branch.
     */
    private static final RectangularArea veinArea;

    private static int[] constants;

    private static String decodedStrings[];

    /**
     * Compares references with ==, not equals.
     */
    private static boolean isEqual(Object a, Object b) {
        return a == b;
    }

    private static boolean isNotNull(Object a)
    {
        return a != null;
    }

    private static boolean isAtMost(int a, int b)
    {
        return a <= b;
    }

    private static boolean isGreater(int a, int b)
    {
        return a > b;
    }

    private static boolean isNonZero(int a)
    {
        return a != 0;
    }

    private static boolean isZero(int a)
    {
        return a == 0;
    }

    @Override
    public boolean execute()
    {
        Player local = Players.getLocal();
        // Any failed guard here or in the nested check falls through to return false.
        if (isNotNull(local) && isZero(local.isAnimating() ? 1 : 0) && !isNonZero(resourceTracker.shouldDeposit() ? 1 : 0))
        {
            if (isZero(resourceTracker.isThresholdReached() ? 1 : 0) && !isNonZero(resourceTracker.shouldDrop() ? 1 : 0))
            {
                TileObject veinTarget = findOreVein();
                // Vein is near and can be interacted with: no walking needed
                if (isNotNull(veinTarget)
                    && isAtMost(veinTarget.getWorldLocation().distanceTo(local), constants[1])
                    && isNonZero(Reachable.isInteractable(veinTarget) ? 1 : 0))
                {
                    return false;
                }

                if (isZero(Movement.shouldWalk() ? 1 : 0))
                {
                    return false;
                }

                // Turns run on only when it is off and energy is above 30; energy of exactly 30
                // leaves it off.
                if (isZero(Movement.isRunEnabled() ? 1 : 0)
                    && isGreater(Movement.getRunEnergy(), constants[2]))
                {
                    Movement.toggleRun();
                }

                // The upper-floor branch is taken when the player is inside veinArea or varbit
                // 2086 reads 0; in other cases it walks as on any other floor.
                if (isEqual(config.mlmArea(), Floor.UPPER_FLOOR)
                    && (!isZero(veinArea.contains(local) ? 1 : 0) || isZero(Vars.getBit(constants[3]))))
                {
                    // Uses the nearest object with id 19044 and action decodedStrings[0].
                    TileObjects.getNearest(constants[5]).interact(decodedStrings[constants[0]]);
                    // Sleeps constants[6], 4, after this interaction, against 2 after a walk.
                    sleep(constants[6]);
                    return (constants[4] != 0);
                }
                // Walks to index 0 of the configured area's tiles.
                Movement.walkTo(config.mlmArea().getTiles()[constants[0]]);
                sleep(constants[7]);
                // Returns true, since constants[4] is 1, after either action.
                return (constants[4] != 0);
            }
            return false;
        }

        return false;
    }

    static
    {
        // The order is required: initStrings sizes its array with constants[4] (1), and veinArea
        // reads constants[8] to [11].
        initConstants();
        initStrings();
        veinArea = new RectangularArea(
            constants[8],
            constants[9],
            constants[10],
            constants[11]);
    }

    private static void initConstants()
    {
        constants = new int[12];
        constants[0] = 0;
        constants[1] = 15;
        constants[2] = 30;
        constants[3] = 2086;
        constants[4] = " ".length();
        constants[5] = 19044;
        constants[6] = 4;
        constants[7] = "  ".length();
        constants[8] = 3740;
        constants[9] = 5672;
        constants[10] = 3759;
        constants[11] = 5660;
    }

    private static void initStrings() {
        decodedStrings = new String[ constants[4] ];
        decodedStrings[ constants[0] ] = decryptBlowfish("", "");
    }

    // Decrypts a Base64 string with Blowfish, keyed by the digest of the key
    private static String decryptBlowfish(final String encryptedBase64, final String key) {
        try {
            final String algorithm = "Blowfish";
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            final byte[] digest = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec keySpec = new SecretKeySpec(digest, algorithm);
            final Cipher instance = Cipher.getInstance(algorithm);
            // constants[7] is 2, the value of Cipher.DECRYPT_MODE, and the same entry serves as
            // the sleep after a walk.
            instance.init(constants[7], keySpec);
            final byte[] decode = Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8));
            final byte[] doFinal = instance.doFinal(decode);
            return new String(doFinal, StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Prints the exception and returns null; initStrings stores that null in
            // decodedStrings[0].
            return null;
        }
    }

}
