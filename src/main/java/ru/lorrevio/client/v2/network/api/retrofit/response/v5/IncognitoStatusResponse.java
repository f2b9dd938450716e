/*
 * Holds four status flags read from "isSent", "isApproved", "isDeclined" and "isPending", each
 * false when its key is absent. Each getter just returns its field, and nothing here stops more
 * than one flag from being true.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IIncognitoStatus;

public class IncognitoStatusResponse extends RetrofitResponseApi5 implements IApiData, IIncognitoStatus {
	
	@SerializedName("isSent")
	private boolean sent;
	
	@SerializedName("isApproved")
	private boolean approved;
	
	@SerializedName("isDeclined")
	private boolean declined;
	
	@SerializedName("isPending")
	private boolean pending;

	@Override
	public boolean isSent() {
		return sent;
	}

	@Override
	public boolean isApproved() {
		return approved;
	}

	@Override
	public boolean isDeclined() {
		return declined;
	}

	@Override
	public boolean isPending() {
		return pending;
	}
	
}
