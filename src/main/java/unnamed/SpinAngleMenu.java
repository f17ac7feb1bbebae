package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;

/**
 * Spin-option menu item whose mode selects what execute() does. Mode 0, or any mode without a
 * case, shows a submenu of five entries. Modes 1 to 4 open an input dialog with a new instance in
 * mode 5 to 8 as its action, and those later modes parse the dialog text, with non-numeric input
 * ignored silently. Results go to SpinTask through its static angle or angles, after which a spin
 * is launched or a SpinTask started. maxCount and savedAngles are static, so a count entered for
 * mode 7 reaches mode 9 and angles confirmed on the form prefill the next form.
 */
final class SpinAngleMenu implements Selectable, CommandListener {

	private final short angle;

	private final int mode;

	/**
	 * Number of spins from the latest count entry, capped at 45. Mode 9 depends on mode 7 having
	 * set it.
	 */
	private static int maxCount;

	private final Form form = new Form("Tùy chọn quay số");

	private final Command doneCommand = new Command("Xong", Command.OK, 1);

	private final Command newCommand = new Command("Làm mới", Command.SCREEN, 1);

	private final Command cancelCommand = new Command("Hủy bỏ", Command.CANCEL, 2);

	private final Display display = Display.getDisplay(GameMidlet.instance);

	/**
	 * Valid angles from the last confirmed form in field order, and empty when none were valid.
	 */
	private static int[] savedAngles = new int[0];

	private TextField[] angleFields;

	public SpinAngleMenu(short angle, int mode) {
		this.angle = angle;
		this.mode = mode;
	}

	public void execute() {
		switch (this.mode) {
			case 1:
				Popup.inputDialog.open("Nhập góc quay:", new SpinAngleMenu(angle, 5), 1);
				return;
			case 2:
				Popup.inputDialog.open("Số lần quay:", new SpinAngleMenu(angle, 6), 1);
				return;
			case 3:
				Popup.inputDialog.open("Số lần quay:", new SpinAngleMenu(angle, 7), 1);
				return;
			case 4:
				Popup.inputDialog.open("Số lần quay:", new SpinAngleMenu(angle, 8), 1);
				return;
			case 5:
				try {
					int num = Integer.parseInt(Popup.inputDialog.textBox.text);
					if (num >= 0) {
						// The typed value is offset by 90, so an entry of 30 gives 120. Negative
						// entries do nothing.
						SpinTask.angle = (num + 90);
						SpinSession.getInstance().reset();
						SpinLauncher.getInstance().launch(Popup.context, angle);
					}
				} catch (NumberFormatException e) {}
				return;
			case 6:
				try {
					int num = Integer.parseInt(Popup.inputDialog.textBox.text);
					if (num > 0) {
						// Counts above 45 are capped, so 60 builds 45 fields.
						if (num > 45) {
							maxCount = 45;
						} else {
							maxCount = num;
						}

						// Each dialog creates a fresh instance, so the form starts empty before
						// these fields are appended.
						angleFields = new TextField[maxCount];
						for (int i = 0; i < maxCount; i++) {
							// Three digits at most.
							angleFields[i] = new TextField("Góc quay " + (i + 1) + ": ", "", 3, TextField.NUMERIC);
							form.append(angleFields[i]);
						}
						if (savedAngles.length > 0) {
							// Prefills only as many fields as both arrays have, so a longer saved
							// list is cut off at maxCount.
							for (int i = 0; i < savedAngles.length && i < maxCount; i++) {
								// Gán giá trị cho TextFields
								angleFields[i].setString(Integer.toString(savedAngles[i]));
							}
						}

						form.addCommand(doneCommand);
						form.addCommand(newCommand);
						form.addCommand(cancelCommand);
						form.setCommandListener(this);

						display.setCurrent(form);
					}
				} catch (NumberFormatException e) {}
				return;
			case 7:
				try {
					int num = Integer.parseInt(Popup.inputDialog.textBox.text);
					if (num > 0) {
						if (num > 45) {
							maxCount = 45;
						} else {
							maxCount = num;
						}
						// Stores the count now and asks for the angle next, which mode 9 applies
						// to every spin.
						Popup.inputDialog.open("Nhập góc quay:", new SpinAngleMenu(angle, 9), 1);
					}
				} catch (NumberFormatException e) {}
				return;
			case 8:
				try {
					int num = Integer.parseInt(Popup.inputDialog.textBox.text);
					if (num > 0) {
						if (num > 45) {
							num = 45;
						}

						// Holds the 60 multiples of 3 from 3 to 180. Each spin draws one
						// independently, so repeats are possible.
						int[] allAngles = new int[60];
						int index = 0;
						for (int i = 3; i <= 180; i += 3) {
							allAngles[index] = i;
							index++;
						}

						int[] selectedAngles = new int[num];

						for (int i = 0; i < num; i++) {
							int rand = Util.random(60);
							selectedAngles[i] = allAngles[rand];
						}

						SpinTask.angles = selectedAngles;
						new SpinTask(angle).start();
					}
				} catch (NumberFormatException e) {
				}
				return;
			case 9:
				try {
					int num = Integer.parseInt(Popup.inputDialog.textBox.text);
					if (num >= 0) {
						// An angle above 180 is capped, so 250 gives maxCount spins of 180 each.
						if (num > 180) {
							num = 180;
						}

						int[] angles = new int[maxCount];
						for (int i = 0; i < maxCount; i++) {
							angles[i] = num;
						}

						SpinTask.angles = angles;
						new SpinTask(angle).start();
					}
				} catch (NumberFormatException e) {}
				return;
			case 10:
				// A fixed 360 with no offset, unlike the typed angle in mode 5.
				SpinTask.angle = 360;
				SpinSession.getInstance().reset();
				SpinLauncher.getInstance().launch(Popup.context, angle);
				return;
		}

		Vector menus = new Vector();
		menus.addElement(new MenuItem("Quay nhập góc", new SpinAngleMenu(angle, 1)));
		menus.addElement(new MenuItem("Quay tùy chọn", new SpinAngleMenu(angle, 2)));
		menus.addElement(new MenuItem("Quay một góc", new SpinAngleMenu(angle, 3)));
		menus.addElement(new MenuItem("Quay ngẫu nhiên", new SpinAngleMenu(angle, 4)));
		menus.addElement(new MenuItem("Quay thông thường", new SpinAngleMenu(angle, 10)));
		MenuManager.getInstance().show(menus, 2);
	}

