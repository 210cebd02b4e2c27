package gg.normetro.mining;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.mining.overlay.MiningInfoBox;

import mining.tasks.AvoidPlayerHopTask;
import mining.tasks.BankingAtGuildTask;
import mining.tasks.BankingTask;
import mining.tasks.ChiselAmethystTask;
import mining.tasks.DepositOresTask;
import mining.tasks.DepositTask;
import mining.tasks.GraniteMiningTask;
import mining.tasks.GrinderDepositTask;
import mining.tasks.HopWorldsTask;
import mining.tasks.HopperWalkTask;
import mining.tasks.HumidifyCaster;
import mining.tasks.MineAmethystTask;
import mining.tasks.MineBoneShards;
import mining.tasks.MineDaeyaltEssence;
import mining.tasks.MineOreVeinTask;
import mining.tasks.MiningGuildIronTask;
import mining.tasks.MoveToShantayTask;
import mining.tasks.PassReturner;
import mining.tasks.RepairStrutsTask;
import mining.tasks.ResourceTracker;
import mining.tasks.RestockTask;
import mining.tasks.SandstoneMiningTask;
import mining.tasks.SuperheatBankingTask;
import mining.tasks.VeinWalkTask;
import mining.tasks.VolcanicAshMiner;
import mining.tasks.WallObjectTracker;
import mining.tasks.WaterskinBuyer;
import mining.tasks.WithdrawOresTask;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Inventory;

@PluginDescriptor(
        name = "Squire Miner",
        enabledByDefault = false,
        description = "Mining done easy."
)
public class SquireMiner extends SquirePlugin
{
    @Inject
    private EventBus eventBus;

    private final int[] fallbackItemIds = new int[intConstants[0]];
    @Inject
    private OverlayManager overlayManager;


    private static int[] intConstants;


    private static String[] decodedStrings;

    @Inject
    private ResourceTracker resourceTracker;


    private Instant startTime;

    @Inject
    private WallObjectTracker wallObjectTracker;

    @Inject
    private MiningInfoBox infoBox;
    private final int[] primaryItemIds = new int[intConstants[0]];

    @Inject
    private SquireMinerConfig config;


    private int oreCount;


    static
    {
        initIntConstants();
        initStrings();
    }


    private static String decryptAes(String encoded, String secret)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("all")
    protected void onStart()
    {
        this.startTime = Instant.now();
        this.overlayManager.add(this.infoBox);
        this.resourceTracker.reset();
        this.eventBus.register(this.resourceTracker);
        this.eventBus.register(this.wallObjectTracker);
        this.oreCount = intConstants[1];

    }

    public int getOreCount()
    {
        return this.oreCount;
    }

    private static boolean isLessThan(int left, int right)
    {
        return left < right;
    }

    @Provides
    SquireMinerConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(SquireMinerConfig.class);
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    protected void onStop()
    {
        this.overlayManager.remove(this.infoBox);
        this.eventBus.unregister(this.resourceTracker);
        this.eventBus.unregister(this.wallObjectTracker);
    }


