// Stand-in for the J2ME-on-Android porting layer's RecordStore: records kept in a file under CwaActivity's files directory.
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.CwaActivity;

/**
 * The file holds an int count, then per record an int length and its bytes; record n is entry
 * n-1. Every call reads the file and every change writes it back, so stores opened under one name
 * agree and data survives restarts.
 */
public class RecordStore {

	private final File file;

	private RecordStore(File file) {
		this.file = file;
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws RecordStoreException {
		RecordStore rs = new RecordStore(new File(CwaActivity.getInstance().getFilesDir(), "rms_" + name));
		if (!rs.file.exists()) {
			if (!createIfNecessary) {
				throw new RecordStoreException("no record store " + name);
			}
			rs.save(new ArrayList<>());
		}
		return rs;
	}

	private List<byte[]> load() throws RecordStoreException {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			List<byte[]> records = new ArrayList<>();
			for (int n = in.readInt(); n > 0; n--) {
				byte[] r = new byte[in.readInt()];
				in.readFully(r);
				records.add(r);
			}
			return records;
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	private void save(List<byte[]> records) throws RecordStoreException {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(records.size());
			for (byte[] r : records) {
				out.writeInt(r.length);
				out.write(r);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	private static void check(List<byte[]> records, int recordId) throws RecordStoreException {
		if (recordId < 1 || recordId > records.size()) {
			throw new RecordStoreException("invalid record id " + recordId);
		}
	}

	public int getNumRecords() throws RecordStoreException {
		return load().size();
	}

	/** returns the new record's id: 1 for the first */
	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		List<byte[]> records = load();
		records.add(Arrays.copyOfRange(data, offset, offset + numBytes));
		save(records);
		return records.size();
	}

	/** replaces the record; its length may change */
	public void setRecord(int recordId, byte[] newData, int offset, int numBytes) throws RecordStoreException {
		List<byte[]> records = load();
		check(records, recordId);
		records.set(recordId - 1, Arrays.copyOfRange(newData, offset, offset + numBytes));
		save(records);
	}

	/** a copy of the record, null when it is empty */
	public byte[] getRecord(int recordId) throws RecordStoreException {
		List<byte[]> records = load();
		check(records, recordId);
		byte[] r = records.get(recordId - 1);
		return r.length == 0 ? null : r;
	}

	/** Every change is already in the file, so there is nothing to write back. */
	public void closeRecordStore() throws RecordStoreException {
	}
}
