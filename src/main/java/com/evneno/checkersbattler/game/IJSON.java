package com.evneno.checkersbattler.game;

/**
 * Marks a screen that reads the game server's JSON answers.
 */
public interface IJSON {
}
