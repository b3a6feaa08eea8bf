/*
 * Implements the RC4 stream cipher over files and streams, keyed by a string; because it only XORs
 * a keystream into the data, the same code decrypts and encrypts. rc4Init runs key scheduling to
 * build a 256-byte box. Rc4InputStream works on its own copy of that box and produces one
 * keystream byte per byte read. To begin partway into the data it must first step the keystream
 * forward to that offset. An optional LongSparseArray of CipherState snapshots, keyed by stream
 * position, lets a later stream resume from the nearest earlier snapshot instead of from zero.
 */
package app.crypto;

import android.util.LongSparseArray;

import app.util2.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * RC4 encrypt/decrypt
 */
public class Rc4Cipher {

    public static byte[] keyBytes(String keyStr) {
        return rc4Init(keyStr);
    }

    /**
     * Decrypts src into a new temp file in outputDir; if that fails, the partial file is deleted,
     * so the caller gets either a complete file or an IOException.
     */
    public static File createTempCipherFile(File src, String key, String prefix, String suffix, File outputDir) throws IOException {
        File file = File.createTempFile(prefix, suffix, outputDir);
        boolean success = decryptFile(src, file, key);
        if (!success) {
            file.delete();
            throw new IOException("Cipher failed");
        }
        return file;
    }

    /**
     * Returns false instead of throwing when a file cannot be opened or a read or write fails;
     * every stream that was opened is closed, but out may be left partly written.
     */
    public static boolean decryptFile(File in, File out, String key) {
        Rc4InputStream src=null;
        FileOutputStream fos=null;
        try {
            src = new Rc4InputStream(new FileInputStream(in), key);
        } catch (IOException e) {
            return false;
        }

        try {
            fos = new FileOutputStream(out);
        } catch (IOException e) {
            FileUtils.closeQuietly(src);
            return false;
        }

        byte[] b = new byte[8192];
        try {
            int r;
            // read returns -1 at end of input, which ends the copy; only the r bytes actually read
            // are written.
            while ((r = src.read(b)) >= 0) {
                fos.write(b, 0, r);
            }
            fos.flush();
        } catch (IOException e) {
            return false;
        }
        finally {
            FileUtils.closeQuietly(fos);
            FileUtils.closeQuietly(src);
        }
        return true;
    }

