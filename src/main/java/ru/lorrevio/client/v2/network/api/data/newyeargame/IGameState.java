package ru.lorrevio.client.v2.network.api.data.newyeargame;

/**
 * State of the user in the new year game.
 */
public interface IGameState {
}