    // Lookup table for the numeric values used throughout the plugin
    private static void initIntConstants()
    {
        intConstants = new int[46];
        intConstants[0] = 0xa0 ^ 0xa4;
        intConstants[1] = (0x52 ^ 2) & ~(0x6b ^ 0x3b);
        intConstants[2] = (0 ^ 0x18) + (140 + 100 - 119 + 27) - (0x1c ^ 0x12) + (0xf8 ^ 0xa3);
        intConstants[3] = " ".length();
        intConstants[4] = (0x9c ^ 0x8e) + (0xb8 ^ 0xc3) - -(0x84 ^ 0x93) + (0xe ^ 0x59);
        intConstants[5] = "  ".length();
        intConstants[6] = 40 + 167 - 92 + 88 + (0x22 ^ 0x11) - (110 + 190 - 219 + 110) + (162 + 177 - 230 + 81);
        intConstants[7] = "   ".length();
        intConstants[8] = 120 + 153 - 174 + 156;
        intConstants[9] = 105 + 108 - 176 + 162;
        intConstants[10] = (0xb ^ 0x7e) + (0x76 ^ 0x1d) - (0x3c ^ 5) + (0x7d ^ 0x5f);
        intConstants[11] = 12 + 27 - 22 + 165 + (40 + 108 - 124 + 104) - (10 + 109 - 110 + 148) + (0xbc ^ 0x8e);
        intConstants[12] = (0x43 ^ 0x2a) + (0xc8 ^ 0x89) - (0x5f ^ 0x46) + (0xfb ^ 0xc7);
        intConstants[13] = 0x6b ^ 0x4a;
        intConstants[14] = 0xa4 ^ 0xa1;
        intConstants[15] = 0xa6 ^ 0xa0;
        intConstants[16] = 19 + 121 - 24 + 30 ^ 57 + 112 - 161 + 141;
        intConstants[17] = 1 ^ 0x3f ^ (0x60 ^ 0x56);
        intConstants[18] = 0x77 ^ 0x7e;
        intConstants[19] = 0x2f ^ 0x25;
        intConstants[20] = 0x6e ^ 0x65;
        intConstants[21] = 98 + 93 - 176 + 127 ^ 27 + 13 - -10 + 80;
        intConstants[22] = 0xf2 ^ 0xb8 ^ (0x84 ^ 0xc3);
        intConstants[23] = 0x37 ^ 0x39;
        intConstants[24] = 0x38 ^ 0x37;
        intConstants[25] = 141 + 17 - 50 + 74 ^ 143 + 99 - 145 + 69;
        intConstants[26] = 0x3a ^ 0x2b;
        intConstants[27] = 3 ^ 0x48 ^ (0x6c ^ 0x35);
        intConstants[28] = 0x5b ^ 0x48;
        intConstants[29] = " ".length() ^ (0x3c ^ 0x29);
        intConstants[30] = 0x9f ^ 0x8a;
        intConstants[31] = 0xad ^ 0xbf ^ (0x4a ^ 0x4e);
        intConstants[32] = 0x12 ^ 5;
        intConstants[33] = 0x88 ^ 0xad ^ (0x12 ^ 0x2f);
        intConstants[34] = 0xaf ^ 0xb6;
        intConstants[35] = 0xef ^ 0xa0 ^ (0xc ^ 0x59);
        intConstants[36] = 131 + 94 - 68 + 16 ^ 129 + 109 - 83 + 27;
        intConstants[37] = 12 + 111 - -5 + 6 ^ 129 + 107 - 108 + 26;
        intConstants[38] = 0x89 ^ 0x94;
        intConstants[39] = "  ".length() ^ (0x8d ^ 0x91);
        intConstants[40] = 0x10 ^ 0xf;
        intConstants[41] = 0xa6 ^ 0x86;
        intConstants[42] = ~0x7024 & 0x77b7;
        intConstants[43] = ~0x644d & 0x67ff;
        intConstants[44] = -(~0x10b8 & 0x35fb) & (~0x4200 & 0x7fff);
        intConstants[45] = ~0x4242 & 0x5afe;
    }


