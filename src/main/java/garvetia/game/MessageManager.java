/*
 * Holds the message shown on screen and counts its changes; Game picks its stages by that count.
 */
package garvetia.game;

public class MessageManager {
	
	private static String curMessage = "Hold Space bar to take off!";
	private static int num = 0;
	public static void changeAndIncMessage(String message){
		num++;
		curMessage = message;
	}
	
	public static String getMessage(){
		return curMessage;
	}
	
	public static int getNum(){
		return num;
	}

}
