/*
 * Decodes room and game packets and forwards the decoded values to the RoomController singleton.
 * register() sets the global game state and list mode, installs RoomController as text controller
 * 1, and makes the single static instance the SocialHandler listener, so packets reach
 * handlePacket only after that call. Each packet is read strictly in wire order: two header bytes
 * checked by GameState, then a payload whose layout depends on packet.type. Most cases hide the
 * loading popup before notifying the controller. Any exception while decoding is printed and the
 * packet is dropped.
 */
package unnamed;

import java.util.Vector;

public final class PacketHandler2 extends Module implements PacketListener {
	private static PacketHandler2 instance = new PacketHandler2();

	/**
	 * Must run before packets arrive, since it is what routes SocialHandler packets to this
	 * handler.
	 */
	public static void register() {
		GameState.state = 4;
		RoomSelectScreen.mode = RoomSelectScreen.MODE_LIST;
		TextUtil.setController(1, RoomController.getInstance());
		SocialHandler.getInstance().listener = instance;
	}

	public void handlePacket(Packet packet) {
		try {
			// every packet starts with two header bytes that must be accepted first
			if (!GameState.isValid(packet.inStream.readByte(), packet.inStream.readByte())) {
				return;
			}
			// Types with no case here are read only as far as the header and otherwise ignored.
			switch (packet.type) {
			case 20: {
				byte playerId = packet.inStream.readByte();
				Vector seatList = new Vector();
				// The seat count is fixed at nine bytes, one position each, with no length prefix.
				for (int i = 0; i < 9; i++) {
					byte position = packet.inStream.readByte();
					seatList.addElement(new Seat(position));
				}
				int bettingTime = packet.inStream.readInt();
				int addMoney = packet.inStream.readInt();
				Popup.hideLoading();
				GameState.resetRound();
				RoomController.getInstance().onStart(playerId, seatList, bettingTime, addMoney);
				break;
			}
			case 21: {
				int playerYenBalance = packet.inStream.readInt();
				int playerMoneyBalance = packet.inStream.readInt();
				byte playerId = packet.inStream.readByte();
				byte teamId = 0;
				// A player id of -1 carries no team byte, and the team is then passed on as 0.
				if (playerId != -1) {
					teamId = packet.inStream.readByte();
				}
				Popup.hideLoading();
				RoomController.getInstance().onTurn(playerYenBalance, playerMoneyBalance, playerId, teamId);
				break;
			}
			case 49: {
				int animationId = packet.inStream.readInt();
				int timer = packet.inStream.readInt();
				RoomController.getInstance().onTimer(animationId, timer);
				break;
			}
			case 51: {
				// Layout: four score ints, then four money ints, then a byte stream of per-team
				// factors running to the end of the packet.
				int[] scores = new int[4];
				for (int i = 0; i < 4; i++) {
					scores[i] = packet.inStream.readInt();
				}
				int[] addMoneys = new int[4];
				for (int i = 0; i < 4; i++) {
					addMoneys[i] = packet.inStream.readInt();
				}
				// Slots that receive no value stay -1, so the receiver can tell an empty slot from
				// a real factor.
				int[][] scoreFactors = new int[4][11];
				for (int i = 0; i < 4; i++) {
					for (int j = 0; j < 11; j++) {
						scoreFactors[i][j] = -1;
					}
				}
				int teamIndex = 0;
				int scoreIndex = 0;
				// -1 separates the values of one team from the next
				while (packet.inStream.available() > 0) {
					byte value = packet.inStream.readByte();
					// Trace for bytes 3,5,-1,2: team 0 gets [3,5,-1,...] and team 1 gets
					// [2,-1,...]. Past the fourth team, extra separators stay on team 3, and past
					// the eleventh value, later values overwrite slot 10.
					if (value == -1) {
						if (teamIndex < 3) {
							teamIndex++;
						}
						scoreIndex = 0;
					} else {
						scoreFactors[teamIndex][scoreIndex] = value;
						if (scoreIndex < 10) {
							scoreIndex++;
						}
					}
				}
				Popup.hideLoading();
				RoomController.getInstance().onResult(addMoneys, scoreFactors);
				break;
			}
			case 62: {
				byte playerId = packet.inStream.readByte();
				int botId = packet.inStream.readInt();
				int frameId = packet.inStream.readInt();
				int opponentId = packet.inStream.readInt();
				final int[][] scoreMoonNonBomb = new int[4][4];
				final int[][] scoreMoonBomb = new int[4][3];
				for (int i = 0; i < 4; i++) {
					for (int j = 0; j < 4; j++) {
						scoreMoonNonBomb[i][j] = -1;
						if (j < 3) {
							scoreMoonBomb[i][j] = -1;
						}
					}
				}
				int teamIndex = 0;
				int scoreIndex = 0;
				byte value;
				// Bomb block: each of the four teams has up to three bytes, and a -1 or -2 ends
				// that team early and is consumed. A team with all three values has no terminator
				// byte.
				for(int i = 0; i < 4; i++) {
					for(int x = 0; x < 3; x++) {
						value = packet.inStream.readByte();
						if(value == -2 || value == -1) break;
						scoreMoonBomb[i][x] = value;
					}
				}
				while(packet.inStream.available() > 0) {
					value = packet.inStream.readByte();

					// -1 moves to the next team only up to team 3. On the last team it is stored
					// as a value, and once scoreIndex reaches 3, later values overwrite slot 3.
					if (teamIndex < 3 && value == -1) {
						teamIndex++;
						scoreIndex = 0;
						continue;
					}
					scoreMoonNonBomb[teamIndex][scoreIndex] = value;
					if (scoreIndex < 3) {
						scoreIndex++;
					}
				}
				// Unlike the other cases, this one leaves the loading popup as it is.
				RoomController.getInstance().onMoonScores(playerId, botId, frameId, scoreMoonNonBomb, scoreMoonBomb, opponentId);
				break;
			}
			case 63: {
				byte playerId = packet.inStream.readByte();
				Popup.hideLoading();
				RoomController.getInstance().onPlayerAction(playerId);
				break;
			}
			case 64: {
				int botId = packet.inStream.readInt();
				// The team byte is present on the wire only when the flag is true. Otherwise
				// teamId is passed as 0.
				boolean canPantsAndRebet = packet.inStream.readBoolean();
				byte teamId = 0;
				if (canPantsAndRebet) {
					teamId = packet.inStream.readByte();
				}
				byte playerId = packet.inStream.readByte();
				Popup.hideLoading();
				RoomController.getInstance().onMove(canPantsAndRebet, teamId, botId, playerId);
				break;
			}
			case 65: {
				int botId = packet.inStream.readInt();
				boolean isShowTotalScore = packet.inStream.readBoolean();
				boolean isNotPlay = packet.inStream.readBoolean();
				// When isShowTotalScore is false, nothing more is read and scoreForSpecialCards
				// keeps its default zeros instead of -1.
				int[] totalScoreCards = new int[4];
				int[] scoreForSpecialCards = new int[12];
				if (isShowTotalScore) {
					for (int i = 0; i < 4; i++) {
						totalScoreCards[i] = packet.inStream.readInt();
					}
					for (int i = 0; i < 12; i++) {
						scoreForSpecialCards[i] = -1;
					}
					int scoreIndex = 0;
					// Every remaining byte of the packet fills the next special-card slot in
					// order.
					while (packet.inStream.available() > 0) {
						scoreForSpecialCards[scoreIndex] = packet.inStream.readByte();
						scoreIndex++;
					}
				}

				Popup.hideLoading();
				RoomController.getInstance().onScore(isShowTotalScore, scoreForSpecialCards, isNotPlay, botId);
				break;
			}
			case 67: {
				byte playerId = -1;
				boolean assigned;
				// The assignment inside the condition records the flag. playerId stays -1 unless
				// the flag is true.
				if (assigned = packet.inStream.readBoolean()) {
					playerId = packet.inStream.readByte();
				}
				Popup.hideLoading();
				RoomController.getInstance().onReply(assigned, playerId);
				break;
			}
			case 68: {
				byte playerId = packet.inStream.readByte();
				Popup.hideLoading();
				RoomController.getInstance().onPlayerSelected(playerId);
				break;
			}
			case 69: {
				int seat = packet.inStream.readInt();
				int[] scores = new int[4];
				for (int i = 0; i < 4; i++) {
					scores[i] = packet.inStream.readInt();
				}
				RoomController controller = RoomController.getInstance();
				// The seat fields are set after reset(), so reset() cannot override them. The
				// loading popup is left as it is here.
				controller.needsRedraw = true;
				controller.reset();
				controller.selectedSeat = seat;
				controller.resultShown = true;
				GameState.showSeatMessage(controller.selectedSeat, Labels.selectedSeatNotice);
				GameState.showSeatMessage(controller.hostSeat, Labels.hostSeatNotice);
				// Returning here has the same effect as break, because nothing follows the switch.
				return;
			}
			case 70: {
				// The leading int is read only to move past it and is not used.
				packet.inStream.readInt();
				RoomController controller = RoomController.getInstance();
				controller.needsRedraw = true;
				controller.reset();
				// Only a non-host jumps to its own seat and sees the seat notice. ready is set for
				// both roles.
				if (!GameState.isHost) {
					controller.selectedSeat = GameState.seatIndex;
					GameState.showSeatMessage(((Player2) GameState.players.elementAt(controller.selectedSeat)).seat, Labels.playerSeatNotice);
				}
				GameState.ready = true;
				break;
			}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
