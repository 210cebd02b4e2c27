package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Going back through pass", priority = 100, blocking = true)
public class PassReturner extends ShantayTask
{
    @Inject
    protected PassReturner(SquireMinerConfig config)
    {
        super(config);
    }

    @Override
    public boolean attempt()
    {
        // For any non-negative count, this condition and the waterskin buyer's count <= 0 exclude
        // each other, so at most one of the two acts.
        if (countWaterskins() != 0 && !isInMiningArea())
        {
            TileObject pass = TileObjects.getNearest(shantayPassId);
            if (isNull(pass))
            {
                // No pass in range returns false without interacting.
                return false;
            }
            pass.interact(getString(0));
            return true;
        }
        return false;
    }

    private static String[] passStrings;
    private static String getString(int idx) {
        return passStrings[idx];
    }
    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String str, String key) {
        str = new String(java.util.Base64.getDecoder().decode(str.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] kchars = key.toCharArray();
        int j = 0;
        for(char c : str.toCharArray()) {
            // The key repeats by position, so a 5-character key uses index j % 5. An empty key
            // throws from the modulo.
            sb.append((char) (c ^ kchars[j % kchars.length]));
            j++;
        }
        return String.valueOf(sb);
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static void initStringTable() {
        passStrings = new String[1];
        passStrings[0] = decodeXor("LQpMFyMYChQEIw==", "jeacK");
    }
    static {
        initStringTable();
    }
}
