/*
 * Prints tagged debug lines to standard output only while the private debug flag is true, and
 * nothing in this class changes it from false. Each print overload wraps its value with
 * formMessage, so print(5) would write "[ZCountdown] [DEBUG] [5]".
 */
package com.mivotro.dyndns.server.ZCountdown;

public class Debug {
	private final ZCountdown plugin;
	
	public Debug(ZCountdown instance){
		plugin = instance;
	}
	private boolean debug = false;
	public void print(String message){
		if(debug)
			System.out.println(formMessage(message));
	}
	public void print(boolean message){
		if(debug)
			System.out.println(formMessage(""+message));
	}
	public void print(double message){
		if(debug)
			System.out.println(formMessage(""+message));
	}
	public void print(long message){
		if(debug)
			System.out.println(formMessage(""+message));
	}
	public void print(int message){
		if(debug)
			System.out.println(formMessage(""+message));
	}
	public String formMessage(String message){
		return "[ZCountdown] [DEBUG] ["+message+"]";
	}
}
