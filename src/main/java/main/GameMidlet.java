/*
 * Boots the client once: it builds the canvas, sizes the popup layer to it, applies the stored
 * volume, registers the packet handlers, opens the server connection and shows the room list. It
 * then starts a thread that updates the popup layer and repaints the canvas every 50 ms. The
 * static fields hold the shared account and player records that other classes read, and destroyApp
 * closes the connection.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCore;
import unnamed.MainCanvas;
import unnamed.NetworkConnection;
import unnamed.PacketDispatcher;
import unnamed.Player2;
import unnamed.Popup;
import unnamed.RoomSelectScreen;
import unnamed.Settings;

/**
 * The start: creates the canvas, registers PacketDispatcher, connects to the server given by the
 * Server property (else the server system property, else localhost:19000) and shows the lobby.
 */
public class GameMidlet extends MIDlet implements Runnable {
   public static GameMidlet instance;
   public static GameCore game = new GameCore();
   public static Player2 player = new Player2();
   public static int screenId;
   public byte mode;

   protected void startApp() {
      // A second startApp call, for example after a pause, returns here, so the connection and the
      // loop thread start only once.
      if (instance != null) {
         return;
      }
      instance = this;
      Popup.canvas = new MainCanvas();
      Display.getDisplay(this).setCurrent(Popup.canvas);
      // Popup.init needs the canvas size, so it can run only after the canvas exists and is
      // current.
      Popup.init(Popup.canvas.getWidth(), Popup.canvas.getHeight());
      Settings.getInstance().applyVolume(Settings.getInstance().volume / 10);
      PacketDispatcher.register();
      String server = getAppProperty("Server");
      if (server == null) {
         server = System.getProperty("server", "localhost:19000");
      }
      // The port follows the last colon, so "localhost:19000" gives host "localhost" and port
      // 19000; a value with no colon makes substring throw, so the value must be host:port.
      int colon = server.lastIndexOf(':');
      NetworkConnection.getInstance().connect(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
      RoomSelectScreen.getInstance().show();
      new Thread(this).start();
   }

   public void run() {
      while (true) {
         try {
            // A runtime error in one update is printed and the loop goes on, so the canvas keeps
            // repainting.
            Popup.update();
         } catch (RuntimeException e) {
            e.printStackTrace();
         }
         Popup.canvas.refresh();
         try {
            Thread.sleep(50);
         } catch (InterruptedException e) {
            // Interrupting the thread is the only way this loop ends.
            return;
         }
      }
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
      NetworkConnection.getInstance().disconnect();
   }
}
