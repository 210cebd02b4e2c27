package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.AnimationID;
import net.runelite.api.Player;
import net.runelite.api.World;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;

@TaskDesc(name = "Hopping to avoid nearby player", priority = 10, blocking = true)
public class AvoidPlayerHopTask extends Task {

    private static final String ANIMATION_FIELD_PREFIX = decrypt("", "");

    private final SquireMinerConfig config;

    @Inject
    public AvoidPlayerHopTask(SquireMinerConfig config) {
        this.config = config;
    }

    // Decrypts a Base64 string with a Blowfish key derived from the digest of the given key text
    private static String decrypt(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean hasAnimationId(int animationId) {
        for (Field field : AnimationID.class.getDeclaredFields()) {
            if (field.getName().startsWith(ANIMATION_FIELD_PREFIX)) {
                try {
                    if (field.getInt(null) == animationId) {
                        return true;
                    }
                } catch (IllegalAccessException e) {
                    // unreadable field, check the next one
                }
            }
        }
        return false;
    }

    @Override
    public boolean run()
    {
        if(config.activity() != MiningActivity.VOLCANIC_ASH)
        {
            return false;
        }

        Player doingAnimation = Players.getNearest(x -> x != Players.getLocal() && this.hasAnimationId(x.getAnimation()));
        if(doingAnimation == null) {
            return false;
        }

        World randomWorld = Worlds.getRandom(x -> x.isNormal() && x.isMembers() && x.getId() != Worlds.getCurrentId());
        Worlds.hopTo(randomWorld);
        sleep(4);

        return true;
    }
}
