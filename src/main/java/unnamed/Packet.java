/*
 * Message container holding a type byte and either a write stream or a read stream. The
 * constructor used decides which: a bare type opens a DataOutputStream over a growing byte buffer,
 * and a type with bytes opens a DataInputStream over them. The no-argument form opens neither.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class Packet {
  ByteArrayOutputStream outBuffer;
  private ByteArrayInputStream inBuffer;
  DataOutputStream outStream;
  DataInputStream inStream;
  public byte type;

  public Packet() {
    this.outBuffer = null;
    this.outStream = null;

    this.inBuffer = null;
    this.inStream = null;
  }

  public Packet(byte type) {
    this.outBuffer = null;
    this.outStream = null;

    this.inBuffer = null;
    this.inStream = null;
    this.type = type;
    this.outBuffer = new ByteArrayOutputStream();
    this.outStream = new DataOutputStream(this.outBuffer);
  }

  /**
   * Received data is read through inStream. getInput returns null for packets built by the other
   * constructors.
   */
  public Packet(byte type, byte[] data) {
    this.outBuffer = null;
    this.outStream = null;

    this.inBuffer = null;
    this.inStream = null;
    this.type = type;
    this.inBuffer = new ByteArrayInputStream(data);
    this.inStream = new DataInputStream(this.inBuffer);
  }

  public final DataInputStream getInput() {
    return this.inStream;
  }
}