	/**
	 * Done keeps only the fields that parse to a non-negative number, in order. Fields "10", "",
	 * "abc", "25" give savedAngles [10, 25]. New clears the fields and stays on the form. Any
	 * other command, or another displayable, returns to the canvas and starts SpinCancelTask.
	 */
	public void commandAction(Command cmd, Displayable dis) {
		if (dis == form) {
			if (cmd == doneCommand) {
				int[] angles = new int[angleFields.length];
				int count = 0;
				int saved = 0;
				for (int i = 0; i < angleFields.length; i++) {
					String value = angleFields[i].getString().trim();
					try {
						if (value.length() > 0) angles[i] = Integer.parseInt(value);
						else angles[i] = -1;
					} catch (NumberFormatException e) {
						angles[i] = -1;
					}
					if(angles[i] >= 0) count++;
				}
				if(count > 0) { // đảm bảo phải có ít nhất 1 góc quay hợp lệ
					savedAngles = new int[count];
					for (int i = 0; i < angles.length; i++) {
						if (angles[i] >= 0) {
							savedAngles[saved] = angles[i];
							saved++;
						}
					}
				}
				
				// With no valid field, the saved angles are cleared and a modal alert is shown.
				// Dismissing it returns to the form, so nothing starts.
				if (saved == 0) {
					savedAngles = new int[0];
					
					Alert alert = new Alert("Lỗi!", "Bạn chưa nhập bất kỳ góc quay nào hoặc góc quay nhập vào không hợp lệ!", null, AlertType.ERROR);
			        alert.setTimeout(Alert.FOREVER);
			        display.setCurrent(alert);
			        return;
			    }
				SpinTask.angles = savedAngles;
				// The canvas is restored before the task starts, so the spin runs on the game
				// screen.
				display.setCurrent(Popup.canvas);
				new SpinTask(angle).start();
				return;
			}
			if (cmd == newCommand) {
				for (int i = 0; i < angleFields.length; i++) {
					angleFields[i].setString("");
				}
				return;
			}
		}
		display.setCurrent(Popup.canvas);
		new SpinCancelTask(angle).start();
	}

}
