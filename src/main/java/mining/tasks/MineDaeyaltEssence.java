package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(
    name = "Mining Daeyalt Essence"
)
public class MineDaeyaltEssence extends Task {
    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {
        if (notEqual(config.activity(), MiningActivity.DAEYALT)) {
            return false;
        }

        final TileObject rock = DaeyaltRocks.nearest();
        if (isNull(rock)) {
            return false;
        }

        if (isTrue(Players.getLocal().isAnimating() ? 1 : 0)) {
            sleep(ints[1]);
            return false;
        }

        rock.interact(strings[0]);
        sleep(ints[1]);

        return true;
    }

    private static String[] strings;
    private static int[] ints;

    static {
        initInts();
        initStrings();
    }

    private static void initInts() {
        ints = new int[4];
        ints[0] = 0;
        ints[1] = 4;
        ints[2] = " ".length();
        ints[3] = "  ".length();
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean notEqual(final Object a, final Object b) {
        return a != b;
    }

    private static boolean isTrue(final int value) {
        return value != 0;
    }

    private static String decryptBlowfish(final String input, final String key) {
        try {
            final byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            final MessageDigest sha = MessageDigest.getInstance("");
            final SecretKeySpec secretKey = new SecretKeySpec(sha.digest(keyBytes), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[3], secretKey);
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
        strings[0] = decryptBlowfish("", "");
    }
}
