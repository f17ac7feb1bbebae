package unnamed;

/**
 * Sends reply code 2 for the owner's message when chosen.
 */
final class ReplyAction implements Selectable {

	private final Reply owner;

	ReplyAction(Reply owner) {
		this.owner = owner;
	}

	public void execute() {
		ReplyManager.getInstance().send(this.owner.messageId, 2);
	}
}
