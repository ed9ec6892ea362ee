/*
 * Wraps one named RecordStore. openRMS must run first: until then rms is null, so each other call
 * fails into its catch block. Every method catches all exceptions and prints them, so a failure
 * shows up only as a count of 0, a null record or an unchanged store.
 */
package src;

import javax.microedition.rms.RecordStore;

public class GameRMS {

    RecordStore rms;
    String name;

    public GameRMS(String name) {
        this.name = name;
    }

    public int getNumRMS() {
        int totalNum = 0;
        try {
            totalNum=rms.getNumRecords();
        } catch (Exception ex) {
            System.out.println("totalNumRMS ERROR");
            ex.printStackTrace();
        }
        return totalNum;
    }

    public void addRMS(byte[] data) {
        try {
            rms.addRecord(data, 0, data.length);
        } catch (Exception ex) {
            System.out.println("addRMS ERROR");
            ex.printStackTrace();
        }
    }

    /**
     * RecordStore record IDs start at 1, so num must be the ID of a record that was added earlier.
     */
    public void setRMS(int num, byte[] data) {
        try {
            rms.setRecord(num, data, 0, data.length);
        } catch (Exception ex) {
            System.out.println("setRMS ERROR");
            ex.printStackTrace();
        }
    }

    public byte[] readRMS(int num) {
        byte[] data=null;
        try{
            data=rms.getRecord(num);
        } catch (Exception ex) {
            System.out.println("readRMS ERROR");
            ex.printStackTrace();
        }
        return data;
    }

    public void openRMS() {
        try {
            // Passing true creates the store if it does not exist yet.
            rms = RecordStore.openRecordStore(name, true);
        } catch (Exception ex) {
            System.out.println("addRMS ERROR");
            ex.printStackTrace();
        }
    }

    public void closeRMS() {
        try {
            rms.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("addRMS ERROR");
            ex.printStackTrace();
        }
    }
}
