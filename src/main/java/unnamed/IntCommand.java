/*
 * Selectable that, when executed, asks the Network singleton to join the room id it was built
 * with.
 */
package unnamed;

final class IntCommand implements Selectable {

	private final int roomId;

	IntCommand(int roomId) {
		this.roomId = roomId;
	}

	public void execute() {
		Network.getInstance().joinRoom(roomId);
	}

}
