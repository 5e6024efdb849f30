/*
 * A placeholder sound player whose play, stop and load do nothing and whose enabled flag starts
 * false. It also has a static helper that turns a hex string into bytes, two digits per byte.
 */
package unnamed;

public class BaseSoundPlayer{

	public boolean enabled = false;
	public BaseSoundPlayer(){ 
	}
	public void play(int num, int vol, int sndType, int playType){	
	
	}
	public void stop(int num, int playMode){
	
	} 
	public void load(byte[][] data){
	
	}
	public static byte[] hexToBytes(String s) throws Exception
	{
		if (s.length() % 2 != 0) throw new Exception("Must be an even number of hex digits");
	
		byte[] ret = new byte[s.length()/2];
		
		for (int i = 0; i < ret.length; i++)
		{
			String hexDigits = s.substring(i*2, i*2 + 2);
			
			// Integer.parseInt accepts a leading sign, so "-1" would parse without this check.
			if (hexDigits.charAt(0) == '-') throw new Exception("Invalid hex digit: -");
			
			int value = 0;
			try {
				value = Integer.parseInt(hexDigits, 16);
			} catch (NumberFormatException e) {
				throw new Exception("Invalid hex digits: " + hexDigits);
			}	
			
			ret[i] = (byte)value;
		}
		
		return ret;
	}
}
