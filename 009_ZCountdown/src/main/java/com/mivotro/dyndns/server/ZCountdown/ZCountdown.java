/*
 * Runs a server-wide countdown driven by chat commands. onCommand validates arguments, stores the
 * length, unit and starter in static fields, and calls startCountdown, which broadcasts the start
 * message and schedules count() every 20 ticks. Each count() call broadcasts the current stage and
 * steps timeLeft down and timepassed up. At the end it stops the task and either announces
 * completion or shuts the server down. Messages and TimeCalc read the same static fields, and tid
 * equal to -1 is the shared sign that no countdown is running.
 */
package com.mivotro.dyndns.server.ZCountdown;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ZCountdown extends JavaPlugin {
	
	/**
	 * These helpers are built with this instance and call back into it: Messages and TimeCalc
	 * print through d and read the static state below.
	 */
	Messages msg = new Messages(this);
    TimeCalc tc = new TimeCalc(this);
    Debug d = new Debug(this);
        
        
        public static ZCountdown plugin;
        public static Logger logger;
        
        /**
         * Scheduler id of the running count task; -1 means none, and the commands check it before
         * starting or reporting.
         */
        public static int tid = -1;

        public static String starter = "unknown"; //contains who started the countdown
        public static String stopper = "unknown"; //contains who stopped the countdown
        public static String pauser = "unknown"; //contains who paused the countdown
        
        
        
        public static long timeLeft = 0; //how much time is left (in seconds)
        public static long timepassed = 0; //how much time has passed
        public static String unit = "unknown"; //the unit the timer was started in
        
        public static boolean isReminding = false; //is the countdown periodically reminding players the time left?
        public static long setTime = 0; //how much time was the countdown originally set for (in seconds)
        public static long reminderPeriod = 0; //how often to remind players the time left (in seconds)
        public static String reminderUnit = "unkown"; //the unit the reminder timer was started in.
        
        /**
         * resetValues leaves this flag alone; imminentshutdown sets it and stopcountdown clears
         * it.
         */
        public static boolean shutdown = false; //is this countdown to shutdown?
        
        /**
         * Leaves starter, stopper, pauser and shutdown unchanged, so messages built after a stop
         * can still name them and count() can still see the shutdown flag.
         */
        public void resetValues() {
        	timeLeft = 0; //how much time is left (in seconds)
            timepassed = 0; //how much time has passed
            unit = "unknown"; //the unit the timer was started in
            isReminding = false; //is the countdown periodically reminding players the time left?
            setTime = 0; //how much time was the countdown originally set for (in seconds)
            reminderPeriod = 0; //how often to remind players the time left (in seconds)
            reminderUnit = "unknown"; //the unit the reminder timer was started in.
        }
        
        @Override
        public void onEnable() {
                logger = this.getLogger();
                
                // Copies the defaults bundled with the plugin into the loaded config and saves it,
                // so a missing config file is written out before loadMessages reads the templates.
                this.getConfig().options().copyDefaults(true);
                this.getConfig().options().copyHeader();
                saveConfig();
                
                msg.loadMessages();
                
                d.print("[main][40]"+getConfig().getString("startcountdown"));
        }

        @Override
        public void onDisable() {
                // Reloads the file before saving, so what is saved is what was on disk rather than
                // the values held in memory.
                reloadConfig();
                saveConfig();

        }
        
        public void announce(String message){
        	this.getServer().broadcastMessage(message);
        }
        
        //called once per second while a countdown is running
        public void count() {
                // With shutdown false, this branch takes every value of 10 or less. With shutdown
                // true, it does so only when broadcastlast10seccountdown is set; otherwise the
                // imminent-shutdown line below is used. Reminders are therefore only reached while
                // more than 10 seconds remain.
                if((timeLeft<=10)&&(getConfig().getBoolean("broadcastlast10seccountdown")||!shutdown))
                                                        announce(msg.getFinalTenFormat(timeLeft)); //broadcast the last 10 seconds
                else if(shutdown)
                	announce(msg.formatMessage(ChatColor.RED+"Imminent shutdown in "+timeLeft+"..."));//special handling for imminent shutdowns
                else {
                	// The reminderPeriod>0 check keeps the modulo below from dividing by zero when
                	// no period was given.
                	if(isReminding && reminderPeriod>0){
                		d.print("----------[main][68]"+timepassed%reminderPeriod); //print the seconds since the last reminder
                		// Example: setTime 600 and reminderPeriod 120 remind when timepassed is
                		// 120, 240, 360 and 480; the timepassed!=0 check skips the very first
                		// call.
                		if((timepassed%(reminderPeriod)==0)&&(timepassed!=0)&&(timeLeft>0)){
                			
                			this.getTimeRemaining();
                            announce(msg.getReminderMessage());
                       }
                	}
                	
                         d.print("[Countdown] "+timeLeft);
                    }
                
            // The value was announced before this step, so a countdown of setTime seconds makes
            // setTime+1 calls, showing setTime down to 0. The call that shows 0 drops timeLeft to
            // -1 and ends the countdown.
            timeLeft = timeLeft - 1;
            timepassed = timepassed + 1;
            
            if(timeLeft < 0){
                    // stopCountdown resets the counters first, so the completion message shows
                    // zeros, but shutdown survives the reset and still picks the branch below.
                    stopCountdown();//stop countdowns
                    if(shutdown){
                    	announce(msg.formatMessage(ChatColor.DARK_RED+"Shutting down..."));
                    	this.getServer().shutdown();
                    }
                    else{
                    	announce(msg.getCountdownCompleteMessage());
                    }
            }
        }
        
        /**
         * Recomputes timepassed as setTime minus timeLeft, the same value count() keeps by
         * stepping it. It is called before formatting so that <timepassed> matches timeLeft.
         */
        public long getTimeRemaining() {
        	timepassed = setTime - timeLeft; //time passed in seconds
            return timeLeft;
    }
        
        public void stopCountdown() {
            this.getServer().getScheduler().cancelTask(tid);
            resetValues();
            tid = -1;
        }
        
        /**
         * length is only printed; count() works from timeLeft, so callers set timeLeft and setTime
         * before calling, and the start message is formatted from them here.
         */
        public void startCountdown(long length) {
            d.print("[main][95] "+length);
        	
            
            announce(msg.getStartMessage());
            
            // Runs count() on the main server thread one tick after scheduling and then every 20
            // ticks, which is once per second at the normal tick rate; the returned id goes into
            // tid for stopCountdown.
            tid = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
                    public void run(){
                            count();         
                            }}, 1L, //initial delay
                            20L    //delay/period
                            );//start a repeating task
            }
        
        /**
         * Dispatches by command name. Returning false makes Bukkit show the command's usage text,
         * which happens for bad arguments, while the already-running and not-running cases return
         * true.
         */
        public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
                Player player = null;
                if(sender instanceof Player) {
                        player = (Player) sender;
                }
                
                // Stops a running countdown first, so only the shutdown's task counts.
                if (cmd.getName().equalsIgnoreCase("imminentshutdown")) {
                    stopCountdown();
                    // Sets the state directly instead of going through TimeCalc, since the length
                    // is fixed at 10 seconds.
                    setTime = 10;
                    timeLeft = 10;
                    unit = "seconds";
                    
                    if(player==null) //set the starter
                            starter = "Console";
	                else 
	                        starter = player.getDisplayName();
	                    
	                shutdown = true;
	                startCountdown(10);
	                return true;
                }
                if(cmd.getName().equalsIgnoreCase("timeleft")){
                	// tid is -1 whenever no task is scheduled, because stopCountdown sets it back
                	// after cancelling.
                	if(tid==-1){
                		sender.sendMessage(msg.formatMessage(ChatColor.RED + "The countdown isn't running!"));
                        return true;
                    }
                	this.getTimeRemaining();
                    sender.sendMessage(msg.getTimeleftMessage());
                    return true;
                }
                
                if (cmd.getName().equalsIgnoreCase("countdown")) {
                	if(args.length==2){
                		
                    	if(tid==-1){
                    		try{
                    			// This only validates; the value is parsed again below. Negative
                    			// numbers pass, and a length of 0 announces 0 on the first tick
                    			// and completes in that same call.
                    			Long.parseLong(args[0]);//check if numerical
                    		}
                    		catch (NumberFormatException E){
                    			//if not numerical
                    			sender.sendMessage(ChatColor.DARK_RED+"You need to input a valid number for the timer length!");
                            	return false;
                        	}
                    	   
                    	   
                    	   d.print("[main][126]"+args[0]);
                    	   if(tc.isAValidUnit(args[1])){   
                    		   unit = args[1];
                                                         	   
                    		   if(player==null) //set the starter
	              	   				starter = "Console";
	              	   			 else 
	              	   				starter = player.getDisplayName();

                    		   // fromUnits converts to seconds, so "5 minutes" gives 300.
                    		   timeLeft = tc.fromUnits(args[1], Long.valueOf(args[0]));
                    		   
                    		   isReminding = false;
                    		   // setTime keeps the total in seconds so getTimeRemaining can derive
                    		   // timepassed.
                    		   setTime = timeLeft;
                    		   startCountdown(setTime);
                    		   d.print("[main][155] "+setTime);
                    		   
                    		   return true;
                    	   }
                    	   else{
                    		   sender.sendMessage(ChatColor.DARK_RED+"You need to input a valid time unit!");
                    		   return false;
                    	   }
                    	}
                    	else //already counting down
                    	{
                            sender.sendMessage(ChatColor.DARK_RED+"There is already a countdown in progress!");
                            return true;
                    	}
                	}
                	else if(args.length==5){ //syntax is /countdown <time> <unit> <every> <time again> <unit again>
                		if(tid==-1){
                    		try{
                    			Long.parseLong(args[0]);
                    		}
                    		catch (NumberFormatException E){
                    			sender.sendMessage(ChatColor.DARK_RED+"You need to input a valid number for the timer length!");
                            		return false;
                        	}
                    	   d.print("[main] [184 2] "+args[0]+" "+args[1]+" "+args[2]+" "+args[3]+" "+args[4]);
                    	   //syntax is
                    	   //0-time
                    	   //1-unit
                    	   //2-"every"
                    	   //3-time
                    	   //4-unit
                    	   d.print("[main][184] "+args[1]+" "+args[4]);
                    	   // Both unit words and both numbers are checked before any state
                    	   // changes, so a rejected command leaves the previous values untouched.
                    	   if(tc.isAValidUnit(args[1])){  
                    		   if(tc.isAValidUnit(args[4])){                        	   
                        		   try{
                        			   Long.parseLong(args[3]);
                        		   }
                        		   catch (NumberFormatException E){
                        			   sender.sendMessage(ChatColor.DARK_RED+"You need to input a valid number for the timer length!");
                        			   return false;
                        		   }
                        		   unit = args[1];
                            
                        		   if(player==null) //set the starter
                      	   				starter = "Console";
                      	   			 else 
                      	   				starter = player.getDisplayName();

                        		   timeLeft = tc.fromUnits(args[1], Long.valueOf(args[0]));
                        		   
                        		   isReminding = true;
                        		   setTime = timeLeft;
                        		   // The countdown starts before reminderUnit and reminderPeriod
                        		   // are set, so a <reminderunit> in the start message shows the
                        		   // value from before this command.
                        		   startCountdown(setTime);
                        		   d.print("[main][155] "+setTime);

                        		   reminderUnit = args[4];
                        		   
                        		   // Example: "every 2 minutes" gives reminderPeriod 120, so
                        		   // reminders fall every 120 seconds of elapsed time.
                        		   reminderPeriod = tc.fromUnits(args[4], Long.valueOf(args[3]));
                        		   
                        		   return true;
                    		   }
                    		   else{
                    			   sender.sendMessage(ChatColor.DARK_RED+"You need to input a valid time unit!");
                        		   return false;
                    		   }
                    	   }
                    	   else{
                    		   sender.sendMessage(ChatColor.DARK_RED+"You need to input a valid time unit!");
                    		   return false;
                    	   }
                    	}
                    	else //already counting down
                    	{
                            sender.sendMessage(ChatColor.DARK_RED+"There is already a countdown in progress!");
                            return true;
                    	}
                	}
                	else if (args.length<2){
                		sender.sendMessage(ChatColor.DARK_RED+"Not enough arguments!");
                		return false;
                	}
                	else if ((2<args.length)&&(args.length<5)){
                        sender.sendMessage(ChatColor.DARK_RED+"Incorrect amount of arguments!");
                		return false;
                	}
                	
                	else{
                        sender.sendMessage(ChatColor.DARK_RED+"Too many arguments!");
                		return false;
                	}}
                
                
                if(cmd.getName().equalsIgnoreCase("stopcountdown")) {
                        if(tid!=-1){
                        		if(player==null) //set the stopper
      	   					 		stopper = "Console";
                        		else 
      	   					 		stopper = player.getDisplayName();
                        		
                                 // stopCountdown resets the counters before the stop message is
                                 // built, so its time placeholders show 0 while <stopper> holds
                                 // the name just set.
                                 stopCountdown();
                                 // A stopped imminent shutdown must not shut down the next countdown.
                                 shutdown = false;
                                 announce(msg.getStopMessage());
                        }
                        else{
                            sender.sendMessage(ChatColor.RED + "The countdown isn't running!");
                        }
                        
                    return true;
                }
                if(cmd.getName().equalsIgnoreCase("reloadcountdown")){
                        if(sender.hasPermission("countdown.reload"))
                        {
                                // Re-reads the file, saves it and reloads the templates, so
                                // message edits apply without a restart; a running countdown keeps
                                // going.
                                this.reloadConfig();
                                logger.info("config reloaded.");
                                this.saveConfig();
                                
                                msg.loadMessages();
                                
                                sender.sendMessage(ChatColor.GREEN+"Countdown configuration reloaded.");
                                return true;
                        }
                        else
                        {
                                sender.sendMessage(ChatColor.RED+"You don't have permission to do that!");
                                return false;
                        }
                }
                
                return false;
        }
        
}
