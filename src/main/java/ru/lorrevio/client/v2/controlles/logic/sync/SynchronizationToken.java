/*
 * Token that marks when and for whom the last sync ran: a timestamp in seconds, the user id and
 * the display language. It is stored as JSON through Gson.
 */
package ru.lorrevio.client.v2.controlles.logic.sync;

import com.google.gson.Gson;

import java.util.Calendar;

import ru.lorrevio.client.util.LocaleUtils;

public class SynchronizationToken {
	/**
	 * 60 * 60 * 2 = 7200 seconds, compared against timestamps that are also in seconds.
	 */
	private static final int MAX_VALID_SYNC_PERIOD = 60 * 60 * 2; // 2 hours

	private long timestamp;
	private int userId;
	private String language;

	private SynchronizationToken(long timestamp, int userId, String language) {
		this.timestamp = timestamp;
		this.userId = userId;
		this.language = language;
	}

	public boolean isFreshAndEquals(SynchronizationToken otherToken){
		// Example: stored timestamp 1000 and new timestamp 8199 give 8200 > 8199, so the token is
		// fresh. At 8200 it is stale.
		return userId == otherToken.userId && language.equals(otherToken.language)  && timestamp + MAX_VALID_SYNC_PERIOD > otherToken.timestamp;
	}

	public static SynchronizationToken generate(int userId){
		// Milliseconds divided by 1000 gives whole seconds, matching the unit of
		// MAX_VALID_SYNC_PERIOD.
		long timeStampInSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
		return new SynchronizationToken(timeStampInSeconds, userId, LocaleUtils.getDisplayLanguage());
	}

	public static SynchronizationToken deserializeToken(String tokenRepr){
		Gson gson = new Gson();
		return gson.fromJson(tokenRepr, SynchronizationToken.class);
	}

	public static String serializeToken(SynchronizationToken token){
		Gson gson = new Gson();
		return gson.toJson(token);
	}
}
