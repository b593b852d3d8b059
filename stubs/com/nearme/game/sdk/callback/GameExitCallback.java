/* Stand-in for the game center SDK's exit callback: called when the player confirms the exit. */
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
