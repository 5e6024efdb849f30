/*
 * Decodes ten hex strings into byte arrays in its constructor and publishes them as the static
 * sounds table, indexed 0 to 9 in declaration order.
 */
package unnamed;

public class SoundBank {
    /**
     * Stays null until a constructor call decodes all ten strings, because it is assigned only
     * after every decode succeeds.
     */
    public static byte[][] sounds;

    public SoundBank(){

    	try{
        byte sound0[] = BaseSoundPlayer.hexToBytes("024A3A5525B9D1C9BC04008B1ECAEA2302D02D02D0310490828B40AC0AC0B408C126A0A2302D0310350370591828DC0D40C40B40D40B408C08C0B40B40C40D40C40B40AC0C40B40AC0B408C125A0A27023049B8288C0AC0B40AC08C126A05A0A2302D02D02D000");
        byte sound1[] = BaseSoundPlayer.hexToBytes("024A3A611D85B5953DD995C804001D1ECAEA2D02B02D03102D02B027023049680000");
        byte sound2[] = BaseSoundPlayer.hexToBytes("024A3A615115E1C1B1BD91940400171ECAEA270350350310310350350000");
        byte sound3[] = BaseSoundPlayer.hexToBytes("024A3A5D21A5D15185B9AC0400171ECAEA2D0591828B41646000");
        byte sound4[] = BaseSoundPlayer.hexToBytes("024A3A6121A5D109B1BD8DAC0400111ECAE620620B23023000");
        byte sound5[] = BaseSoundPlayer.hexToBytes("024A3A6521A5D109D5B1B195D00400151ECAEA31035059181181180000");
        byte sound6[] = BaseSoundPlayer.hexToBytes("024A3A5D41BDDD95C955C00400171ECAEA2702702F02F0310350310000");
        byte sound7[] = BaseSoundPlayer.hexToBytes("024A3A6119C9959531A5D99404001D1ECAEA35035033035035033035059181680000");
        byte sound8[] = BaseSoundPlayer.hexToBytes("024A3A653995E1D13195D995B00400131ECAEA2D03505918168000");
        byte sound9[] = BaseSoundPlayer.hexToBytes("024A3A4D15B9900400251ECAEA2D02D0350591828C40B40C40D40B40B408C0B40000");
    sounds = new byte[][]{sound0,sound1,sound2,sound3,sound4,sound5,sound6,sound7,sound8,sound9};
    	}
    	catch(Exception e)
    	{
    	// An odd-length or non-hex string lands here. The constructor still returns normally,
    	// leaving sounds as it was.
    	System.out.println("Sound not supported");
    	}
    }
}
