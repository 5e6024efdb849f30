package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Keeps one int high score in the record store "Tank Score".
 */
public class ScoreStore {
  public RecordStore store;
  public RecordEnumeration records;
  public int lastRecordId = 0;
  public int highScore = 0;

  public ScoreStore() {
     loadHighScore();//init all needed
  }

  public void loadHighScore() {
    try {
      // With false, a missing store throws. The exception is caught and highScore stays 0.
      store = RecordStore.openRecordStore("Tank Score",false);//if not found don't create
      records = store.enumerateRecords(null, null, true);
      // Only the first record the enumeration yields is read.
      int nextId = records.nextRecordId();//get the record id of that record
      byte[] data=store.getRecord(nextId);//gets the record from the record store.
      ByteArrayInputStream bais=new ByteArrayInputStream(data);//get the datain stream to read the bytes.
      DataInputStream dis=new DataInputStream(bais);//make a data in stream from the new information.
      highScore = dis.readInt();//reads the data.
    } catch (Exception e) {//blank or corrupt save data
    }
    try {
      store.closeRecordStore();
      //closed also when the record was missing or unreadable.
    } catch (Exception e) {//no store to close
    }
  }

  public int getHighScore() {
    return highScore;
  }

  public void saveHighScore(int myScore) {
    int workingId = 0;
    try {
       store = RecordStore.openRecordStore("Tank Score",true);
      // we now try to retrive the original high score
      records = store.enumerateRecords(null, null, true);
      // Stays 0 when no record could be read. RMS record IDs start at 1, so 0 means there is
      // nothing to delete.
      workingId = records.nextRecordId();//get the record id of that record

      byte[] data=store.getRecord(workingId);//gets the record from the record store.
      ByteArrayInputStream bais=new ByteArrayInputStream(data);//get the datain stream to read the bytes.
      DataInputStream dis=new DataInputStream(bais);//make a data in stream from the new information.
      highScore = dis.readInt();//reads the data.

    } catch (Exception e) {
    }
    // Only a strictly higher score is written. An equal score keeps the stored record.
    if (myScore>highScore) {
      highScore = myScore;
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream dataOutputStream =new DataOutputStream(byteArrayOutputStream);
      try {
            //if score found we delete it
            if (workingId != 0) {
                // Deleting before adding keeps the store at a single record.
                store.deleteRecord(workingId);
            }
            dataOutputStream.writeInt(myScore);
            byte[] data=byteArrayOutputStream.toByteArray();
            store.addRecord(data,0,data.length);
            store.closeRecordStore();
      } catch (Exception e) {
      }
   } else {
      try {
         store.closeRecordStore();
         //we only close it as we are using the old score.
      } catch (Exception e) {
      }
   }
  }


}
