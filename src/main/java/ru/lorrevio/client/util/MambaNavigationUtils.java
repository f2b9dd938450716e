package ru.lorrevio.client.util;

public class MambaNavigationUtils {
}
