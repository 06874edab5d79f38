/*
 * Converts between amounts in a named unit and seconds. fromUnits turns a command's amount into
 * seconds for the countdown, and toUnits turns seconds back into whole units for messages. Unit
 * words match case-insensitively in singular or plural, and an unrecognised word makes either
 * method return 0.
 */
package com.mivotro.dyndns.server.ZCountdown;

/**
 * All amounts here are whole seconds.
 */
public class TimeCalc {
	private final ZCountdown plugin;
	public TimeCalc(ZCountdown instance){
		plugin = instance;
	}

	public long toSeconds(long seconds){
		return (seconds);
	}
	/**
	 * Integer division truncates: 150 seconds gives 2 minutes, and 59 gives 0.
	 */
	public long toMinutes(long seconds){
		return (seconds/60);
	}
	public long toHours(long seconds){
		return (seconds/3600);
	}
	public long toDays(long seconds){
		return (seconds/86400);
	}
    public long fromSeconds(long seconds){
    	return (seconds);
    }
    public long fromMinutes(long minutes){
    	// The factors of 20 cancel, so this is minutes times 60: 2 minutes gives 2400/20 = 120
    	// seconds.
    	return (minutes*(20*60)/20);
    }
    public long fromHours(long hours){
    	return (hours*(20*60*60)/20);
    }
    public long fromDays(long days){
    	// Again the 20s cancel: 1 day gives 1728000/20 = 86400 seconds.
    	return (days*(24*60*60*20)/20);
    }
    /**
     * Accepts exactly the same unit words as fromUnits and toUnits; keep the three lists in step.
     */
    public boolean isAValidUnit(String unit){
    	return (unit.equalsIgnoreCase("second")||(unit.equalsIgnoreCase("minutes"))||(unit.equalsIgnoreCase("minute"))||(unit.equalsIgnoreCase("seconds"))||(unit.equalsIgnoreCase("hour"))||(unit.equalsIgnoreCase("hours"))||(unit.equalsIgnoreCase("day"))||(unit.equalsIgnoreCase("days")));
    }
    public long fromUnits(String unit, long amount){
    if(unit.equalsIgnoreCase("second")||unit.equalsIgnoreCase("seconds"))
    	return fromSeconds(amount);
    else if(unit.equalsIgnoreCase("minute")||unit.equalsIgnoreCase("minutes"))
    	return fromMinutes(amount);
    else if(unit.equalsIgnoreCase("hour")||unit.equalsIgnoreCase("hours"))
    	return fromHours(amount);
    else if((unit.equalsIgnoreCase("day"))||(unit.equalsIgnoreCase("days")))
    	return fromDays(amount);
    else
    	return 0;
    }
    /**
     * Callers pass a unit string from ZCountdown's state; before any countdown it holds "unknown",
     * and the result is then 0.
     */
    public long toUnits(String unit, long amount){
    	plugin.d.print("[timecalc][102] "+unit);
    	plugin.d.print("[^]"+amount);
    	if(unit.equalsIgnoreCase("second")||unit.equalsIgnoreCase("seconds"))
        	return toSeconds(amount);
        else if(unit.equalsIgnoreCase("minute")||unit.equalsIgnoreCase("minutes")){
        	plugin.d.print("[timecalc][113] "+toMinutes(amount));
        	return toMinutes(amount);
        }
        else if(unit.equalsIgnoreCase("hour")||unit.equalsIgnoreCase("hours"))
        	return toHours(amount);
        else if((unit.equalsIgnoreCase("day"))||(unit.equalsIgnoreCase("days")))
        	return toDays(amount);
        else{
        	plugin.d.print("[^] i'm giving nothing!");
        	return 0;
        }	
    
    }
        
}
