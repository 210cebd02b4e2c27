package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Casting humidify", priority = 105, blocking = true)
public class HumidifyCaster extends ShantayTask
{
    @Inject
    protected HumidifyCaster(SquireMinerConfig config)
    {
        super(config);
    }

    @Override
    public boolean attempt()
    {
        if (!config.humidify())
        {
            // humidifyInts[0] is 0 (0 AND anything), so this returns false. humidifyInts[1] is 1,
            // so the later returns are true.
            return humidifyInts[0] != 0;
        }
        if (!SpellBook.Lunar.HUMIDIFY.canCast())
        {
            return humidifyInts[0] != 0;
        }
        if (Players.getLocal().isAnimating())
        {
            // While animating, true is returned without casting again.
            return humidifyInts[1] != 0;
        }
        // The arguments are 1 and true, both taken from humidifyInts[1].
        Magic.cast(SpellBook.Lunar.HUMIDIFY, humidifyInts[1], humidifyInts[1] != 0);
        return humidifyInts[1] != 0;
    }

    private static int[] humidifyInts;
    private static void initIntTable() {
        humidifyInts = new int[2];
        humidifyInts[0] = 0 & (186 ^ 154 ^ (16 ^ 93) ^ -1);
        humidifyInts[1] = 1;
    }
    static {
        initIntTable();
    }
}
