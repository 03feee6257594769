/*
 * Persists long values in one fixed-name file inside the directory from StorageUtil, each at its
 * own byte offset. Each record is a 4-byte marker, an 8-byte long and the marker again, so 16
 * bytes. The public getters and setters only pick the offset and delegate to the private read and
 * write helpers. Reads return -1 when the directory, file or markers are missing.
 */
package com.baidu.location.storage;

import androidx.camera.video.StringBuilders;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileLocationStore {

    static FileLocationStore instance = null;

    String fileName = "firll.dat";
    int magic = 0xC5C;

    /**
     * Creates the shared instance on the first call and returns that same object afterward.
     */
    public static FileLocationStore getInstance() {
        if (instance == null) {
            instance = new FileLocationStore();
        }
        return instance;
    }

    /**
     * Writes marker, value, marker at the offset; a missing directory or any I/O error skips the
     * write without notice.
     */
    private void writeStoredLong(int offset, long value) {
        String path = StorageUtil.getDirectory();
        if (path == null) {
            return;
        }
        StringBuilder pathBuilder = StringBuilders.startingWith(path)
                .append(File.separator)
                .append(fileName);
        path = pathBuilder.toString();
        // Mode "rw" creates the file if absent, and writing past its end grows it, so a first
        // write at offset 60 leaves a 76-byte file.
        try (RandomAccessFile rf = new RandomAccessFile(path, "rw")) {
            rf.seek(offset);
            rf.writeInt(magic);
            rf.writeLong(value);
            rf.writeInt(magic);
        } catch (Exception e) {

        }
    }

    /**
     * Record start offsets spaced 20 bytes apart; a 16-byte record at 60 ends at byte 76, before
     * the next offset at 80.
     */
    int baseOffset = 0;
    int primaryOffset = 20;
    int tertiaryOffset = 40;
    int secondaryOffset = 60;
    int quaternaryOffset = 80;
    int quinaryOffset = 100;

    // A record is the marker, the value and the marker again; any other marker means no valid value.
    private long readStoredLong(int offset) {
        // No directory means no file to read, so the caller gets -1 without any disk access.
        String path = StorageUtil.getDirectory();
        if (path == null) {
            return -1;
        }
        StringBuilder pathBuilder = StringBuilders.startingWith(path)
                .append(File.separator)
                .append(fileName);
        path = pathBuilder.toString();
        RandomAccessFile rf = null;
        try {
            // A missing file is created empty here, so readInt hits end of file and the catch
            // returns -1.
            rf = new RandomAccessFile(path, "rw");
            rf.seek(offset);
            int magicBefore = rf.readInt();
            long value = rf.readLong();
            int magicAfter = rf.readInt();
            // Both markers must match; a half-written or never-written record fails this and
            // yields -1.
            if (magicBefore == magic && magicAfter == magic) {
                return value;
            }
            return -1;
        } catch (Exception e) {
            return -1;
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Reads the record at offset 20, or -1 when it is absent or invalid.
     */
    public long getPrimary() {
        return readStoredLong(primaryOffset);
    }

    /**
     * Reads the record at offset 60, or -1 when it is absent or invalid.
     */
    public long getSecondary() {
        return readStoredLong(secondaryOffset);
    }

    /**
     * Overwrites the 16-byte record at offset 60 with markers around the value.
     */
    public void setSecondary(long value) {
        writeStoredLong(secondaryOffset, value);
    }

    /**
     * Overwrites the 16-byte record at offset 20 with markers around the value.
     */
    public void setPrimary(long value) {
        writeStoredLong(primaryOffset, value);
    }
}
