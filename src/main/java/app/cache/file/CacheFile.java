/*
 * Describes one on-disk chunk of cached data that begins at absolute offset start and keeps its
 * bytes after a variable-length header. Every byte of the file, header included, passes through a
 * fixed byte permutation on write and through its inverse on read. openOutputStream creates the
 * file and writes the header through an EncodingOutputStream, or appends to an existing file.
 * openInputStream decodes through a DecodingInputStream and skips the header. contentLength is
 * recomputed from the file size by refreshContentLength, so appended bytes count only after that
 * call; readHeader and validate re-read the header to compare it with these fields.
 */
package app.cache.file;

import android.util.Log;

import app.util2.FileUtils;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheFile {

  /**
   * Sentinel returned when a lookup finds nothing: contains() needs offset >= Long.MAX_VALUE and
   * offset < Long.MAX_VALUE + contentLength, which no offset meets while contentLength is not
   * positive.
   */
  public static final CacheFile EMPTY = new CacheFile(Long.MAX_VALUE, "", -1);
  /**
   * Per-byte map from plain to stored form; the static block fills it and then fills DECODE_TABLE
   * as its inverse.
   */
  public static final byte[] ENCODE_TABLE = new byte[256];
  public static final byte[] DECODE_TABLE = new byte[256];
  /**
   * Global switch read by validate and openOutputStream; when false, both skip the extra header
   * re-read done only for logging.
   */
  public static boolean validationEnabled = true;

  public final long start;
  public final String path;
  /**
   * Content bytes after the header; the constructor sets it through refreshContentLength, and a
   * negative value makes contains() false.
   */
  public long contentLength = Long.MIN_VALUE;
  /**
   * Header size for this path, which is also where content begins in the file.
   */
  public final int contentOffset;
  /**
   * Carried into the header on creation; nothing in this class interprets it.
   */
  public final long total;

  /**
   * Only ENCODE_TABLE is changed, so every swap must run before DECODE_TABLE is derived from the
   * final ENCODE_TABLE.
   */
  public static void swap(int i, int j) {
    byte tmp;
    tmp = ENCODE_TABLE[i];
    ENCODE_TABLE[i] = ENCODE_TABLE[j];
    ENCODE_TABLE[j] = tmp;
  }

  static {
    for (int i = 0; i < ENCODE_TABLE.length; i++) {
      // The bitwise complement already maps 0..255 one-to-one, and swapping two entries keeps it a
      // permutation, so every byte can be decoded.
      ENCODE_TABLE[i] = (byte) (~i);
    }

    swap(0xc9, 0x9);
    swap(0x9, 0x11);

    for (int i = 0; i < DECODE_TABLE.length; i++) {
      // Inverts the permutation: the slot named by i's encoded value receives i, so
      // DECODE_TABLE[ENCODE_TABLE[b] & 0xFF] gives back b for every byte b.
      DECODE_TABLE[ENCODE_TABLE[i] & 0xFF] = (byte) (i);
    }
  }

  public CacheFile(CacheHeader cacheHeader) {
    // The header key serves as the path, so contentOffset is recomputed from the key's byte
    // length.
    this(cacheHeader.start, cacheHeader.key, cacheHeader.total);
  }

  @Override
  public String toString() {
    return "CacheFile:{ " +
        " path=" + path +
        " start=" + start +
        " contentOffset=" + contentOffset +
        " contentLength=" + contentLength +
        " fileLength=" + new File(path).length() +
        "}";
  }

  public CacheFile(long start, String path, long total) {
    this.start = start;
    this.path = path;
    this.total = total;
    // For example, a 10-byte path gives a header of 24 + 10 = 34 bytes, so content starts at file
    // position 34.
    this.contentOffset = CacheHeader.sizeOf(path);
    refreshContentLength();
  }

  /**
   * 尝试从指定文件加载缓存文件信息.
   *
   * @param file 指定的缓存文件
   * @return 非空表示加载成功, 否则为null
   */
  public static CacheFile fromFile(File file) {
    try {
      final CacheHeader header = readHeader(file);
      return new CacheFile(header);
    } catch (Exception e) {
      // Any failure, including a bad magic number that has already deleted the file in readHeader,
      // is reported as null.
      return null;
    }
  }

  public static CacheHeader readHeader(File file) throws IOException {
    try (DecodingInputStream is = new DecodingInputStream(file)) {
      return CacheHeader.readFrom(is);
    } catch (InvalidFileException e) {
      // Only a wrong magic number deletes the file; other read errors propagate and leave it in
      // place.
      file.delete();
      throw e;
    }
  }

  public synchronized void refreshContentLength() {
    final long fileLength = new File(path).length();
    // A missing file has length 0, giving contentLength equal to minus contentOffset, so
    // contains() is false for every offset.
    this.setContentLength(fileLength - contentOffset);
  }

  public static void validate(CacheFile this_) {
    // Only logs: neither a mismatch nor a read failure throws or changes any state, although a bad
    // magic still deletes the file through readHeader.
    if(!validationEnabled) return;
    final File file = new File(this_.path);
    try {
      final CacheHeader header = readHeader(file);
      if(!header.matches(this_.path,this_.start)) {
        Log.d("cacheFile","invalid cf:" + this_ + " hdr:" + header);
      }
    } catch (IOException e) {
      Log.d("cacheFile","invalid cf:" + this_);
    }
  }

  public final void setContentLength(long contentLength) {
    this.contentLength = contentLength;
  }

  public synchronized OutputStream openOutputStream(boolean ifNotExistCreate, long total) {
    final File file = new File(path);
    OutputStream outputStream = null;
    try {
      // A file at least as long as its header counts as already set up, so new bytes are appended
      // after its current end and no header is written.
      if(file.exists() && file.length() >= contentOffset){
        // 存在，直接追加
        validate(this);
        outputStream = new EncodingOutputStream(file, true);
        return outputStream;
      }
      else{
        if (ifNotExistCreate){ //并尝试新建
            file.getParentFile().mkdirs();
            // FileOutputStream truncates any shorter leftover file, so the fresh header written
            // below starts at position 0.
            final EncodingOutputStream os = new EncodingOutputStream(path);
            // The header records the total passed to this call, not the total field.
            final CacheHeader header = new CacheHeader(start, file.getPath(), total);
            try {
              CacheHeader.writeTo(os, header);
              // The flush pushes the buffered header to disk, so the fromFile re-read below can
              // see it.
              os.flush();
            } catch (IOException e) {
              // The stream is closed here and the error reaches the outer catch, which logs it and
              // returns null.
              FileUtils.closeQuietly(os);
              throw e;
            }
            if (validationEnabled){
              CacheFile other = CacheFile.fromFile(file);
              Log.d("cacheFile","invalid this:" + this + " other: " + other);
            }
            // Only the header has been written, so the content length is reset to zero.
            setContentLength(0);
            outputStream = os;
          }
      }
    } catch (IOException e) {
      Log.d("cacheFile","invalid cf:" + this + " createIfNotExist: " + ifNotExistCreate);
    }
    // Null is returned when the file is absent or too short and creation was not requested, or
    // when any IOException occurred.
    return outputStream;
  }

  /**
   * 打开文件内容的输入流
   */
  public synchronized InputStream openInputStream() throws IOException {
    // open for reading
    final DecodingInputStream is = new DecodingInputStream(path);
    // skip to content
    if (this.contentOffset != is.skip(this.contentOffset)) {
      // A short skip means the file is smaller than its header, so the stream is closed and the
      // call fails; on success the stream yields only decoded content bytes.
      FileUtils.closeQuietly(is);
      throw new IOException("Invalid File");
    }
    return is;
  }

  public synchronized boolean contains(long offset) {
    // Half-open range [start, start + contentLength): start 1000 with contentLength 500 covers
    // offsets 1000 to 1499, and a negative start never matches.
    return start >= 0 && offset >= start && offset < start + contentLength;
  }

  /**
   * 缓存文件头.
   */
  static class CacheHeader {

    public final long start;
    public final long total;
    public final String key;
    /**
     * Full header length in bytes, fixed fields plus key, computed from the key rather than read
     * from disk.
     */
    public final int size;

    public CacheHeader(long start, String key, long total) {
      this.start = start;
      this.total = total;
      this.key = key;
      this.size = sizeOf(key);
    }

    public static void writeTo(OutputStream os, CacheHeader cacheHeader) throws IOException {
      // An existing DataOutputStream is reused so that writes go straight through; otherwise the
      // stream is wrapped and left open.
      if (os instanceof DataOutputStream) {
        writeHeader((DataOutputStream) os, cacheHeader);
      } else {
        writeHeader(new DataOutputStream(os), cacheHeader);
      }
    }

    @Override
    public String toString() {
      return "header:{ " +
          " key=" + key  +
          " size=" + size +
          " start=" + start +
          " total=" + total +
          "}";
    }

    /* 写文件头
     * <pre>
     *   offset  size      field
     *   0       4         magic
     *   4       4         header length
     *   8       8         start of chunk
     *   16      8         total size
     *   24      ?         key [!!variable!!]
     * </pre> */
    public static void writeHeader(DataOutputStream os, CacheHeader header) throws IOException {
      // Fixed marker that readHeader checks first to tell cache files from other files.
      os.writeInt(0xcac7e004);
      os.writeInt(sizeOf(header.key));
      os.writeLong(header.start);
      os.writeLong(header.total);
      // Key bytes use the platform default charset and have no length prefix; their length is
      // implied by the header length field written above.
      os.write(header.key.getBytes());
    }

    public static CacheHeader readFrom(InputStream is) throws IOException {
      if (is instanceof DataInputStream) {
        return readHeader((DataInputStream) is);
      } else {
        return readHeader(new DataInputStream(is));
      }
    }

    public static CacheHeader readHeader(DataInputStream is) throws IOException {
      final int magic = is.readInt();
      if (magic != 0xcac7e004) {
        throw new InvalidFileException();
      }

      final int size = is.readInt();
      final long start = is.readLong();
      final long total = is.readLong();
      // size - 24
      final byte[] keyBuffer = new byte[size - (Integer.SIZE >> 3) - (Integer.SIZE >> 3) - (Long.SIZE >> 3) - (Long.SIZE >> 3)];
      // A single read may return fewer bytes than asked, and any short read is treated as a broken
      // file.
      if (is.read(keyBuffer) != keyBuffer.length) {
        throw new IOException("invalid file");
      }

      return new CacheHeader(start, new String(keyBuffer), total);
    }

    public static int sizeOf(String path) {
      // Four-byte magic, four-byte length and two eight-byte longs give 24 fixed bytes, plus the
      // key's default-charset bytes.
      return path.getBytes().length +
          (Integer.SIZE >> 3) +
          (Integer.SIZE >> 3) +
          (Long.SIZE >> 3) +
          (Long.SIZE >> 3);
    }

    public boolean matches(String path,long start){
      // True only when the key equals the path, the stored start is not below the given start, and
      // the file is at least as long as start plus header size.
      return path.equals(key) && this.start >= start && start + size <= new File(path).length();
    }
  }

  private static class InvalidFileException extends IOException {
  }

  /**
   * Maps every written byte through ENCODE_TABLE before it reaches the wrapped stream.
   */
  static class EncodingOutputStream extends FilterOutputStream {
    public EncodingOutputStream(OutputStream out) {
      super(out);
    }

    public EncodingOutputStream(String path) throws FileNotFoundException {
      this(new BufferedOutputStream(new FileOutputStream(path)));
    }

    public EncodingOutputStream(File file, boolean append) throws FileNotFoundException {
      this(new BufferedOutputStream(new FileOutputStream(file, append)));
    }

    @Override
    public void write(int oneByte) throws IOException {
      out.write(ENCODE_TABLE[oneByte & 0xFF]);
    }

    @Override
    public void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
      // Encodes into a new array so the caller's buffer is left unchanged.
      final byte[] encoded = new byte[byteCount];
      for (int i = 0; i < byteCount; i++) {
        encoded[i] = ENCODE_TABLE[buffer[i + byteOffset] & 0xFF];
      }
      out.write(encoded, 0, byteCount);
    }
  }

  /**
   * Decodes bytes in place after reading; skip is inherited, which is consistent because skipped
   * bytes are never returned.
   */
  static class DecodingInputStream extends FilterInputStream {
    public DecodingInputStream(InputStream in) {
      super(in);
    }

    public DecodingInputStream(String path) throws FileNotFoundException {
      this(new FileInputStream(path));
    }

    public DecodingInputStream(File file) throws FileNotFoundException {
      this(new FileInputStream(file));
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
      final int read = super.read(buffer, byteOffset, byteCount);
      // The loop runs over the count actually read, so an end-of-stream result of -1 leaves the
      // buffer untouched.
      for (int i = 0; i < read; i++) {
        buffer[byteOffset + i] = DECODE_TABLE[buffer[byteOffset + i] & 0xFF];
      }
      return read;
    }

    @Override
    public int read() throws IOException {
      final int r = super.read();
      if (r == -1) {
        return -1;
      }
      // Masking keeps the result in 0..255, so a decoded 0xFF is not mistaken for end of stream.
      return (DECODE_TABLE[r & 0xFF] & 0xFF);
    }
  }

}