    private static String decryptDes(String encoded, String secret)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[17]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }


    // Decodes the item names, menu actions and chat texts matched by the plugin
    @SuppressWarnings("all")
    private static void initStrings()
    {
        decodedStrings = new String[intConstants[21]];
        decodedStrings[intConstants[1]] = decryptDes("", "");
        decodedStrings[intConstants[3]] = xorDecode("", "");
        decodedStrings[intConstants[5]] = decryptAes("", "");
        decodedStrings[intConstants[7]] = decryptDes("", "");
        decodedStrings[intConstants[0]] = decryptDes("", "");
        decodedStrings[intConstants[14]] = decryptDes("", "");
        decodedStrings[intConstants[15]] = decryptDes("", "");
        decodedStrings[intConstants[16]] = xorDecode("", "");
        decodedStrings[intConstants[17]] = xorDecode("", "");
        decodedStrings[intConstants[18]] = decryptDes("", "");
        decodedStrings[intConstants[19]] = decryptAes("", "");
        decodedStrings[intConstants[20]] = decryptAes("", "");
    }

    public Instant getStarted()
    {
        return this.startTime;
    }

    protected Class<?>[] tasks()
    {
        return new Class[]{
                MineOreVeinTask.class,
                VeinWalkTask.class,
                HopperWalkTask.class,
                DepositTask.class,
                RepairStrutsTask.class,
                WithdrawOresTask.class,
                DepositOresTask.class,
                GraniteMiningTask.class,
                SandstoneMiningTask.class,
                GrinderDepositTask.class,
                RestockTask.class,
                HumidifyCaster.class,
                MoveToShantayTask.class,
                WaterskinBuyer.class,
                PassReturner.class,
                MineBoneShards.class,
                VolcanicAshMiner.class,
                AvoidPlayerHopTask.class,
                MineAmethystTask.class,
                ChiselAmethystTask.class,
                BankingAtGuildTask.class,
                MiningGuildIronTask.class,
                MineDaeyaltEssence.class,
                BankingTask.class,
                SuperheatBankingTask.class,
                HopWorldsTask.class
        };
    }


    @SuppressWarnings("all")
    public void useInventoryItems()
    {
        if (isNonZero(Inventory.contains(item -> item.getName().contains(decodedStrings[intConstants[20]])) ? 1 : 0))
        {
            Inventory.getFirst(item -> item.getName().contains(decodedStrings[intConstants[19]])).interact(decodedStrings[intConstants[1]]);
        }
        if (isZero(Inventory.contains(this.primaryItemIds) ? 1 : 0) && isNonZero(Inventory.contains(this.fallbackItemIds) ? 1 : 0))
        {
            Inventory.getFirst(this.fallbackItemIds).interact(decodedStrings[intConstants[3]]);
        }
        if (isNonZero(Inventory.contains(item -> item.getName().contains(decodedStrings[intConstants[18]])) ? 1 : 0))
        {
            Inventory.getFirst(item -> item.getName().contains(decodedStrings[intConstants[17]])).interact(decodedStrings[intConstants[5]]);
        }
        if (isZero(this.config.deposit() ? 1 : 0) && isNonZero(Inventory.contains(item -> item.getName().contains(decodedStrings[intConstants[16]])) ? 1 : 0))
        {
            Inventory.getFirst(item -> item.getName().contains(decodedStrings[intConstants[15]])).interact(decodedStrings[intConstants[7]]);
        }
        if (isNonZero(Inventory.contains(this.primaryItemIds) ? 1 : 0))
        {
            Inventory.getFirst(this.primaryItemIds).useOn(Inventory.getFirst(intConstants[42]));
        }
        if (isNonZero(Inventory.contains(intConstants[43]) ? 1 : 0))
        {
            if (isNonZero(Inventory.contains(intConstants[44]) ? 1 : 0))
            {
                Inventory.getFirst(intConstants[43]).useOn(Inventory.getFirst(intConstants[44]));
                return;
            }
            if (isNonZero(Inventory.contains(intConstants[45]) ? 1 : 0))
            {
                Inventory.getFirst(intConstants[43]).useOn(Inventory.getFirst(intConstants[45]));
            }
        }
    }

    public SquireMiner()
    {
        this.primaryItemIds[intConstants[1]] = intConstants[2];
        this.primaryItemIds[intConstants[3]] = intConstants[4];
        this.primaryItemIds[intConstants[5]] = intConstants[6];
        this.primaryItemIds[intConstants[7]] = intConstants[8];
        this.fallbackItemIds[intConstants[1]] = intConstants[9];
        this.fallbackItemIds[intConstants[3]] = intConstants[10];
        this.fallbackItemIds[intConstants[5]] = intConstants[11];
        this.fallbackItemIds[intConstants[7]] = intConstants[12];
    }

    @Subscribe
    @SuppressWarnings("all")
    public void onChatMessage(ChatMessage chatMessage)
    {
        final String message = chatMessage.getMessage();
        if (isNonZero(message.contains(decodedStrings[intConstants[0]]) ? 1 : 0))
        {
            oreCount += intConstants[3];
        }
        if (isNonZero(message.contains(decodedStrings[intConstants[14]]) ? 1 : 0))
        {
            oreCount += intConstants[5];
        }
    }


    private static String xorDecode(String originalString,
                                    final String secretKey)
    {

        originalString = new String(Base64.getDecoder().decode(originalString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] keyCharArray = secretKey.toCharArray();
        int length = intConstants[1];
        final char[] charArray = originalString.toCharArray();
        int length2 = intConstants[1];
        while (isLessThan(length2, charArray.length))
        {
            final int n = charArray[length2];
            stringBuilder.append((char) (n ^ keyCharArray[length % keyCharArray.length]));
            ++length;
            ++length2;
            if (-"   ".length() > 0)
            {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }
}