    /**
     * Key scheduling: starts from the identity permutation and swaps each entry with one chosen by
     * the running sum j, so the same key always yields the same box; the bytes come from the
     * platform default charset.
     */
    public static byte[] rc4Init(String key) {
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("key must be nonnull or empty :" + key);
        }
        int i, j = 0, t, len;
        byte[] keyBytes = key.getBytes(), box;
        len = keyBytes.length;
        box = new byte[0x100];
        for (i = 0; i < 0x100; i++) {
            box[i] = (byte) i;
        }
        for (i = 0; i < 0x100; i++) {
            int keyIndex = i % len;
            // Key bytes are signed, but masking the sum with 0xFF gives the same value mod 256;
            // e.g. j=0, box[0]=0 and key byte 'A' (65) give j=65.
            j = ((accByte(j) + accByte(box[i]) + keyBytes[keyIndex]) & 0xFF);
            t = box[i];
            box[i] = box[j];
            box[j] = (byte) t;
        }
        return box;
    }

    /**
     * cache may be null to turn snapshots off; a cacheSpan below 2 MiB is raised to 2 MiB by the
     * constructor.
     */
    public static Rc4InputStream newStream(InputStream in, String key, long start, LongSparseArray<CipherState> cache, long cacheSpan) {
        return new Rc4InputStream(in, key, start, cache, cacheSpan);
    }

    /**
     * Decrypting filter whose counters index and mixIndex and permuted box state form the
     * keystream position, so bytesRead always equals the keystream bytes consumed since position
     * 0.
     */
    public static class Rc4InputStream extends FilterInputStream {
        public final String key;
        public final LongSparseArray<CipherState> checkpoints;
        public final long checkpointInterval;
        public final long startOffset;
        public long bytesRead = 0;
        public int index = 0;
        public int mixIndex = 0;
        public byte[] state;

        public Rc4InputStream(InputStream in, String key) {
            this(in, key, 0, null, 2*1024*1024);
        }

        public Rc4InputStream(InputStream in, String key, long start, LongSparseArray<CipherState> checkpoints, long checkpointInterval) {
            super(in);
            this.key = key;
            this.checkpoints = checkpoints;
            // The interval is never below 2097152 bytes; e.g. the 0 passed by SignedUrl.wrapStream
            // becomes 2 MiB.
            this.checkpointInterval = checkpointInterval < 2*1024*1024 ? 2*1024*1024 : checkpointInterval;
            startOffset = start;
            initAt(key, start);
        }

        /**
         * Rebuilds the box from the key and steps the keystream, without output, up to position
         * start; index and mixIndex must already be 0 here, because restoreCheckpoint stores them
         * as the position-0 snapshot.
         */
        public final void initAt(String key, long start) {
            state = Rc4Cipher.keyBytes(key);

            // seek position
            long sp = checkpoints != null ? restoreCheckpoint(start, state) : 0;

            long counter = 0;
            while (sp<start) {
                // While stepping forward, a snapshot is offered every checkpointInterval steps;
                // e.g. seeking to 5 MiB from 0 with a 2 MiB interval offers snapshots at 2 MiB and
                // 4 MiB.
                if(checkpoints != null && counter == checkpointInterval) {
                    //save checkpoint
                    saveCheckpoint(sp);
                    counter = 0;
                }

                int b1, b2;
                index = (index + 1) & 0xFF;
                mixIndex = (accByte(state[index]) + mixIndex) & 0xFF;
                b1 = state[index];
                b2 = state[mixIndex];

                state[index] = (byte) (b2 & 0xFF);
                state[mixIndex] = (byte) (b1 & 0xFF);
                sp++;
                counter++;
            }
            bytesRead = start;
        }

        @Override
        public synchronized int read() throws IOException {
            byte[] buff = new byte[1];
            if (-1 == this.read(buff, 0, 1)) {
                return -1;
            }
            // Masking turns the decrypted byte into 0..255, so a 0xFF byte is not mistaken for the
            // -1 end-of-stream value.
            return accByte(buff[0]);
        }

        @Override
        public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            // Ciphertext comes from the wrapped stream; when it returns -1 the loop does not run
            // and -1 is passed on unchanged.
            int num = super.read(buffer, byteOffset, byteCount);
            int b1, b2;
            for (int i = 0; i < num; i++) {
                index = ((index + 1) & 0xFF);
                mixIndex = ((accByte(state[index]) + mixIndex) & 0xFF);
                b1 = state[index];
                b2 = state[mixIndex];

                state[index] = (byte) (b2 & 0xFF);
                state[mixIndex] = (byte) (b1 & 0xFF);
                // The box is indexed with (b1 + b2) & 0xff, which is the correct sum mod 256 even
                // though b1 and b2 are signed; e.g. b1=-1 (255) and b2=2 give 1.
                byte enc = (byte) ((buffer[byteOffset + i]) ^ state[((b1 + b2 & 0xff))]);
                buffer[byteOffset + i] = enc;
            }
            if (num > 0) {
                bytesRead += num;
                if (checkpoints != null) {
                    // A snapshot is offered after every read, but saveCheckpoint stores one only
                    // when bytesRead is at least one interval past the furthest stored position.
                    saveCheckpoint(bytesRead);
                }
            }
            return num;
        }

        @Override
        public synchronized long skip(long byteCount) throws IOException {
            byte[] buff = new byte[8192];
            long skipped = 0;
            while (skipped < byteCount) {
                int r = this.read(buff, 0, (int) Math.min(buff.length, byteCount - skipped));
                if (r < 0) {
                    break;
                }
                skipped += r;
            }
            return skipped;
        }

        /**
         * LongSparseArray keeps its keys sorted, so keyAt(size - 1) is the furthest snapshot; the
         * map must not be empty, which restoreCheckpoint ensures by storing position 0.
         */
        public final void saveCheckpoint(long currentPosition) {
            if(currentPosition >= checkpoints.keyAt(checkpoints.size() - 1) + checkpointInterval) {
                checkpoints.put(currentPosition, new CipherState(index, mixIndex, state));
            }
        }

        @Override
        public synchronized void reset() throws IOException {
            // The wrapped stream goes back to its mark, and the counters are zeroed before the
            // keystream is rebuilt for startOffset.
            super.reset();
            index = 0;
            mixIndex = 0;
            initAt(key, startOffset);
        }

        /**
         * Loads the best snapshot into workingState, index and mixIndex and returns its position.
         * The position-0 entry holds the freshly keyed box and serves as a key check: if it
         * differs, the cached snapshots belong to another key and are all dropped. Otherwise the
         * highest position not past seekPosition wins; e.g. snapshots at 0, 2 MiB and 4 MiB with a
         * seek to 5 MiB restore 4 MiB. The scan stops before i = 0, since position 0 needs nothing
         * restored.
         */
        public final long restoreCheckpoint(long seekPosition, byte[] workingState) {
            long startSp = 0;
            if(checkpoints.size() == 0) {
                checkpoints.put(startSp, new CipherState(index, mixIndex, workingState));
            }
            else {
                boolean compatible = Arrays.equals(workingState, checkpoints.get(startSp).box);
                if (!compatible) {
                    // key state differs from the cached one: drop all checkpoints
                    checkpoints.clear();
                    checkpoints.put(startSp, new CipherState(index, mixIndex, workingState));
                } else {
                    for (int i = checkpoints.size() - 1; i > 0; i--) {
                        if (checkpoints.keyAt(i) <= seekPosition) {
                            CipherState cache = checkpoints.valueAt(i);
                            if (cache != null) {
                                System.arraycopy(cache.box, 0, workingState, 0, workingState.length);
                                index = cache.index;
                                mixIndex = cache.mixIndex;
                                startSp = checkpoints.keyAt(i);
                                break;
                            }
                        }
                    }
                }
            }
            return startSp;
        }
    }

    /**
     * Reads a signed value as unsigned; e.g. byte -1 becomes 255.
     */
    private static int accByte(int b) {
        return ((b) & 0xFF);
    }

    private static int accByte(byte b) {
        return ((b) & 0xFF);
    }


    /**
     * Snapshot of a keystream position; box is cloned so that later swaps in the live stream do
     * not change stored snapshots.
     */
    public static class CipherState {
        public final int index;
        public final int mixIndex;
        public final byte[] box;

        public CipherState(int index, int mixIndex, byte[] box) {
            this.index = index;
            this.mixIndex = mixIndex;
            this.box = box.clone();
        }

    }

}
