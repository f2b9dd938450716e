/*
 * Empty class that declares no constants, fields or methods.
 */
package ru.lorrevio.client.v2.view.vivacity;

public class VivacityConstants {
}
