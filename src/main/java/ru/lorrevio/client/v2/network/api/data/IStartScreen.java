/*
 * Common API data plus the start screen, returned as a string.
 */
package ru.lorrevio.client.v2.network.api.data;

public interface IStartScreen extends IApiData {

    String getStartScreen();

}
