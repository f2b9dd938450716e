// Stand-in for com.vk.sdk.VKAccessToken (VK SDK 1.5-style API): the token a sign-in yields. The
// stand-in VKSdk signs nobody in, so it makes none.
package com.vk.sdk;

public class VKAccessToken {
    public String accessToken;
    public int expiresIn;
    public String userId;
    public String email;
}
