package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

/**
 * Returns true only on the pass that clicks the rock. Every other path returns false, including
 * when nothing was done.
 */
@TaskDesc(name = "Mining volcanic ash", priority = 5)
public class VolcanicAshMiner extends Task
{
    private final SquireMinerConfig config;

    @Inject
    public VolcanicAshMiner(SquireMinerConfig config) {
        this.config = config;
    }

    public boolean run()
    {
        if(config.activity() != MiningActivity.VOLCANIC_ASH)
        {
            return false;
        }
        Player player = Players.getLocal();
        // The null check must stay before the isAnimating and isMoving calls. A click is sent only
        // when the inventory has space and the player is standing idle.
        if(!Inventory.isFull() && player != null && !player.isAnimating() && !player.isMoving())
        {
            // Run is turned on only once energy is at least 25; below that it stays as it is.
            if(!Movement.isRunEnabled() && Movement.getRunEnergy() >= 25)
            {
                Movement.toggleRun();
            }
            TileObject ashRock = TileObjects.getNearest(30985);
            if(ashRock == null)
            {
                // With no rock in range, the message is printed and false is returned; nothing is
                // clicked.
                System.out.println(getString(0));
                return false;
            }
            ashRock.interact(getString(1));
            return true;
        }
        return false;
    }

    private static String[] volcanicAshStrings;
    private static String getString(int idx) {
        return volcanicAshStrings[idx];
    }
    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String str, String key) {
        // Key characters cycle by position. With a 5-character key, character 7 uses key index 7 %
        // 5 = 2. An empty key throws ArithmeticException from the modulo.
        str = new String(java.util.Base64.getDecoder().decode(str.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] kchars = key.toCharArray();
        int j = 0;
        for(char c : str.toCharArray()) {
            sb.append((char) (c ^ kchars[j % kchars.length]));
            j++;
        }
        return String.valueOf(sb);
    }

    // DES-decrypts Base64 input with a key taken from the first 8 bytes of the passphrase's MD5
    private static String decryptDes(String str, String passphrase) {
        try {
            // MD5 gives 16 bytes, but DES takes an 8-byte key, so only the first 8 are kept. Any
            // failure prints the trace and returns null, so a table entry can be null.
            javax.crypto.spec.SecretKeySpec key = new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("MD5").digest(passphrase.getBytes(java.nio.charset.StandardCharsets.UTF_8)), 8), "DES");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(str.getBytes(java.nio.charset.StandardCharsets.UTF_8))), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStringTable() {
        volcanicAshStrings = new String[2];
        volcanicAshStrings[0] = decodeXor("PC1ZFRseIRgNHRFiGBAcUjIQDxFSJBYWGhY=", "rByct");
        volcanicAshStrings[1] = decryptDes("YRmPHud4vOo=", "WLkYi");
    }
    static {
        // Runs once at class load, so the table is filled before run can read it.
        initStringTable();
    }
}
