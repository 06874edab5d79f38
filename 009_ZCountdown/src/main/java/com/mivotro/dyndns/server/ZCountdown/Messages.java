/*
 * Builds chat text from message templates in the plugin config. loadMessages reads each template
 * into a field, and each getter passes one through formatMessage. formatMessage fills placeholders
 * from ZCountdown's static countdown state, prefixes the tag and converts colour codes. Getters
 * need loadMessages to have run first, since templates not yet loaded are null.
 */
package com.mivotro.dyndns.server.ZCountdown;

public class Messages {
	private final ZCountdown plugin;
	
	public Messages(ZCountdown instance){
		plugin = instance;
	}
		String startcountdown;
		String stopcountdown;
		String pausecountdown;
		String countdowncomplete;
		String finaltensuffix;
		String finaltencolor;
		String reminderformat;
		String tagcolor;
		String timeleftmessage;

	/**
	 * The keys timeleftMessage and tagColor are mixed case, unlike the rest; this runs at enable
	 * and on reload.
	 */
	public void loadMessages(){
		startcountdown = plugin.getConfig().getString("startcountdown");
		stopcountdown = plugin.getConfig().getString("stopcountdown");
		pausecountdown = plugin.getConfig().getString("pausecountdown");
		countdowncomplete = plugin.getConfig().getString("countdowncomplete");
		finaltensuffix = plugin.getConfig().getString("finaltensuffix");
		finaltencolor = plugin.getConfig().getString("finaltencolor");
		reminderformat = plugin.getConfig().getString("reminderformat");
		timeleftmessage = plugin.getConfig().getString("timeleftMessage");
		tagcolor = plugin.getConfig().getString("tagColor");
		plugin.d.print("[messages][29]Messages have been loaded");
		plugin.d.print("[^]"+startcountdown);
	}

	public String getStopMessage() {
		return formatMessage(stopcountdown);
	}
	
	public String getReminderMessage() {
		return formatMessage(reminderformat);
	}
	
	public String getTimeleftMessage() {
		return formatMessage(timeleftmessage);
	}

	public String getStartMessage() {
		return formatMessage(startcountdown);
	}

	public String getPauseMessage() {
		return formatMessage(pausecountdown);
	}

	public String getCountdownCompleteMessage() {
		return formatMessage(countdowncomplete);
	}

	/**
	 * With count 7 the template is finaltencolor, "7" and finaltensuffix joined, and it is then
	 * tagged like any other message.
	 */
	public String getFinalTenFormat(long count) {
		return formatMessage(finaltencolor+count+finaltensuffix);
	}

	/**
	 * Display names in starter, stopper and pauser are filled in literally, so "$" and "\" stay
	 * as they are.
	 */
	String formatMessage(String message) {
		// Refreshes timepassed from setTime and timeLeft so that <timepassed> below is current.
		plugin.getTimeRemaining();
		plugin.d.print("[Messages][65]"+ZCountdown.starter);
		plugin.d.print("[^]"+ZCountdown.stopper);
		message = message.replace("<starter>",ZCountdown.starter);
		message = message.replace("<stopper>",ZCountdown.stopper);
		message = message.replace("<pauser>",ZCountdown.pauser);
		// <timeleft> uses the reminder unit and <remainingtime> uses the start unit: timeLeft 150
		// gives 2 in minutes and 150 in seconds, and an unknown unit gives 0.
		message = message.replaceAll("<timeleft>",""+plugin.tc.toUnits(ZCountdown.reminderUnit,ZCountdown.timeLeft));
		message = message.replaceAll("<unit>",ZCountdown.unit);
		message = message.replaceAll("<reminderunit>",ZCountdown.reminderUnit);
		message = message.replaceAll("<starttime>",""+plugin.tc.toUnits(ZCountdown.unit,ZCountdown.setTime));
		message = message.replaceAll("<timepassed>",""+ZCountdown.timepassed);
		message = message.replaceAll("<remainingtime>",""+plugin.tc.toUnits(ZCountdown.unit,ZCountdown.timeLeft));
		message = tagcolor+"[Countdown] "+message;
		message = colorizeText(message);
		return message;
	}
	public String colorizeText(String string){
		// An ampersand followed by 0-9, a-f, k-o or r, in either case, becomes the section sign,
		// so "&cHi" turns into "§cHi".
		string = string.replaceAll("&((?i)[0-9a-fk-or])", "\u00A7$1");
		return string;
	}
}
