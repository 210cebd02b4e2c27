package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;

@TaskDesc(name = "Buying waterskins", priority = 20, blocking = true)
public class WaterskinBuyer extends ShantayTask
{
    @Inject
    protected WaterskinBuyer(SquireMinerConfig config)
    {
        super(config);
    }

    @Override
    public boolean attempt()
    {
        // Acts only outside the mining area with a count of zero or less. Each branch does one
        // action and returns true, so the next call sees the changed state.
        if (!isInMiningArea() && countWaterskins() <= 0)
        {
            NPC shopkeeper = NPCs.getNearest(waterskinInts[2]);
            if (isNull(shopkeeper))
            {
                return false;
            }
            // Without item 1854 the shopkeeper gets option 0 instead of the shop being opened.
            if (!Inventory.contains(waterskinInts[3]))
            {
                shopkeeper.interact(getString(0));
                return true;
            }
            if (Shop.isOpen())
            {
                // Sell empty waterskins first, then buy full ones
                if (!Inventory.contains(waterskinInts[4]))
                {
                    Shop.buyFifty(waterskinInts[5]);
                }
                else
                {
                    Shop.sellFifty(waterskinInts[4]);
                }
                return true;
            }
            else
            {
                shopkeeper.interact(getString(1));
                return true;
            }
        }
        return false;
    }

    private static String[] waterskinStrings;
    private static String getString(int idx) {
        return waterskinStrings[idx];
    }
    // DES-decrypts Base64 input with a key taken from the first 8 bytes of the passphrase's MD5
    private static String decryptDes(String str, String passphrase) {
        try {
            javax.crypto.spec.SecretKeySpec key = new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("MD5").digest(passphrase.getBytes(java.nio.charset.StandardCharsets.UTF_8)), 8), "DES");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(str.getBytes(java.nio.charset.StandardCharsets.UTF_8))), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Blowfish-decrypts Base64 input with the passphrase's MD5 as key
    private static String decryptBlowfish(String str, String passphrase) {
        try {
            // Blowfish takes the whole 16-byte MD5 digest as a 128-bit key, while the DES variant
            // cuts it to 8 bytes. Failures return null.
            javax.crypto.spec.SecretKeySpec key = new javax.crypto.spec.SecretKeySpec(java.security.MessageDigest.getInstance("MD5").digest(passphrase.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "Blowfish");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("Blowfish");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(str.getBytes(java.nio.charset.StandardCharsets.UTF_8))), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int[] waterskinInts;
    private static void initIntTable() {
        waterskinInts = new int[8];
        // 0 AND anything is 0, so this entry is 0 whatever the bracket evaluates to.
        waterskinInts[0] = 0 & (61 ^ 49 ^ (103 ^ 26) ^ -1);
        waterskinInts[1] = 1;
        waterskinInts[2] = 10634;
        waterskinInts[3] = 1854;
        waterskinInts[4] = 1831;
        // This clears the bits of 16448 from 18271: 0x475F & ~0x4040 = 0x071F = 1823.
        waterskinInts[5] = ~16448 & 18271;
        waterskinInts[6] = 2 ^ 0;
        waterskinInts[7] = 0 ^ 8;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static void initStringTable() {
        waterskinStrings = new String[2];
        waterskinStrings[0] = decryptBlowfish("eTo11aFQmbOh1CDzEe/Ouw==", "lpIwI");
        waterskinStrings[1] = decryptDes("IbzUqvtcb9E=", "NjNOs");
    }
    static {
        // Both tables are filled at class load, before attempt runs. Neither reads the other, so
        // their order is free.
        initIntTable();
        initStringTable();
    }
}
