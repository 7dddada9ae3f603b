/*
 * Keeps one static listener and calls it synchronously on the caller's thread. A new listener
 * replaces the old one, and null unregisters it.
 */
package com.rendario.galabasesdk.utils.Interaction;

/**
 * Sends the SDK's events to the game engine, which registers its listener here.
 */
public class GalaBaseSdkInteractionHelper {

    public interface GameEventListener {
        void onEvent(String event, String params);
    }

    private static volatile GameEventListener gameEventListener;

    public static void setGameEventListener(GameEventListener listener) {
        gameEventListener = listener;
    }

    public static void dispatchEventToGame(String event) {
        dispatchEventToGame(event, null);
    }

    /**
     * Dropped when no game listener is registered.
     */
    public static void dispatchEventToGame(String event, String params) {
        // Read once into a local, so a concurrent change cannot null it between the check and the
        // call.
        final GameEventListener listener = gameEventListener;
        if (listener != null) {
            listener.onEvent(event, params);
        }
    }

    /**
     * The game is the only receiver in this build.
     */
    public static void dispatchEventToAll(String event, String params) {
        dispatchEventToGame(event, params);
    }
}
