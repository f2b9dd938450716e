/*
 * Holds an error payload as one raw string with a getter and setter.
 */
package ru.lorrevio.client.v2.network.api.error.data;

public class BaseErrorData {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
