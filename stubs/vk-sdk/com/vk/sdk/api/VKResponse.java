// Stand-in for com.vk.sdk.api.VKResponse (VK SDK 1.5-style API): the JSON text of an API answer.
package com.vk.sdk.api;

public class VKResponse {
    public String responseString;
}
