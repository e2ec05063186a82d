/*
 * A five-place table of names and money, plus a user id, kept as record 1 of the store "record".
 * setMoney finds a match's place and save inserts a name there in memory only. load and sync read
 * and write one layout: the id as a long, then five name and score pairs.
 */
package unnamed;

import java.io.*;

import javax.microedition.rms.RecordStore;

import Core.Profile;

public final class PlayerRecord implements Profile.Record
{
	public static long userId = System.currentTimeMillis();
	public int pendingSlot;
	private int money;
	private final String[] names = { "", "", "", "", "" };
	private final int[] scores = new int[5];
	
	// the place, from 1, that the match's money takes; 0: none
	public final void setMoney(final int money) {
		this.money = money;
		this.pendingSlot = 0;
		// Counting from place 5 up, the last hit is the highest place beaten strictly. For
		// example, scores 5000, 3000, 900, 0, 0 with money 4000 give 2, and money 0 against all
		// zeros gives 0.
		for (int i = 5; i > 0; --i) {
			if (money > this.scores[i - 1]) {
				this.pendingSlot = i;
			}
		}
	}
	
	public final void save(final int slot, final String name) {
		// Shifts places slot to 4 down by one and drops the fifth; slot must be 1 to 5.
		for (int i = 4; i >= slot; --i) {
			this.names[i] = this.names[i - 1];
			this.scores[i] = this.scores[i - 1];
		}
		this.names[slot - 1] = name;
		this.scores[slot - 1] = this.money;
	}
	
	public final void load() {
		try {
			final RecordStore store = RecordStore.openRecordStore("record", true);
			if (store.getNumRecords() > 0) {
				final DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				PlayerRecord.userId = in.readLong();
				for (int i = 0; i < 5; ++i) {
					this.names[i] = in.readUTF();
					this.scores[i] = in.readInt();
				}
			}
			store.closeRecordStore();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public final void sync() {
		try {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			final DataOutputStream out = new DataOutputStream(bytes);
			out.writeLong(PlayerRecord.userId);
			for (int i = 0; i < 5; ++i) {
				out.writeUTF(this.names[i]);
				out.writeInt(this.scores[i]);
			}
			final RecordStore store = RecordStore.openRecordStore("record", true);
			if (store.getNumRecords() == 0) {
				// The first record added to an empty store gets id 1, which setRecord(1) then
				// overwrites.
				store.addRecord(null, 0, 0);
			}
			store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
			store.closeRecordStore();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
