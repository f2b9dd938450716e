package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import ru.lorrevio.client.v2.network.api.data.newyeargame.IGameState;

/**
 * State of the user in the new year game.
 */
public class NYGameStateResponse extends RetrofitResponseApi6 implements IGameState {
}
