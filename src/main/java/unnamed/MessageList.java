/*
 * Building one opens the menu at once, under the messages title. Each text becomes a row carrying
 * the close item's id, and the close item is added last. The ids are only stored.
 */
package unnamed;

import java.util.Vector;

/** A list of server messages, shown at once as a menu the user closes. */
public class MessageList {
   public short[] ids;
   public String[] texts;

   public MessageList(short[] ids, String[] texts) {
      this.ids = ids;
      this.texts = texts;
      Vector items = new Vector();
      for (int i = 0; i < texts.length; i++) {
         items.addElement(new MenuItem(texts[i], Popup.closeItem.id));
      }
      items.addElement(Popup.closeItem);
      Popup.showMenu(Labels.messagesTitle, items);
   }
}
