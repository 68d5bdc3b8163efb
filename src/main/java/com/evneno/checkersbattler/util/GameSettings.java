package com.evneno.checkersbattler.util;

/**
 * Settings the promo screen shares with the game: "port" for portrait, else landscape.
 */
public class GameSettings {
    /**
     * Any value other than "port" means landscape; it is compared as a string.
     */
    public static String orientation = "port";
}
