/*
 * Replaces the canvas with a new MIDP TextBox of at most 32 characters, carrying OK and Cancel
 * commands, and remembers the action to run. commandAction always puts the canvas back first. Only
 * for OK does it then copy the typed text into textBox.text and run the action, so the action
 * reads the text from there.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;

/**
 * A text entry over the canvas (a MIDP TextBox). OK stores the text in textBox.text and runs the
 * action; Cancel only returns to the canvas. Mode 2 hides the text as a password.
 */
public class InputDialog implements CommandListener {
   public TextInput textBox = new TextInput();
   private final Command okCommand = new Command(Labels.okLabel, Command.OK, 1);
   private final Command cancelCommand = new Command(Labels.closeLabel, Command.CANCEL, 2);
   /**
    * The action from the last open call, so open must run before any command arrives.
    */
   private Selectable action;
   TextBox box;

   public void open(String title, Selectable action, int mode) {
      this.action = action;
      // A new box per call starts empty; mode 2 picks PASSWORD and every other mode picks ANY.
      box = new TextBox(title, "", 32, mode == 2 ? TextField.PASSWORD : TextField.ANY);
      box.addCommand(okCommand);
      box.addCommand(cancelCommand);
      box.setCommandListener(this);
      Display.getDisplay(GameMidlet.instance).setCurrent(box);
   }

   public void commandAction(Command command, Displayable displayable) {
      // The canvas returns before the action runs, so an action that shows another screen or
      // dialog is not covered again by the canvas.
      Display.getDisplay(GameMidlet.instance).setCurrent(Popup.canvas);
      if (command == okCommand) {
         textBox.text = box.getString();
         action.execute();
      }
   }
}
