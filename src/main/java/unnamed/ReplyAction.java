package unnamed;

/**
 * Sends reply code 2 for the reply's message when chosen.
 */
final class ReplyAction implements Selectable {

	private final Reply reply;

	ReplyAction(Reply reply) {
		this.reply = reply;
	}

	public void execute() {
		ReplyManager.getInstance().send(this.reply.messageId, 2);
	}
}
