/*
 * Builds and shows a two-entry menu: the first toggles auto, with its label chosen by
 * Settings.autoOn, and the second opens its settings, each with its own Command2 code.
 */
package unnamed;

import java.util.Vector;

public final class AutoSettingsMenu implements Selectable {
    public static boolean autoMode;

    public final void execute() {
        Vector items = new Vector();
        items.addElement(new MenuItem(new StringBuffer(Settings.autoOn ? "Tắt" : "Bật")
                .append(" Auto").toString(),
                new Command2(57)));
        items.addElement(new MenuItem("Cài đặt", new Command2(58)));
        MenuManager.getInstance().show(items, 1);
    }
}
